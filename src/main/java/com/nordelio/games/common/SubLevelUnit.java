package com.nordelio.games.common;

import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The number shown on one unit of the stage grid.
 */
public class SubLevelUnit {

	private NumberEntity mNumberEntity;

	/**
	 * The unit with index pIndex shows pIndex + 1.
	 */
	public void setmNumberEntity(int pIndex, F2FScene pScene, int pLayerIndex, float pCenterX,
			float pCenterY, TextureRegion[] pDigits) {
		mNumberEntity = new NumberEntity(pIndex + 1, pScene, pLayerIndex, pCenterX, pCenterY, pDigits);
	}

	public NumberEntity getmNumberEntity() {
		return mNumberEntity;
	}

	public void enable() {
		mNumberEntity.setVisible(true);
	}

	public void disable() {
		mNumberEntity.setVisible(false);
	}
}
