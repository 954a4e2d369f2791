// Stand-in for AndEngine (org.anddev.andengine): base entity; updates run even while hidden (visibility is for drawing only).
package org.anddev.andengine.entity;

public abstract class Entity implements IEntity {
	private boolean mVisible = true;
	private int mZIndex = 0;

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected abstract void onManagedUpdate(final float pSecondsElapsed);

	public void reset() {
		this.mVisible = true;
	}
}
