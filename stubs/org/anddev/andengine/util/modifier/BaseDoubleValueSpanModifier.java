// Stand-in for AndEngine (org.anddev.andengine): a duration modifier moving two values from a start to an end.
package org.anddev.andengine.util.modifier;

public abstract class BaseDoubleValueSpanModifier<T> extends BaseDurationModifier<T> {
	private final float mFromValueA;
	private final float mValueSpanA;
	private final float mFromValueB;
	private final float mValueSpanB;

	public BaseDoubleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IModifierListener<T> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromValueA = pFromValueA;
		this.mValueSpanA = pToValueA - pFromValueA;
		this.mFromValueB = pFromValueB;
		this.mValueSpanB = pToValueB - pFromValueB;
	}

	@Override
	protected void onSetValue(final T pItem, final float pPercentageDone) {
		this.onSetValues(pItem, this.mFromValueA + pPercentageDone * this.mValueSpanA, this.mFromValueB + pPercentageDone * this.mValueSpanB);
	}

	protected abstract void onSetValues(final T pItem, final float pValueA, final float pValueB);
}
