// Stand-in for AndEngine (org.anddev.andengine): moves a shape vertically, keeping its X, over a duration in seconds.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.BaseSingleValueSpanModifier;

public class MoveYModifier extends BaseSingleValueSpanModifier<IShape> implements IShapeModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IShapeModifierListener pShapeModifierListener) {
		super(pDuration, pFromY, pToY, pShapeModifierListener);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pPercentageDone, final float pValue) {
		pShape.setPosition(pShape.getX(), pValue);
	}
}
