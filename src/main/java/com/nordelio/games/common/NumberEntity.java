/*
 * Draws an integer's decimal digits as a row of sprites centred on a point of a scene layer. Each
 * character indexes a ten-region table by its digit value. addLevelIndex builds the sprites.
 * setColorDisable and setVisible only change sprites that already exist, so before addLevelIndex
 * they find an empty array and do nothing.
 */
package com.nordelio.games.common;

import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A number drawn with digit regions 0-9, centred on a point of a scene layer.
 */
public class NumberEntity {

	private int mNumber;
	private F2FScene mScene;
	private int mLayerIndex;
	private float mCenterX;
	private float mCenterY;
	private TextureRegion[] mDigits;
	private Sprite[] mSprites = new Sprite[0];

	public NumberEntity(int pNumber, F2FScene pScene, int pLayerIndex, float pCenterX,
			float pCenterY, TextureRegion[] pDigits) {
		mNumber = pNumber;
		mScene = pScene;
		mLayerIndex = pLayerIndex;
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mDigits = pDigits;
	}

	/**
	 * Adds one sprite per digit to the layer.
	 */
	public void addLevelIndex() {
		String text = String.valueOf(mNumber);
		mSprites = new Sprite[text.length()];
		float width = 0;
		for (int i = 0; i < text.length(); i++)
			width += mDigits[text.charAt(i) - '0'].getWidth();
		// The first pass sums the digit widths so the row can start half of that width left of the
		// centre; for 12 with digits 20 and 24 wide, the width is 44 and the row starts at centre
		// x minus 22.
		float px = mCenterX - width / 2;
		for (int i = 0; i < text.length(); i++) {
			TextureRegion digit = mDigits[text.charAt(i) - '0'];
			mSprites[i] = new Sprite(px, mCenterY - digit.getHeight() / 2f, digit.getWidth(),
					digit.getHeight(), digit);
			mScene.getLayer(mLayerIndex).addEntity(mSprites[i]);
			px += digit.getWidth();
		}
	}

	/**
	 * Greys the digits out (locked level).
	 */
	public void setColorDisable() {
		for (int i = 0; i < mSprites.length; i++)
			mSprites[i].setColor(0.5f, 0.5f, 0.5f);
	}

	public void setVisible(boolean pVisible) {
		for (int i = 0; i < mSprites.length; i++)
			mSprites[i].setVisible(pVisible);
	}
}
