package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The in-game HUD on the camera: score bar, score text and level label. Layer 0 holds the bar,
 * the top layer the texts.
 */
public class HudMenu {

	public HUD mHud;
	public Sprite mSpriteScoreBar;
	public ChangeableText scoreText;
	public ChangeableText mLevelLabel;

	/**
	 * The game turns all three off, so no life, time or pause display is built here.
	 */
	public boolean mEnableLife = false;
	public boolean mEnableRemainTime = false;
	public boolean mEnablePause = false;

	private F2FGameActivity mContext;
	private Font mFont;
	private int mScore;
	private int mLevel;

	/**
	 * pScore and pLevel are the values shown first; a level of 0 leaves the label empty.
	 */
	public HudMenu(F2FGameActivity pContext, Font pFont, F2FScene pScene, int pScore, int pLevel) {
		mContext = pContext;
		mFont = pFont;
		mScore = pScore;
		mLevel = pLevel;
	}

	public void createHud() {
		mHud = new HUD(2);
		TextureRegion trBar = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.HUD_SCORE.mKey);
		float width = trBar.getWidth() * CommonConst.RATE_SMALL_VALUE;
		float height = trBar.getHeight() * CommonConst.RATE_SMALL_VALUE;
		mSpriteScoreBar = new Sprite(Utils.getWidth(10), Utils.getHeight(10), width, height, trBar);
		mHud.getLayer(0).addEntity(mSpriteScoreBar);

		// Room for seven digits.
		scoreText = new ChangeableText(mSpriteScoreBar.getX(), mSpriteScoreBar.getY(), mFont,
				String.valueOf(mScore), 7);
		mHud.getTopLayer().addEntity(scoreText);

		// The label sits right of the bar.
		mLevelLabel = new ChangeableText(mSpriteScoreBar.getX() + width + Utils.getWidth(10),
				mSpriteScoreBar.getY(), mFont, mLevel > 0 ? String.valueOf(mLevel) : "", 5);
		mHud.getTopLayer().addEntity(mLevelLabel);

		mContext.getEngine().getCamera().setHUD(mHud);
	}

	public void setScore(int pScore) {
		scoreText.setText(String.valueOf(pScore));
	}
}
