// Stand-in for AndEngine (org.anddev.andengine): a scene in camera coordinates (dialogs, HUD); without a camera it takes no touches.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	private Camera mCamera;

	public CameraScene(final int pLayerCount) {
		this(pLayerCount, null);
	}

	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
		this.mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if(this.mCamera == null) {
			return false;
		}
		final float minX = this.mCamera.getMinX();
		final float minY = this.mCamera.getMinY();
		pSceneTouchEvent.offset(-minX, -minY);
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		// Restored even when handled, unlike AndEngine, which restores only unhandled events.
		pSceneTouchEvent.offset(minX, minY);
		return handled;
	}
}
