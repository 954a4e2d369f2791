// Stand-in for AndEngine (org.anddev.andengine): repeats a shape modifier (count N runs it N+1 times; without a count, forever).
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.LoopModifier;

public class LoopShapeModifier extends LoopModifier<IShape> implements IShapeModifier {
	public LoopShapeModifier(final IShapeModifier pShapeModifier) {
		this(LOOP_CONTINUOUS, pShapeModifier);
	}

	public LoopShapeModifier(final int pLoopCount, final IShapeModifier pShapeModifier) {
		super(null, pLoopCount, pShapeModifier);
	}
}
