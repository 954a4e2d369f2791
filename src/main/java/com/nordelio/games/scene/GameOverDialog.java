/*
 * Builds and runs the end-of-round dialog shown over a game scene: a dimmed backdrop, a success or
 * failure frame, title and result text, tappable buttons, and a falling particle effect for story
 * wins or top fast-mode scores. The constructor builds everything at once through loadScene and
 * loadParticle, choosing textures, strings and layout from the success and story-mode flags.
 * Buttons ignore taps until onDrawFinsh has run three times. The first accepted tap locks every
 * button and plays that button's pressed animation; when the animation ends, closeBtn clears the
 * child scene and calls the matching F2FScene handler.
 */
package com.nordelio.games.scene;

import android.content.res.Resources;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.FloatDownParticle;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The scene has three layers: layer 0 holds the dim rectangle and the buttons, layer 1 the dialog
 * frame, and the top layer every piece of text.
 */
public class GameOverDialog extends CameraScene
{
	private F2FGameActivity mContext;
	private F2FScene mF2FScene;
	private boolean isSuccess = true;
	private boolean isStoryMode = true;
	private boolean isPassAll = false;

	/**
	 * Every texture size and layout offset below is multiplied by these factors, so the hard-coded
	 * offsets are in unscaled texture units.
	 */
	private float mScaleX = 1.0f;
	private float mScaleY = 1.0f;
	
	private int mScore = 0;
	private int mTotal = 0;
	
	/**
	 * Starts true so no button reacts at first. onDrawFinsh clears it once, and the first accepted
	 * tap sets it back, which also blocks every other button in the dialog.
	 */
	private boolean isButtonClick = true;
	private boolean isFirstFlag = true;
	
	/**
	 * Counts onDrawFinsh calls while isFirstFlag is still set; once it reaches 2, the next call
	 * unlocks the buttons.
	 */
	private int mDrawCount = 0;
	
	/**
	 * Stays null unless loadParticle's condition holds.
	 */
	private FloatDownParticle mFloatDownParticle;
	
	/**
	 * Tells closeBtn which F2FScene handler to call.
	 */
	private enum BtnType
	{
		MENU_BTN,
		REPLAY_BTN,
		NEXTLEVEL_BTN
	}

	public GameOverDialog(Camera camera,
						F2FGameActivity pContext,
						F2FScene pF2FScene,
						boolean pIsSuccess,
						float pScaleX, float pScaleY,
						int pScore, int pTotal,
						boolean isOver4StoryMode,
						boolean pIsPassAll)
	{
		// Three layers, matching the layer indices that loadScene and the button loaders use.
		super(3, camera);
		this.mContext = pContext;
		this.mF2FScene = pF2FScene;
		this.isSuccess = pIsSuccess;
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
		this.mScore = pScore;
		this.mTotal = pTotal;
		this.isStoryMode = isOver4StoryMode;
		this.isPassAll = pIsPassAll;
		
		this.loadScene();
		this.loadParticle();
		// With the background off, the game scene underneath stays visible around the dim
		// rectangle.
		this.setBackgroundEnabled(false);
	}

	@Override
	public void onDrawFinsh()
	{
		// After the unlock, isFirstFlag is false and later calls do nothing, so buttons are
		// unlocked only once; a button that has been tapped leaves the whole dialog locked.
		if(this.isFirstFlag)
		{
			// Touches stay blocked until the third call: the first two calls only raise
			// mDrawCount to 2, and the third clears isButtonClick. This keeps a tap from landing
			// before the dialog has been drawn.
			if(this.mDrawCount == 2)
			{
				this.isButtonClick = false;
				this.isFirstFlag = false;
			}
			else
			{
				this.mDrawCount++;	
			}
		}
	}
	
