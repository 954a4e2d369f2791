// Stand-in for AndEngine (org.anddev.andengine): a duration modifier moving one value from a start to an end.
package org.anddev.andengine.util.modifier;

public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	private final float mFromValue;
	private final float mValueSpan;

	public BaseSingleValueSpanModifier(final float pDuration, final float pFromValue, final float pToValue, final IModifierListener<T> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromValue = pFromValue;
		this.mValueSpan = pToValue - pFromValue;
	}

	@Override
	protected void onSetValue(final T pItem, final float pPercentageDone) {
		this.onSetValue(pItem, pPercentageDone, this.mFromValue + pPercentageDone * this.mValueSpan);
	}

	protected abstract void onSetValue(final T pItem, final float pPercentageDone, final float pValue);
}
