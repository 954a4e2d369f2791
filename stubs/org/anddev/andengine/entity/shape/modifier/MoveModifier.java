// Stand-in for AndEngine (org.anddev.andengine): moves a shape over a duration in seconds.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.BaseDoubleValueSpanModifier;

public class MoveModifier extends BaseDoubleValueSpanModifier<IShape> implements IShapeModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pX, final float pY) {
		pShape.setPosition(pX, pY);
	}
}
