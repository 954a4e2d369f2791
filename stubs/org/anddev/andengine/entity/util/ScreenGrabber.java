// Stand-in for AndEngine (org.anddev.andengine): grabs the screen on its next update; with nothing rendered the picture is a blank bitmap.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.entity.Entity;

import android.graphics.Bitmap;

public class ScreenGrabber extends Entity {
	private int mGrabWidth;
	private int mGrabHeight;
	private IScreenGrabberCallback mScreenGrabberCallback;

	/**
	 * The grab origin is ignored here, unlike AndEngine, which reads the pixels of that rectangle
	 * from the drawn frame.
	 */
	public void grab(final int pGrabX, final int pGrabY, final int pGrabWidth, final int pGrabHeight, final IScreenGrabberCallback pScreenGrabberCallback) {
		this.mGrabWidth = pGrabWidth;
		this.mGrabHeight = pGrabHeight;
		this.mScreenGrabberCallback = pScreenGrabberCallback;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final IScreenGrabberCallback callback = this.mScreenGrabberCallback;
		if(callback != null) {
			this.mScreenGrabberCallback = null;
			callback.onScreenGrabbed(Bitmap.createBitmap(this.mGrabWidth, this.mGrabHeight, Bitmap.Config.ARGB_8888));
		}
	}

	public static interface IScreenGrabberCallback {
		public void onScreenGrabbed(final Bitmap pBitmap);
	}
}
