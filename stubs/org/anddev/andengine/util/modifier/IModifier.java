// Stand-in for AndEngine (org.anddev.andengine): a time-based change applied to an item.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	public void onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();

	public void reset();

	public static interface IModifierListener<T> {
		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
