// Stand-in for AndEngine (org.anddev.andengine): the modifiers of one item, updated newest first and dropped when finished.
package org.anddev.andengine.util.modifier;

import java.util.concurrent.CopyOnWriteArrayList;

public class ModifierList<T> extends CopyOnWriteArrayList<IModifier<T>> {
	private static final long serialVersionUID = 1L;

	private final T mTarget;

	public ModifierList(final T pTarget) {
		this.mTarget = pTarget;
	}

	public void onUpdate(final float pSecondsElapsed) {
		final Object[] modifiers = this.toArray();
		for(int i = modifiers.length - 1; i >= 0; i--) {
			@SuppressWarnings("unchecked")
			final IModifier<T> modifier = (IModifier<T>) modifiers[i];
			if(this.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this.mTarget);
				if(modifier.isFinished()) {
					this.remove(modifier);
				}
			}
		}
	}
}
