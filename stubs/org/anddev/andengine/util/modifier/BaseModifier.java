// Stand-in for AndEngine (org.anddev.andengine): a modifier with a finished flag and a listener.
package org.anddev.andengine.util.modifier;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private final IModifierListener<T> mModifierListener;

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		this.mModifierListener = pModifierListener;
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	protected void onModifierFinished(final T pItem) {
		this.mFinished = true;
		if(this.mModifierListener != null) {
			this.mModifierListener.onModifierFinished(this, pItem);
		}
	}
}
