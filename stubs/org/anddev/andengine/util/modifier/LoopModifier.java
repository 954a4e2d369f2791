// Stand-in for AndEngine (org.anddev.andengine): repeats a modifier; a loop count N runs it N+1 times, -1 forever.
package org.anddev.andengine.util.modifier;

public class LoopModifier<T> extends BaseModifier<T> {
	public static final int LOOP_CONTINUOUS = -1;

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopModifier(final IModifierListener<T> pModifierListener, final int pLoopCount, final IModifier<T> pModifier) {
		super(pModifierListener);
		this.mModifier = pModifier;
		this.mLoopCount = pLoopCount;
	}

	public void onUpdate(final float pSecondsElapsed, final T pItem) {
		if(!this.mFinished) {
			this.mModifier.onUpdate(pSecondsElapsed, pItem);
			if(this.mModifier.isFinished()) {
				if(this.mLoopCount == LOOP_CONTINUOUS || this.mLoop < this.mLoopCount) {
					this.mLoop++;
					this.mModifier.reset();
				} else {
					this.onModifierFinished(pItem);
				}
			}
		}
	}

	public void reset() {
		this.mFinished = false;
		this.mLoop = 0;
		this.mModifier.reset();
	}
}
