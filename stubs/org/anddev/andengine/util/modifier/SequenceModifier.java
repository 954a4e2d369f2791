// Stand-in for AndEngine (org.anddev.andengine): runs modifiers one after another; the listener fires after the last.
package org.anddev.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
	private final IModifier<T>[] mModifiers;
	private int mCurrentIndex;

	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>[] pModifiers) {
		super(pModifierListener);
		this.mModifiers = pModifiers;
	}

	public void onUpdate(final float pSecondsElapsed, final T pItem) {
		if(!this.mFinished) {
			final IModifier<T> modifier = this.mModifiers[this.mCurrentIndex];
			modifier.onUpdate(pSecondsElapsed, pItem);
			if(modifier.isFinished()) {
				this.mCurrentIndex++;
				if(this.mCurrentIndex >= this.mModifiers.length) {
					this.onModifierFinished(pItem);
				}
			}
		}
	}

	public void reset() {
		this.mFinished = false;
		this.mCurrentIndex = 0;
		for(final IModifier<T> modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