	private void loadParticle()
	{
		// The effect shows on a story-mode success, or in fast mode whenever the score ranks in
		// the local high-score table, even if the round failed.
		if(  ((this.isSuccess) && (this.isStoryMode))
				|| ((!this.isStoryMode) && (this.mContext.mHighScoreLocalList.mHighScoreLocalTable.checkIsTopScore(this.mScore))) )
		{
			TextureRegion pParticleRegion = this.mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE2.mKey);
			TiledTextureRegion pBreakRegion = this.mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_BIRD.mKey);
			this.mFloatDownParticle = new FloatDownParticle(this, pParticleRegion, pBreakRegion, 2, 5);
			this.mFloatDownParticle.showParticle(true);
		}
	}

	private void loadScene()
	{
		// 背景阴影
		float width = CommonConst.CAMERA_WIDTH;
		float height = CommonConst.CAMERA_HEIGHT;
		float px = 0f;
		float py = 0f;
		Rectangle mRectBg = new Rectangle(px, py, width, height);
		mRectBg.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green,
				CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);

		// 背景
		TextureRegion mTRBg = null;
		// Story success uses its own frame, fast-mode success uses the shared common dialog
		// background, and any failure uses the fail frame.
		if (isSuccess) {
			if (isStoryMode) {
				mTRBg = mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.DIALOG_SUCCESS.mKey);
			} else {
				mTRBg = mContext.commonResource
						.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
			}
		} else {
			mTRBg = mContext.mResource
					.getTextureRegionByKey(Resource.TEXTURE.DIALOG_FAIL.mKey);
		}
		// The frame is centred on the camera. For example, a 400-wide region at scale 1.5 on an
		// 800-wide camera gives a width of 600 and px = (800 - 600) / 2 = 100.
		width = mTRBg.getWidth() * this.mScaleX;
		height = mTRBg.getHeight() * this.mScaleY;
		px = (CommonConst.CAMERA_WIDTH - width) / 2f;
		py = (CommonConst.CAMERA_HEIGHT - height) / 2f;
		// In this case the frame is pushed down until its bottom sits one scaled
		// DIALOG_BUTTON_FAIL tile height above the camera's bottom edge. That tile height is the
		// same one loadFastModeButtons uses for its buttons.
		if (PortConst.enableAds && !CommonConst.ENABLE_SHOW_ADVIEW) {
			TiledTextureRegion button = mContext.mResource
					.getTiledTextureRegionByKey(Resource.TEXTURE.DIALOG_BUTTON_FAIL.mKey);
			py = CommonConst.CAMERA_HEIGHT - height - button.getTileHeight() * this.mScaleY;
		}
		Sprite mFrameBg = new Sprite(px, py, width, height, mTRBg);

		// 把shape背景和对话框背景加入layer中
		this.getLayer(0).addEntity(mRectBg);
		this.getLayer(1).addEntity(mFrameBg);

		// 加载文本

		Font mTitleFont = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		Font mContentFont = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);

		Resources res = this.mContext.getResources();
		String title = "";
		String content_1 = "";
		String content_2 = "";
		ChangeableText mTextTitle = null;
		if (isSuccess) {
			if (isStoryMode) {
				title = res.getString(R.string.str_title_success);
				content_1 = res.getString(R.string.str_dialog_success_gold_earned);
				content_2 = res.getString(R.string.str_dialog_success_gold_total);
			} else {
				title = res.getString(R.string.game_mode_02);
				content_1 = res.getString(R.string.str_fastmode_pass1);
				if (this.mContext.mHighScoreLocalList.mHighScoreLocalTable.checkIsTopScore(this.mScore)) {
					content_2 = res.getString(R.string.str_fastmode_pass2_addtorankinglist);
				} else {
					content_2 = res.getString(R.string.str_fastmode_pass2_noaddrankinglist);
				}
			}
		} else {
			// A failed round shows only a title, centred across the frame 70 scaled units below
			// its top, and no body text or score.
			title = res.getString(R.string.str_content_fail);

			mTextTitle = new ChangeableText(0, 0, mTitleFont, title, title.length());
			mTextTitle.setColor(0x4b / 255f, 0x17 / 255f, 0x00);
			px = mFrameBg.getX() + (mFrameBg.getWidth() - mTextTitle.getWidth()) / 2f;
			py = mFrameBg.getY() + 70f * this.mScaleY;
			mTextTitle.setPosition(px, py);
			this.getTopLayer().addEntity(mTextTitle);
		}

		if (isSuccess) {
			// 加载标题
			mTextTitle = new ChangeableText(0, 0, mTitleFont, title, title.length());
			mTextTitle.setColor(0x4b / 255f, 0x17 / 255f, 0x00);
			if (isStoryMode) {
				// The title is centred inside a band 260 scaled units wide. The band starts 80
				// units in for story mode and 90 for fast mode.
				px = mFrameBg.getX() + 80f * this.mScaleX + (260f * this.mScaleX - mTextTitle.getWidth()) / 2f;
				py = mFrameBg.getY() + 25f * this.mScaleY;
			} else {
				px = mFrameBg.getX() + 90f * this.mScaleX + (260f * this.mScaleX - mTextTitle.getWidth()) / 2f;
				py = mFrameBg.getY() + 25f * this.mScaleY;
			}
			mTextTitle.setPosition(px, py);
			this.getTopLayer().addEntity(mTextTitle);

			// 加载正文1
			if (isStoryMode) {
				px = mFrameBg.getX() + 65f * this.mScaleX;
				py = mFrameBg.getY() + 105f * this.mScaleY;
			} else {
				px = mFrameBg.getX() + 80f * this.mScaleX;
				py = mFrameBg.getY() + 100f * this.mScaleY;
			}
			ChangeableText mTextCaption_1 = new ChangeableText(px, py, mContentFont, content_1, content_1.length());
			mTextCaption_1.setColor(0x4b / 255f, 0x17 / 255f, 0x00);
			this.getTopLayer().addEntity(mTextCaption_1);
			// The scale is set after the text is added, so the 1.2 enlargement applies to the text
			// as drawn; its position was fixed at construction.
			mTextCaption_1.setScale(1.2f);

			// 正文2
			if (isStoryMode) {
				px = mFrameBg.getX() + 65f * this.mScaleX;
				py = mFrameBg.getY() + 180f * this.mScaleY;
			} else {
				px = mFrameBg.getX() + 80f * this.mScaleX;
				py = mFrameBg.getY() + 170f * this.mScaleY;
			}

			ChangeableText mTextCaption_2 = new ChangeableText(px, py, mContentFont, content_2, content_2.length());
			mTextCaption_2.setColor(0x4b / 255f, 0x17 / 255f, 0x00);
			this.getTopLayer().addEntity(mTextCaption_2);
			mTextCaption_2.setScale(1.2f);
			
			// In story mode two numbers are shown: this round's score beside the first caption and
			// the running total beside the second.
			if(isStoryMode)
			{
				// 关卡积分
				String score = String.valueOf(this.mScore);
				ChangeableText mTextScore = new ChangeableText(px, py, mTitleFont, score, score.length());
				mTextScore.setColor(0x4b / 255f, 0x17 / 255f, 0x00);
				this.getTopLayer().addEntity(mTextScore);
				mTextScore.setScale(1.2f);
				// Each number is centred inside a band 138 scaled units wide that starts 237 units
				// in. Its width is measured before setScale(0.85) is applied.
				px = mFrameBg.getX() + 237f * this.mScaleX + (138f * this.mScaleX - mTextScore.getWidth()) / 2f;
				py = mFrameBg.getY() + 100f * this.mScaleY;
				mTextScore.setPosition(px, py);
				mTextScore.setScale(0.85f);
				
				// 当前积分
				score = String.valueOf(this.mTotal);
				ChangeableText mTextTotal = new ChangeableText(px, py, mTitleFont, score, score.length());
				mTextTotal.setColor(0x4b / 255f, 0x17 / 255f, 0x00);
				this.getTopLayer().addEntity(mTextTotal);
				px = mFrameBg.getX() + 237f * this.mScaleX + (138f * this.mScaleX - mTextTotal.getWidth()) / 2f;
				py = mFrameBg.getY() + 170f * this.mScaleY;
				mTextTotal.setPosition(px, py);
				mTextTotal.setScale(0.85f);
			}
			else
			{
				// Fast mode shows only the score, at a fixed offset and without extra scaling.
				px = mFrameBg.getX() + 200f * this.mScaleX;
				py = mFrameBg.getY() + 130f * this.mScaleY;
				String score = String.valueOf(this.mScore);
				ChangeableText mTextScore = new ChangeableText(px, py, mTitleFont, score, score.length());
				mTextScore.setColor(0x4b / 255f, 0x17 / 255f, 0x00);
				this.getTopLayer().addEntity(mTextScore);
			}

			// 加载下面的3个按钮
			if (isStoryMode) {
				loadStoryModePassButtons(mFrameBg);
			} else {
				loadFastModeButtons(mFrameBg);
			}
		} else {
			// 加载下面的2个按钮
			loadFastModeButtons(mFrameBg);
		}
	}

	private void loadStoryModePassButtons(Sprite pFrameBg) {
		// 加载图片底部的按钮
		TiledTextureRegion button = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TEXTURE.DIALOG_BUTTON_SUCCESS.mKey);
		// The three buttons share one row 270 scaled units below the frame's top, at x offsets of
		// 25, 155 and 275.
		float px = pFrameBg.getX() + 25f * this.mScaleX;
		float py = pFrameBg.getY() + 270f * this.mScaleY;
		float width = button.getTileWidth() * this.mScaleX;
		float height = button.getTileHeight() * this.mScaleY;
		// Each button gets its own clone of the tiled region, so one sprite's tile index and
		// animation leave the other buttons' frames alone.
		AnimatedSprite mRectReplay = new AnimatedSprite(px, py, width, height, button.clone())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (!isButtonClick) {
						// 播放按钮点击音效
						if (CommonConst.GAME_MUSIC_ON) {
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
						
						// Plays tiles 4 and 5 once, 200 ms each. closeBtn runs only when that
						// animation ends, so the pressed frames show before the dialog closes.
						this.animate(new long[] { 200, 200 }, 4, 5, 0,
								new IAnimationListener() {

									@Override
									public void onAnimationEnd(
											AnimatedSprite pAnimatedSprite) {
										closeBtn(BtnType.REPLAY_BTN);
									}
								});
						// The lock is set right after the animation starts, so further taps during
						// the 400 ms animation and afterwards are ignored.
						isButtonClick = true;
					}
				}
				// Every touch is reported as handled, even while the buttons are locked or the
				// action is not a press.
				return true;
			}

		};
		mRectReplay.setCurrentTileIndex(4);
		this.getLayer(0).addEntity(mRectReplay);
		this.registerTouchArea(mRectReplay);

		px = pFrameBg.getX() + 155f * this.mScaleX;
		py = pFrameBg.getY() + 270f * this.mScaleY;
		AnimatedSprite mRectMenu = new AnimatedSprite(px, py, width, height, button.clone())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (!isButtonClick) {
						// 播放按钮点击音效
						if (CommonConst.GAME_MUSIC_ON) {
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
						
						this.animate(new long[] { 200, 200 }, 2, 3, 0,
								new IAnimationListener() {

									@Override
									public void onAnimationEnd(
											AnimatedSprite pAnimatedSprite) {
										closeBtn(BtnType.MENU_BTN);
									}
								});
						isButtonClick = true;
					}
				}
				return true;
			}

		};
		mRectMenu.setCurrentTileIndex(2);
		this.getLayer(0).addEntity(mRectMenu);
		this.registerTouchArea(mRectMenu);

		px = pFrameBg.getX() + 275f * this.mScaleX;
		py = pFrameBg.getY() + 270f * this.mScaleY;
		AnimatedSprite mRectNext = new AnimatedSprite(px, py, width, height, button.clone())
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					if (!isButtonClick) {
						// 播放按钮点击音效
						if (CommonConst.GAME_MUSIC_ON) {
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
						
						int start = 6;
						int endIndex = 7;
						// After the final level the next button uses tiles 0 and 1 instead of 6
						// and 7, both for its idle loop and for its pressed animation.
						if (isPassAll) {
							start = 0;
							endIndex = 1;
						}
						this.animate(new long[] { 200, 200 }, start, endIndex,
								0, new IAnimationListener() {

									@Override
									public void onAnimationEnd(
											AnimatedSprite pAnimatedSprite) {
										closeBtn(BtnType.NEXTLEVEL_BTN);
									}
								});
						isButtonClick = true;
					}
				}
				return true;
			}
		};
		mRectNext.setCurrentTileIndex(isPassAll ? 0 : 6);
		this.getLayer(0).addEntity(mRectNext);
		this.registerTouchArea(mRectNext);

		int start = isPassAll ? 0 : 6;
		int endIndex = isPassAll ? 1 : 7;
		// The next button loops its two tiles from the start to draw attention; a tap replaces
		// this loop with a single pass.
		mRectNext.animate(new long[] { 200, 200 }, start, endIndex, true);
	}

	private void loadFastModeButtons(Sprite pFrameBg) {
		// In this method the menu button uses tiles 0 and 1 and the replay button uses tiles 2 and
		// 3 of the fail-button region.
		TiledTextureRegion button = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.DIALOG_BUTTON_FAIL.mKey);
		float width = button.getTileWidth() * this.mScaleX;
		float height = button.getTileHeight() * this.mScaleY;
		float px = 0;
		float py = 0;
		if (isSuccess) {
			if (isStoryMode) {
				if (isPassAll) {
					px = pFrameBg.getX() + 25f * this.mScaleX;
					py = pFrameBg.getY() + 270f * this.mScaleY;
				}
			} else {
				// On a fast-mode success the buttons sit below the frame with a 10-unit gap. The
				// menu button is 40 units in from the left edge, and the replay button is
				// right-aligned 40 units in from the right edge.
				px = pFrameBg.getX() + 40f * this.mScaleX;
				py = pFrameBg.getY() + pFrameBg.getHeight() + 10f * this.mScaleY;
			}
		} else {
			// On a failure both buttons sit inside the frame, 205 units down, at x offsets of 40
			// and 220.
			px = pFrameBg.getX() + 40f * this.mScaleX;
			py = pFrameBg.getY() + 205f * this.mScaleY;
		}
		AnimatedSprite mRectMenu = new AnimatedSprite(px, py, width, height, button.clone())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (!isButtonClick) {
						// 播放按钮点击音效
						if (CommonConst.GAME_MUSIC_ON) {
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
						
						this.animate(new long[] { 200, 200 }, 0, 1, 0, new IAnimationListener() {

									@Override
									public void onAnimationEnd(
											AnimatedSprite pAnimatedSprite) {
										closeBtn(BtnType.MENU_BTN);
									}
								});
						isButtonClick = true;
					}
				}
				return true;
			}

		};
		mRectMenu.setCurrentTileIndex(0);
		this.getLayer(0).addEntity(mRectMenu);
		this.registerTouchArea(mRectMenu);

		if (isSuccess) {
			if (isStoryMode) {
				if (isPassAll) {
					px = pFrameBg.getX() + 245f * this.mScaleX;
					py = pFrameBg.getY() + 270f * this.mScaleY;
				}
			} else {
				px = pFrameBg.getX() + pFrameBg.getWidth() - width - 40f * this.mScaleX;
				py = pFrameBg.getY() + pFrameBg.getHeight() + 10f * this.mScaleY;
			}
		} else {
			px = pFrameBg.getX() + 220f * this.mScaleX;
			py = pFrameBg.getY() + 205f * this.mScaleY;
		}
		AnimatedSprite mRectReplay = new AnimatedSprite(px, py, width, height,
				button.clone())
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (!isButtonClick) {
						// 播放按钮点击音效
						if (CommonConst.GAME_MUSIC_ON) {
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
						
						this.animate(new long[] { 200, 200 }, 2, 3, 0, new IAnimationListener() {

									@Override
									public void onAnimationEnd(
											AnimatedSprite pAnimatedSprite) {
										closeBtn(BtnType.REPLAY_BTN);
									}
								});
						isButtonClick = true;
					}
				}
				return true;
			}
		};
		mRectReplay.setCurrentTileIndex(2);
		this.getLayer(0).addEntity(mRectReplay);
		this.registerTouchArea(mRectReplay);
	}

	/**
	 * The child scene is cleared before the F2FScene handler runs, so the handler works on the
	 * game scene with the dialog already detached.
	 */
	private void closeBtn(BtnType pBtnType) {
		// 关闭对话框
		mContext.getEngine().getScene().clearChildScene();
		
		switch (pBtnType) {
		case MENU_BTN:
			this.mF2FScene.onMenuBtn();
			break;
		case REPLAY_BTN:
			this.mF2FScene.onReplayBtn();
			break;
		case NEXTLEVEL_BTN:
			this.mF2FScene.onNextLevelBtn();
			break;
		}
	}
}
