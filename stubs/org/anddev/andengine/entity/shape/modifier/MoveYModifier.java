// Stand-in for AndEngine (org.anddev.andengine): moves a shape vertically, keeping its X, over a duration in seconds.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.BaseSingleValueSpanModifier;

public class MoveYModifier extends BaseSingleValueSpanModifier<IShape> implements IShapeModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, pFromY, pToY, null);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pPercentageDone, final float pValue) {
		pShape.setPosition(pShape.getX(), pValue);
	}
}
