package com.nordelio.games.scene;

import android.view.MotionEvent;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ShopChildScene extends F2FScene {

	private F2FGameActivity mContext;

	private Rectangle mShareListRectangleBg;

	private Sprite mSpriteShopBg;

	private AnimatedSprite mButtonBack;
	private ChangeableText mTextBack;

	private AnimatedSprite mButtonGetGold;

	private boolean loadProduct = false;

	private AnimatedSprite mButtonNext;

	private Rectangle mRectangleBg;

	private Sprite mSpriteShareFrame;
	private Sprite mSpriteShareLight;
	private Sprite mSpriteShareClose;

	private Sprite mSpriteShareSend;
	private AnimatedSprite mSpriteShare1;
	private AnimatedSprite mSpriteShare2;
	private AnimatedSprite mSpriteShare3;
	private ChangeableText mTextShare1;
	private ChangeableText mTextShare2;
	private ChangeableText mTextShare3;

	private ChangeableText mTextHintGetGold1;
	private ChangeableText mTextHintGetGold2;
	private ChangeableText mTextSend;
	private ChangeableText mSMSContext;
	private Button mButtonContactUp;
	private Button mButtonContactNext;
	private ChangeableText mTextNext;

	private ChangeableText mTextGetGold;

	private Sprite mSpriteUpdateFrame;
	private ChangeableText mTextUpdateTitle;
	private Sprite mSpriteUpdateOk;
	private ChangeableText mTextUpgradeOk;
	private ChangeableText mTextUpgradeCancel;
	private ChangeableText mTextUpdateHint;
	private Sprite mSpriteUpdateCancel;

	private ChangeableText mTextNumber;

	private Sprite mSpriteModeStartHint;
	private AnimatedSprite mButtonSkip;
    private ChangeableText mTextSkip;
    private Sprite mSpriteStart_Story1;
    private AnimatedSprite[] mSpriteBears;
    private Sprite mSpriteStart_Arena1;
    private Sprite mSpriteStart_Arena2;
    private AnimatedSprite mSpriteStart_Arena3;
    private Sprite mSpriteStart_Arena4;
    private ChangeableText mTextArena;

	public PropInformationTable mPropInfoTable = new PropInformationTable();

	private float mMapScale_Width = 1.0f;
	private float mMapScale_Height = 1.0f;

	private boolean mShowDialog = false;
	private boolean mShowDialogClick = false;

	String str_cancel = "";
	private ChangeableText mTextDialog1, mTextDialog2;

	private class KnapsackSprite extends AnimatedSprite {
		public AnimatedSprite mTag;

		public KnapsackSprite(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}

	}

	private AnimatedSprite[] mSpriteDialog = new AnimatedSprite[4];
	private ChangeableText[] mTextCount = new ChangeableText[4];

	private int mDialogType = -1;

	private int DIALOG_PROP_UNLOCK = 0;
	private int DIALOG_KNAPSACK_UNLOCK = 1;
	private int DIALOG_PROP_UPGRADE = 4;

	private boolean mShowAlterDialog = false;

	private int mShareFrameIndex = -1;

	private boolean isButtonClick = false;

	ArrayList<AnimatedSprite> btnList = new ArrayList<>();

	/**
	 * Shows the story-mode start hint. Each shown dialog sprite must have a matching non-null
	 * mTextCount entry at the same index.
	 */
	private void showDialogFrame4StoryMode() {

		mSpriteModeStartHint.setVisible(true);

		for (int i = 0; i < mSpriteDialog.length; i++) {
			if (null != mSpriteDialog[i]) {
				mSpriteDialog[i].setVisible(true);
				mTextCount[i].setVisible(true);
			}
		}

		mTextDialog1.setVisible(true);
	}

	private void showDialogFrame2() {

		mSpriteUpdateFrame.setVisible(true);
		mSpriteUpdateOk.setVisible(true);
		mSpriteUpdateCancel.setVisible(true);

		mRectangleBg.setVisible(true);
		mTextUpdateHint.setVisible(true);

		mTextUpdateTitle.setVisible(true);
		mTextUpgradeOk.setVisible(true);
		mTextUpgradeCancel.setVisible(true);
		// The cancel label is re-centred after setText because its width depends on the new text.
		mTextUpgradeCancel.setText(str_cancel);

		float px = mSpriteUpdateCancel.getX()
				+ (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel
						.getWidth()) / 2;
		float py = mSpriteUpdateCancel.getY()
				+ (mSpriteUpdateCancel.getHeight() - mTextUpgradeCancel
						.getHeight()) / 2;
		mTextUpgradeCancel.setPosition(px, py);
		getTopLayer().registerTouchArea(mSpriteUpdateOk);
		getTopLayer().registerTouchArea(mSpriteUpdateCancel);
	}

	private void showShareList() {
		// Frame index 0 marks the share list as open; closeShare and removeUpgradeDialog read it
		// to decide what to close.
		mShowDialog = true;

		mShareFrameIndex = 0;

		mRectangleBg.setVisible(true);
		mSpriteShareLight.setVisible(true);

		mShareListRectangleBg.setVisible(false);

		// Close button sits inside the list rectangle's top-right corner, inset 10 scaled units
		// from the right and top edges.
		mSpriteShareClose.setPosition(mShareListRectangleBg.getX()
				+ mShareListRectangleBg.getWidth()
				- mSpriteShareClose.getWidth() - Utils.getWidth(10.0f),
				mShareListRectangleBg.getY() + Utils.getHeight(10.0f));
	    mSpriteShareClose.setVisible(true);
	    registerTouchArea(mSpriteShareClose);

		mSpriteShare1.setVisible(true);
		mTextShare1.setVisible(true);
		registerTouchArea(mSpriteShare1);

		mSpriteShare2.setVisible(true);
		mTextShare2.setVisible(true);
		registerTouchArea(mSpriteShare2);

		mSpriteShare3.setVisible(true);
		mTextShare3.setVisible(true);
		registerTouchArea(mSpriteShare3);

	}

	private void removeShareList() {
		// Also clears isButtonClick, so the bottom buttons accept a press again once the share
		// list closes.
		mShareFrameIndex = -1;

		mShowDialog = false;
		isButtonClick = false;

		mRectangleBg.setVisible(false);
		
		mShareListRectangleBg.setVisible(false);
		mSpriteShareLight.setVisible(false);
		mSpriteShareClose.setVisible(false);
		unregisterTouchArea(mSpriteShareClose);
		
		mSpriteShare1.setVisible(false);
		mTextShare1.setVisible(false);
		unregisterTouchArea(mSpriteShare1);
		
		mSpriteShare2.setVisible(false);
		mTextShare2.setVisible(false);
		unregisterTouchArea(mSpriteShare2);
		
		mSpriteShare3.setVisible(false);
		mTextShare3.setVisible(false);
		unregisterTouchArea(mSpriteShare3);
	}

	private void showSMS() {
		// removeShareList clears mShowDialog and resets the frame index, so both must be set again
		// after it; in the other order the SMS frame would show with no dialog flag.
		removeShareList();

		mShowDialog = true;
		mShowDialogClick = false;
		
		mShareFrameIndex = 1;

		mRectangleBg.setVisible(true);
		mShareListRectangleBg.setVisible(false);

		// Unlike the share list, the close button here sits outside the frame: 10 scaled units
		// past the right edge and its own height above the top edge.
		mSpriteShareClose.setPosition(mSpriteShareFrame.getX()
				+ mSpriteShareFrame.getWidth() - mSpriteShareClose.getWidth()
				+ Utils.getWidth(10.0f), mSpriteShareFrame.getY()
				- mSpriteShareClose.getHeight());
		mSpriteShareClose.setVisible(true);
		registerTouchArea(mSpriteShareClose);

		mSpriteShareFrame.setVisible(true);
		mSpriteShareLight.setVisible(true);
		mSpriteShareSend.setVisible(true);

		mTextSend.setVisible(true);
		// Example: a bonus of 1900 gives 2000 and shows the first hint; 1950 gives 2050 and shows
		// the second.
		if (mPropInfoTable.mMaxSMSBonus + 100 <= 2000) {
			mTextHintGetGold1.setVisible(true);
			mTextHintGetGold2.setVisible(false);
		} else {
			mTextHintGetGold1.setVisible(false);
			mTextHintGetGold2.setVisible(true);
		}
		mSMSContext.setVisible(true);
		showTextNumber();
		mButtonContactNext.setVisible(true);
		mButtonContactUp.setVisible(true);

		registerTouchArea(mSpriteShareSend);
	}

	/**
	 * share sms finish ,close the send sms menu
	 */
	private void removeSMS() {
		// Closing the SMS frame falls back to the share list: showShareList below sets the index
		// to 0 and mShowDialog to true again.
		mShareFrameIndex = 1;

		mRectangleBg.setVisible(false);
		mShareListRectangleBg.setVisible(false);
		mSpriteShareClose.setVisible(false);
		unregisterTouchArea(mSpriteShareClose);
		
		mSpriteShareFrame.setVisible(false);
		mSpriteShareLight.setVisible(false);
		mSpriteShareSend.setVisible(false);
		mTextSend.setVisible(false);
		unregisterTouchArea(mSpriteShareSend);
		mTextHintGetGold1.setVisible(false);
		mTextHintGetGold2.setVisible(false);
		mSMSContext.setVisible(false);
		mTextNumber.setVisible(false);
		mButtonContactNext.setVisible(false);
		mButtonContactUp.setVisible(false);

		showShareList();
	}

	private void closeShare() {

		mShowDialogClick = false;
		
		// Index 1 is the SMS frame and 0 the share list. From SMS, close steps back to the list;
		// from the list it ends sharing and restores area touches.
		if (mShareFrameIndex == 1) {
			removeSMS();
		} else if (mShareFrameIndex == 0) {
			removeShareList();
			loadAreaTouch();
		}
	}

	private void removeUpgradeDialog() {
        // Only when no share frame is open are the dim background and the dialog flag released. An
        // upgrade dialog over the share list keeps both.
        if (mShareFrameIndex == -1){
            mShowDialog = false;
            mRectangleBg.setVisible(false);
        }

        mShowAlterDialog = false;
		mShowDialogClick = false;
		mSpriteUpdateFrame.setVisible(false);
		mSpriteUpdateOk.setVisible(false);
		mSpriteUpdateCancel.setVisible(false);
		mTextUpdateHint.setVisible(false);
		mTextUpdateTitle.setVisible(false);
		mTextUpgradeOk.setVisible(false);
		mTextUpgradeCancel.setVisible(false);
		if (mDialogType == DIALOG_PROP_UNLOCK
				|| mDialogType == DIALOG_PROP_UPGRADE
				|| mDialogType == DIALOG_KNAPSACK_UNLOCK) {
			// The OK button is unregistered only for these three dialog types; cancel is
			// unregistered for every type.
			getTopLayer().unregisterTouchArea(mSpriteUpdateOk);

		}
		getTopLayer().unregisterTouchArea(mSpriteUpdateCancel);
		
		mDialogType = -1;
	}

	private void removeModeStartHint(){
        mShareFrameIndex = -1;
        enableBg();
        loadAreaTouch();

        mShowDialog = false;
        mShowDialogClick = false;
		
		mSpriteModeStartHint.setVisible(false);
		mButtonSkip.setVisible(false);
		mTextSkip.setVisible(false);
        unregisterTouchArea(mButtonSkip);

		// The bound 4 matches the length of mSpriteDialog and mTextCount.
		for (int i = 0; i < 4; i++) {
			if(null != mSpriteDialog[i]){
				mSpriteDialog[i].setVisible(false);
				mTextCount[i].setVisible(false);
			}
		}
		if(null != mTextDialog1){
			mTextDialog1.setVisible(false);
		}
		if(null != mTextDialog2){
			mTextDialog2.setVisible(false);
		}
        // mode 0 is story mode, the others are arena
        if (Const.GAME_MODE_SCENE == 0 ){
            mSpriteStart_Story1.setVisible(false);
            // Story mode expects at least three entries in mSpriteBears. Their modifiers and
            // animation are stopped before hiding.
            for (int j = 0; j < 3; j++){
                mSpriteBears[j].clearShapeModifiers();
                mSpriteBears[j].stopAnimation();
                mSpriteBears[j].setVisible(false);
            }
        }else {
            mSpriteStart_Arena1.setVisible(false);
            mSpriteStart_Arena2.setVisible(false);
            mSpriteStart_Arena3.setVisible(false);
            mSpriteStart_Arena4.setVisible(false);
            mTextArena.setVisible(false);
        }
	    

		mDialogType = -1;
	}

    /***
     * for the btn click , the other btn 's scaler return
     * @param pTouchSprite  ,the btn click on the sprite
     */
    public void setBtnScale(AnimatedSprite pTouchSprite){
        for(int i = 0; i < btnList.size(); i++){
            if (!btnList.get(i).equals(pTouchSprite)) {
                if (btnList.get(i) instanceof KnapsackSprite){

                    ((KnapsackSprite)(btnList.get(i))).mTag.setScale(1.0f);

                }

                btnList.get(i).setScale(1.0f);
            }
        }
    }

	private void loadBg() {

		TextureRegion pTRBg = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.SHOP_BG.mKey);

		float width = CommonConst.CAMERA_WIDTH;
		float height = CommonConst.CAMERA_HEIGHT;
		float px = 0;
		float py = 0;
		mSpriteShopBg = new Sprite(px, py, width, height, pTRBg);
		getBottomLayer().addEntity(mSpriteShopBg);

		Font mFontHud = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);

		TiledTextureRegion trButton = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_GO.mKey);
		// All three bottom buttons share this size and a bottom margin of 10 scaled units. Example
		// at scale 1 with a 100-wide tile on an 800-wide camera: back at x 10, get-gold at
		// (800-100)/2 = 350, next at 800-100-10 = 690.
		width = trButton.getTileWidth() * mMapScale_Width;
		height = trButton.getTileHeight() * mMapScale_Height;
		px = mMapScale_Width * 10;
		py = CommonConst.CAMERA_HEIGHT - height - 10 * mMapScale_Height;
		mButtonBack = new AnimatedSprite(px, py, width, height,
				trButton.clone()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN counts, and only while no dialog is open. isButtonClick blocks
				// a second press before the animation ends. The touch is consumed even when
				// ignored.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN
						&& !mShowDialog && !isButtonClick) {
					isButtonClick = true;
					if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {
						mContext.mResource
								.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					// The action runs only when the press animation ends, not on the touch itself.
					mButtonBack.animate(new long[] { 100, 200, 800 }, 0,
							new IAnimationListener() {

								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
									backHome();

								}
							});
					// mTextBack is assigned after this sprite is built, but the handler only runs
					// after loadBg has finished.
					mTextBack.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4f, 1.0f, 0.5f)));
				}
				return true;
			}
		};
		getLayer(1).addEntity(mButtonBack);
		registerTouchArea(mButtonBack);

		String text = mContext.getResources().getString(R.string.str_shop_back);
		// The back label can hold at most 6 characters.
		mTextBack = new ChangeableText(0, 0, mFontHud, text, 6);
		mTextBack.setPosition(
				mButtonBack.getX()
						+ (mButtonBack.getWidth() - mTextBack.getWidth()) / 2,
				mButtonBack.getY()
						+ (mButtonBack.getHeight() - mTextBack.getHeight())
						/ 2);

		getLayer(1).addEntity(mTextBack);
		mTextBack.setColor(1, 1, 0);

		px = (CommonConst.CAMERA_WIDTH - width) / 2;
		py = CommonConst.CAMERA_HEIGHT - height - 10 * mMapScale_Height;
		mButtonGetGold = new AnimatedSprite(px, py, width, height,
				trButton.clone()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN
						&& !mShowDialog && !isButtonClick) {
					isButtonClick = true;
					if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {
						mContext.mResource
								.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}

					mButtonGetGold.animate(new long[] { 100, 200, 800 }, 0,
							new IAnimationListener() {

								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
                                    // Resets the button to its first frame, then drops the area
                                    // touches before the share list takes input.
                                    mButtonGetGold.setCurrentTileIndex(0);
                                    unloadAreaTouch();
									showShareList();
								}
							});
					mTextGetGold.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4f, 1.0f, 0.5f)));
				}
				return true;
			}
		};
		getLayer(1).addEntity(mButtonGetGold);
		registerTouchArea(mButtonGetGold);

		text = mContext.getResources().getString(R.string.str_shop_getgold);
		py = 0;

		mTextGetGold = new ChangeableText(0, py, mFontHud, text);
		mTextGetGold.setPosition(
				mButtonGetGold.getX()
						+ (mButtonGetGold.getWidth() - mTextGetGold.getWidth())
						/ 2,
				mButtonGetGold.getY()
						+ (mButtonGetGold.getHeight() - mTextGetGold
								.getHeight()) / 2);
		getLayer(1).addEntity(mTextGetGold);
		mTextGetGold.setColor(1, 1, 0);
		mTextGetGold.setScale(0.9f);

		px = CommonConst.CAMERA_WIDTH - width - 10 * mMapScale_Width;
		py = CommonConst.CAMERA_HEIGHT - height - 10 * mMapScale_Height;
		mButtonNext = new AnimatedSprite(px, py, width, height,
				trButton.clone()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN
						&& !mShowDialog && !isButtonClick) {
					isButtonClick = true;

					if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {
						mContext.mResource
								.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);

					}
					mButtonNext.animate(new long[] { 100, 200, 800 }, 0,
							new IAnimationListener() {

								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
                                    startGame();
								}
							});
					mTextNext.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4f, 1.0f, 0.5f)));
				}
				return true;
			}
		};
		getLayer(1).addEntity(mButtonNext);
		registerTouchArea(mButtonNext);

		text = mContext.getResources().getString(R.string.str_shop_start);
		// The start label can hold at most 6 characters.
		mTextNext = new ChangeableText(0, 0, mFontHud, text, 6);
		mTextNext.setPosition(
				mButtonNext.getX()
						+ (mButtonNext.getWidth() - mTextNext.getWidth()) / 2,
				mButtonNext.getY()
						+ (mButtonNext.getHeight() - mTextNext.getHeight())
						/ 2);

		getLayer(1).addEntity(mTextNext);
		mTextNext.setColor(1, 1, 0);
	}

	private long updateHelpTime = 0l;

	/**
	 * A pending loadProduct takes priority. Otherwise the help animation replays every 10 s (10 *
	 * 1000 ms), but only while no dialog is open. The timer is reset only when it plays, so after
	 * a dialog closes it plays on the next call.
	 */
	private void checkStatus() {
		if (loadProduct) {
			loadShopHelp();
		} else if (System.currentTimeMillis() - updateHelpTime >= 10 * 1000) {
			if (!mShowDialog) {
				shopHelpButtonAnimation();
				updateHelpTime = System.currentTimeMillis();
			}
		}
	}

	/** 新手引导 */
	private boolean[] mHelpEnable = new boolean[4];

	private void loadShopHelp() {

		// Runs only in story mode with no dialog open. loadProduct stays true otherwise, so
		// checkStatus retries on every call.
		if (!mShowDialog && Const.GAME_MODE_SCENE == 0) {
			int level = mContext.getMGameInfo().getMLevelIndex();
		    int insideIndex = mContext.getMGameInfo().getMInsideIndex();

			if (level == 0 && insideIndex == 0) {
				mHelpEnable[0] = true;
				mHelpEnable[1] = false;
				mHelpEnable[2] = false;
				mHelpEnable[3] = false;
			} else if (level == 0 && insideIndex == 1) {
				mHelpEnable[0] = false;
				mHelpEnable[1] = true;
				mHelpEnable[2] = false;
				mHelpEnable[3] = false;
			} else if (level == Const.PropUnlockPermission[1][0] - 1
					&& insideIndex == Const.PropUnlockPermission[1][1] - 1) {
				mHelpEnable[0] = false;
				mHelpEnable[1] = false;
				mHelpEnable[2] = true;
				mHelpEnable[3] = true;
			}

			mShowDialog = true;
			// Index 3 marks the shop help as the open frame.
			mShareFrameIndex = 3;
			updateHelp();
			updateHelpTime = System.currentTimeMillis();
			loadProduct = false;
		}

	}

}
