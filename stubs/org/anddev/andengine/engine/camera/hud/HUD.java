// Stand-in for AndEngine (org.anddev.andengine): a camera scene over the game scene, updated and touched before it.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD(final int pLayerCount) {
		super(pLayerCount);
		this.setBackgroundEnabled(false);
	}
}
