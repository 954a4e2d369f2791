// Stand-in for AndEngine (org.anddev.andengine): runs modifiers together; finishes with the last of them.
package org.anddev.andengine.util.modifier;

public class ParallelModifier<T> extends BaseModifier<T> {
	private final IModifier<T>[] mModifiers;

	public ParallelModifier(final IModifierListener<T> pModifierListener, final IModifier<T>[] pModifiers) {
		super(pModifierListener);
		this.mModifiers = pModifiers;
	}

	public void onUpdate(final float pSecondsElapsed, final T pItem) {
		if(!this.mFinished) {
			boolean finished = true;
			for(final IModifier<T> modifier : this.mModifiers) {
				modifier.onUpdate(pSecondsElapsed, pItem);
				finished &= modifier.isFinished();
			}
			if(finished) {
				this.onModifierFinished(pItem);
			}
		}
	}

	public void reset() {
		this.mFinished = false;
		for(final IModifier<T> modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
