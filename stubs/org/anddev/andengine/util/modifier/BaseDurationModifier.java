// Stand-in for AndEngine (org.anddev.andengine): a modifier lasting a fixed number of seconds (0 finishes on its first update).
package org.anddev.andengine.util.modifier;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	private final float mDuration;
	private float mTotalSecondsElapsed;

	public BaseDurationModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		this.mDuration = pDuration;
	}

	public void onUpdate(final float pSecondsElapsed, final T pItem) {
		if(!this.mFinished) {
			this.mTotalSecondsElapsed = Math.min(this.mTotalSecondsElapsed + pSecondsElapsed, this.mDuration);
			this.onSetValue(pItem, this.mDuration <= 0 ? 1 : this.mTotalSecondsElapsed / this.mDuration);
			if(this.mTotalSecondsElapsed >= this.mDuration) {
				this.onModifierFinished(pItem);
			}
		}
	}

	public void reset() {
		this.mFinished = false;
		this.mTotalSecondsElapsed = 0;
	}

	/** Applies the value at pPercentageDone (0..1, linear). */
	protected abstract void onSetValue(final T pItem, final float pPercentageDone);
}
