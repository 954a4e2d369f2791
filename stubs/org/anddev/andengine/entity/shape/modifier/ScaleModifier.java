// Stand-in for AndEngine (org.anddev.andengine): scales a shape over a duration in seconds.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.BaseSingleValueSpanModifier;

public class ScaleModifier extends BaseSingleValueSpanModifier<IShape> implements IShapeModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, null);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IShapeModifierListener pShapeModifierListener) {
		super(pDuration, pFromScale, pToScale, pShapeModifierListener);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pPercentageDone, final float pValue) {
		pShape.setScale(pValue);
	}
}
