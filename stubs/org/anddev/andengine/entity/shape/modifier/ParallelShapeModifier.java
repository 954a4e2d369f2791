// Stand-in for AndEngine (org.anddev.andengine): runs shape modifiers together.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ParallelModifier;

public class ParallelShapeModifier extends ParallelModifier<IShape> implements IShapeModifier {
	public ParallelShapeModifier(final IShapeModifier... pShapeModifiers) {
		super(null, pShapeModifiers);
	}
}
