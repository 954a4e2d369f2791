package com.nordelio.games.scene;
import android.util.Log;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.cpa.Cumulation4CPATable;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.TContact;
import com.nordelio.games.flurry.FlurryDataRecord;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class ShopChildScene extends F2FScene {
    // 商店或者关卡选择场景
    private F2FGameActivity mContext;
    public FlurryDataRecord mFlurryData;

    // 商店金币
    private Sprite mSpriteGold;
    private ChangeableText mTotalGold;
    public PropInformationTable mPropInfoTable = new PropInformationTable();

    // 所有游戏共用的数据
    public AllGameShareTable mF2FShareTable = new AllGameShareTable();

    private boolean isDrawFinish = false;
    private Sprite mSpriteShopBg;
    private AnimatedSprite mButtonBack;
    private ChangeableText mTextBack;
    private AnimatedSprite mButtonGetGold;
    private ChangeableText mTextGetGold;
    private Rectangle mRectangleBg;
    private Sprite mSpriteLevelBg;
    private AnimatedSprite mButtonNext;
    private ChangeableText mTextNext;
    private AnimatedSprite mButtonSkip;
    private ChangeableText mTextSkip;
    private float mMapScale_Width = 1.0f;
    private float mMapScale_Height = 1.0f;
    private boolean loadProduct = false;
    public long mShowCaptionDelay = 1000;
    private float mKnapsackY = 0.0f;
    private boolean mShowDialog = false;
    private boolean mShowDialogClick = false;
    private Rectangle mShareListRectangleBg;
    private Sprite mSpriteUpdateFrame;
    private ChangeableText mTextUpdateTitle;
    private ChangeableText mTextUpdateHint;
    private Sprite mSpriteUpdateOk;
    private ChangeableText mTextUpgradeOk;
    private Sprite mSpriteUpdateCancel;
    private ChangeableText mTextUpgradeCancel;
    String str_ok = "";
    String str_cancel = "";
    String str_exchange = "";
    String str_later = "";

    private AnimatedSprite[] mSpriteDialog = new AnimatedSprite[4];
    private ChangeableText[] mTextCount = new ChangeableText[4];

    private Button mButtonContactUp;
    private Button mButtonContactNext;
    ArrayList<TContact> mContacts = new ArrayList<TContact>();
    int mContactIndex = 0;
    private String mStrNumber = "";
    private String mStrContent0 = "";
    private String mStrContent1 = "";
    private String mStrContent2 = "";

    private AnimatedSprite mHelpButton;
    private ChangeableText mLevelHint;
    private Rectangle mRectHelp;

    private AnimatedSprite mSpriteShare1;
    private AnimatedSprite mSpriteShare2;
    private AnimatedSprite mSpriteShare3;
    private ChangeableText mTextShare1;
    private ChangeableText mTextShare2;
    private ChangeableText mTextShare3;
    private ChangeableText mTextArena;
    private ChangeableText mTextNumber;

    private int mUpdatePropIndex = -1;
    private int mUnlockKnapsack = -1;
    private int mDialogType = -1;
    private int DIALOG_PROP_UNLOCK = 0;
    private int DIALOG_KNAPSACK_UNLOCK = 1;
    private int DIALOG_WARNING = 2;
    private int DIALOG_GOLD_NOT_ENOUGH = 3;
    private int DIALOG_PROP_UPGRADE = 4;
    private int DIALOG_PROP_NO_PERMISSION = 6;
    private int DIALOG_LIMIT_TUTORIAL = 7;
    private int DIALOG_NORMAL_MODE_HINT = 8;
    private int DIALOG_STORY_MODE_HINT = 9;
    private int DIALOG_CPA_EXCHANGE = 10;
    private boolean mShowAlterDialog = false;

    private int mShareFrameIndex = -1;
    private boolean isButtonClick = false;

    private ChangeableText mTextDialog1;
    private ChangeableText mTextDialog2;
    private ChangeableText mSMSContext;
    private Sprite mSpriteShareClose;

    private Sprite mSpriteShareFrame;
    private Sprite mSpriteShareLight;
    private Sprite mSpriteShareSend;
    Cumulation4CPATable mCumulation4cpaTable;

    private ArrayList<Product> mKnapsack = new ArrayList<Product>();
    private int[] KnapsackStatus = new int[4];
    ArrayList<AnimatedSprite> btnList = new ArrayList<AnimatedSprite>();

    private int mHelpIndex = 0;
    private ArrayList<Sprite> mSpriteHelps = new ArrayList<Sprite>();
    private Text[][] mTextHelps = new Text[4][];
    private long updateHelpTime = 0;
    private boolean[] mHelpEnable = new boolean[4];
    float targetx = 0.0f;
    float targety = 0.0f;
    float girlx = 0.0f;
    float girly = 0.0f;

    private ArrayList<Product> mProduct = new ArrayList<Product>();
    private int mSelectedProduct = -1;
    private int mLastSelectedEgg = -1;
    private int selectedProp = -1;
    private int touchKnapscakIndex = -1;
    private boolean isCanUseSim = false;

    private AnimatedSprite[] mSpriteBears;

    private Sprite mSpriteModeStartHint;
    private Sprite mSpriteStart_Story1;
    private Sprite mSpriteStart_Arena1;
    private Sprite mSpriteStart_Arena2;
    private AnimatedSprite mSpriteStart_Arena3;
    private Sprite mSpriteStart_Arena4;
    private ChangeableText mTextSend;
    private ChangeableText mTextHintGetGold1;
    private ChangeableText mTextHintGetGold2;

    private int mStumpType = 0;
    boolean isLoadDialog = false;
    boolean isNext = false;
    boolean isLoadIntroduction = false;
    boolean isFirstIntroduction = true;
    boolean isIntroductionOver = false;

    private Sprite mSpriteSelected;
    private long mModeHintDelay = 0;

    /**
     * The tables and mode hint load on this thread, but the entities are built by load() on a
     * separate thread. The update handler registered below starts ticking without waiting, so
     * checkStatus and updateCpa can run before load() has finished.
     */
    public ShopChildScene(final F2FGameActivity pContext) {
        super(4, pContext);
        loadTableInfo();
        initializeFlurry();
        mContext = pContext;
        isCanUseSim = com.nordelio.games.common.Utils.isCanUseSim(pContext);
        // 场景资源在后台线程中加载
        new Thread(new Runnable() {

            @Override
            public void run() {
                load();
            }
        }).start();
        loadModeHint();
        mModeHintDelay = System.currentTimeMillis();
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(final float pSecondsElapsed) {
                checkStatus();
                updateCpa();
            }

            @Override
            public void reset() {
            }
        });
        // GAME_MODE_SCENE 0 selects the story-mode hint; any other value selects the normal-mode
        // hint. Both pass count 0 and empty text.
        if(com.nordelio.games.res.Const.GAME_MODE_SCENE == 0) 
			showDialog(0, "", DIALOG_STORY_MODE_HINT);
		else
			showDialog(0, "", DIALOG_NORMAL_MODE_HINT);
    }
    
	/**
	 * Each table loads in its own try block, so a failure in one still lets the other load.
	 * Failures are only logged, and the table keeps its defaults.
	 */
	private void loadTableInfo() {
		mCumulation4cpaTable=new Cumulation4CPATable();
		try{
			mPropInfoTable.load(mContext);
		} catch(Exception e) {
			Log.e("load prop information error!", e.toString());
		}
		
		try{
			mF2FShareTable.load(mContext);
			// The shared gold total is never allowed below 20, the same floor applied on write. A
			// stored 5 loads as 20.
			if(mF2FShareTable.mTotalScore < 20) {
				mF2FShareTable.mTotalScore = 20;
			}
		} catch(Exception e) {
			Log.e("load f2f share error!", e.toString());
		}
	}
	
	/**
	 * Uses the same independent try blocks as loading. The floor is reapplied before writing, so a
	 * total spent below 20 is saved as 20.
	 */
	private void writeTableInfo() {
		try{
			mPropInfoTable.write(mContext);
		} catch(Exception e) {
			Log.e("write game information error!", e.toString());
		}
		
		try {
			if(mF2FShareTable.mTotalScore < 20) {
				mF2FShareTable.mTotalScore = 20;
			}
			mF2FShareTable.write(mContext);
		} catch(Exception e) {
			Log.e("write f2f share error!", e.toString());
		}
	}

    @Override
    public void onDrawFinsh() {
        if (!isDrawFinish) {
            isDrawFinish = true;
            loadModeHintAnimation();
        }
    }

    /**
     * Both scales are fixed at 1.0, so dialog and button sizes below equal their texture sizes.
     */
    private void loadSceneSize() {
        mMapScale_Width = 1.0f;
        mMapScale_Height = 1.0f;
    }

    /**
     * Order matters: every entity is created first, then touch areas are dropped and the
     * background is hidden. Only after that is loadProduct set true, so code that waits on the
     * flag sees a complete, hidden scene.
     */
    private void load() {
        loadSceneSize();
        loadBg();
        loadProduct();
        loadTotalScore();
        loadHelp();
        loadPayInterface();
        loadInviteFriends();
        loadDialog();

        unloadAreaTouch();
        disableBg();
        loadProduct = true;
    }
    
    /**
     * Centers the score inside a 112-wide slot that starts 38 to the right of the gold icon, both
     * scaled through Utils.getWidth. Before scaling, a 40-wide text lands at 38 + (112 - 40) / 2 =
     * 74 past the icon's left edge. Vertically it is centered on the icon.
     */
    private void setTotalScore()
    {
    	mTotalGold.setText(String.valueOf(mF2FShareTable.mTotalScore));
		float x = mSpriteGold.getX()+com.nordelio.games.common.Utils.getWidth(38.0f)+(com.nordelio.games.common.Utils.getWidth(112.0f)-mTotalGold.getWidth())/2;
		float y = mSpriteGold.getY()+(mSpriteGold.getHeight()-mTotalGold.getHeight())/2;
		mTotalGold.setPosition(x, y);
    }

    /**
     * Must hide exactly what enableBg shows. The level background and level hint are null-checked
     * because they may not exist; every other entity must already be built by load().
     */
    private void disableBg() {
        mSpriteShopBg.setVisible(false);
        mTextNext.setVisible(false);
        mTextBack.setVisible(false);
        mTextGetGold.setVisible(false);
        mButtonNext.setVisible(false);
        mButtonBack.setVisible(false);
        mButtonGetGold.setVisible(false);

        mSpriteGold.setVisible(false);
        if (mSpriteLevelBg != null)
            mSpriteLevelBg.setVisible(false);
        mTotalGold.setVisible(false);
        if (mLevelHint != null)
            mLevelHint.setVisible(false);
        mHelpButton.setVisible(false);

    }

    private void enableBg() {
        mSpriteShopBg.setVisible(true);
        mTextNext.setVisible(true);
        mTextBack.setVisible(true);
        mTextGetGold.setVisible(true);
        mButtonNext.setVisible(true);
        mButtonBack.setVisible(true);
        mButtonGetGold.setVisible(true);
        mSpriteGold.setVisible(true);
        if (mSpriteLevelBg != null)
            mSpriteLevelBg.setVisible(true);
        mTotalGold.setVisible(true);
        if (mLevelHint != null)
            mLevelHint.setVisible(true);
        mHelpButton.setVisible(true);
    }

    /**
     * Sets mShowDialogClick before acting, so further taps are ignored until the dialog is
     * removed. Unlock and upgrade act on mProduct at mUpdatePropIndex; knapsack unlock acts on
     * mKnapsack at mUnlockKnapsack. Those indices must hold valid positions before the dialog
     * opens, since the default -1 would throw. Warning and not-enough-gold only close the dialog.
     */
    private void dialogOk() {
        updateHelpTime = System.currentTimeMillis();
        mShowDialogClick = true;
        if (mDialogType == DIALOG_PROP_UNLOCK
                || mDialogType == DIALOG_PROP_UPGRADE) {
            mProduct.get(mUpdatePropIndex).doUnlock();
        } else if (mDialogType == DIALOG_KNAPSACK_UNLOCK) {
            mKnapsack.get(mUnlockKnapsack).doUnlock_Knapsack();
        } else if (mDialogType == DIALOG_WARNING) {
        } else if (mDialogType == DIALOG_GOLD_NOT_ENOUGH) {
        }
        removeUpgradeDialog();
    }

    /**
     * Cancel never unlocks anything. For the warning it resets the next button to tile 0 and
     * clears isButtonClick, so that button can be pressed again.
     */
    private void dialogCanel() {
        updateHelpTime = System.currentTimeMillis();
        mShowDialogClick = true;
        if (mDialogType == DIALOG_PROP_UNLOCK
                || mDialogType == DIALOG_PROP_UPGRADE
                || mDialogType == DIALOG_KNAPSACK_UNLOCK) {
        } else if (mDialogType == DIALOG_WARNING) {
            mButtonNext.setCurrentTileIndex(0);
            isButtonClick = false;
        } else if (mDialogType == DIALOG_GOLD_NOT_ENOUGH) {

        }
        removeUpgradeDialog();
    }

    private void loadDialog() {
        float width = CommonConst.CAMERA_WIDTH;
        float height = CommonConst.CAMERA_HEIGHT;
        // Full-camera gray overlay on layer 2, beneath the dialog entities on the top layer. It
        // stays hidden until a dialog shows.
        mRectangleBg = new Rectangle(0, 0, width, height);
        mRectangleBg.setColor(CommonConst.GrayColor.red,
                CommonConst.GrayColor.green, CommonConst.GrayColor.blue,
                CommonConst.GrayColor.alpha);
        mRectangleBg.setVisible(false);
        getLayer(2).addEntity(mRectangleBg);

        TextureRegion selectedButtonTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey);

        // 显示升级对话框
        TextureRegion textureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
        

        float dialogWidth = (textureRegion.getWidth() * mMapScale_Width);
        float dialogHeight = (textureRegion.getHeight()* mMapScale_Height);
        // The dialog is centered on the camera. For example, camera width 800 and a 400-wide frame
        // give x = 200.
        float dialogX = ((CommonConst.CAMERA_WIDTH - dialogWidth) / 2.0f);
        float dialogY = ((CommonConst.CAMERA_HEIGHT - dialogHeight) / 2.0f);
        // With ads enabled and the ad view not shown, the frame is pushed down. Its bottom then
        // sits one scaled button height above the camera bottom, which leaves room for the buttons
        // that hang below the frame.
        if (PortConst.enableAds
                && !CommonConst.ENABLE_SHOW_ADVIEW)
            dialogY = (CommonConst.CAMERA_HEIGHT - dialogHeight - selectedButtonTextureRegion
                    .getHeight() * CommonConst.CAMERA_SCALE_HEIGHT);
        mSpriteUpdateFrame = new Sprite(dialogX, dialogY, dialogWidth,
                dialogHeight, textureRegion.clone());
        getTopLayer().addEntity(mSpriteUpdateFrame);
        mSpriteUpdateFrame.setVisible(false);
        String title = mContext.getResources().getString(R.string.game_title_tips);
        Font dialogTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
        // The title is centered horizontally at dialogX + (dialogWidth - text width) / 2, and
        // placed 25 below the frame top.
        float titleX = dialogWidth
                - com.nordelio.games.common.Utils.getMaxCharacterLens(dialogTitleFont, title);
        titleX = dialogX + titleX / 2.0f;
        float titleY = dialogY + 25.0f * mMapScale_Height;
        mTextUpdateTitle = new ChangeableText(titleX, titleY, dialogTitleFont,
                title);
        mTextUpdateTitle.setPosition(titleX, titleY);
        getTopLayer().addEntity(mTextUpdateTitle);
        mTextUpdateTitle.setVisible(false);
        mTextUpdateTitle.setColor(0.0f, 0f, 0f);

        Font dialogContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
        String strHintText = mContext.getResources().getString(
                R.string.str_shop_knapscak_unlock);
        // 99999 only fills the initial text. The 200-character capacity passed below bounds any
        // hint set later.
        strHintText = String.format(strHintText, 99999);
        mTextUpdateHint = new ChangeableText(0, 0, dialogContentFont,
                strHintText, 200);
        float textHintX = mSpriteUpdateFrame.getX() + 55 * mMapScale_Width;
        float textHintY = mTextUpdateTitle.getY() + mTextUpdateTitle.getHeight()
                + 40 * mMapScale_Height;
        mTextUpdateHint.setPosition(textHintX, textHintY);
        getTopLayer().addEntity(mTextUpdateHint);
        mTextUpdateHint.setVisible(false);
        mTextUpdateHint.setColor(0.0f, 0f, 0f);

        float buttonWidth = (selectedButtonTextureRegion.getWidth() * mMapScale_Width);
        float buttonHeight = (selectedButtonTextureRegion.getHeight() * mMapScale_Height);
        // OK hangs below the frame's bottom edge on the left; Cancel hangs below it on the right
        // edge.
        float spriteOkX = mSpriteUpdateFrame.getX();
        float spriteOkY = mSpriteUpdateFrame.getY()
                + mSpriteUpdateFrame.getHeight();
        mSpriteUpdateOk = new Sprite(spriteOkX, spriteOkY, buttonWidth,
                buttonHeight, selectedButtonTextureRegion.clone()) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Acts only while a dialog is shown and not yet answered. The flag is set at once,
                // so repeated taps during the 0.8 s fade cannot run dialogOk twice. The fade goes
                // 0.4 s down to 0.6 alpha and 0.4 s back, and dialogOk runs when it ends. Always
                // returns true, so the touch is consumed even when ignored.
                if (!mShowDialog
                        || (mShowDialog && mShowDialogClick == false)) {
                    if (mShowDialog && mShowDialogClick == false) {
                        mShowDialogClick = true;

                        if (CommonConst.GAME_MUSIC_ON)
                            mContext.mResource
                                    .playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);

                        mSpriteUpdateOk
                                .addShapeModifier(new SequenceShapeModifier(
                                        new IShapeModifier.IShapeModifierListener() {
                                            public void onModifierFinished(
                                                    final IModifier<IShape> pModifier,
                                                    final IShape pItem) {
                                                dialogOk();
                                            }
                                        }, new AlphaModifier(0.4f, 1.0f,
                                        0.6f), new AlphaModifier(0.4f, 0.6f,
                                        1.0f)));
                        mTextUpgradeOk.addShapeModifier(new SequenceShapeModifier(
                                new AlphaModifier(0.4f, 1.0f, 0.6f),
                                new AlphaModifier(0.4f, 0.6f, 1.0f)));
                    }
                }
                return true;
            }
        };
        getTopLayer().addEntity(mSpriteUpdateOk);
        mSpriteUpdateOk.setVisible(false);

        str_ok = mContext.getResources().getString(R.string.str_button_yes);
        // Capacity is 10 characters. The label is created before it is positioned, because
        // centering uses its own width.
        mTextUpgradeOk = new ChangeableText(0, 0, dialogContentFont, str_ok, 10);
        float textOkX = mSpriteUpdateOk.getX()
                + (mSpriteUpdateOk.getWidth() - mTextUpgradeOk.getWidth()) / 2;
        float textOkY = mSpriteUpdateOk.getY()
                + (mSpriteUpdateOk.getHeight() - mTextUpgradeOk.getHeight()) / 2;

        getTopLayer().addEntity(mTextUpgradeOk);
        mTextUpgradeOk.setPosition(textOkX, textOkY);
        mTextUpgradeOk.setVisible(false);
        mTextUpgradeOk.setColor(0.0f, 0f, 0f);

        float spriteCancelX = mSpriteUpdateFrame.getX()
                + mSpriteUpdateFrame.getWidth() - buttonWidth;
        float spriteCancelY = mSpriteUpdateFrame.getY()
                + mSpriteUpdateFrame.getHeight();
        mSpriteUpdateCancel = new Sprite(spriteCancelX, spriteCancelY,
                buttonWidth, buttonHeight,
                selectedButtonTextureRegion.clone()) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (!mShowDialog
                        || (mShowDialog && mShowDialogClick == false)) {
                    if (mShowDialog && mShowDialogClick == false) {
                        mShowDialogClick = true;

                        if (CommonConst.GAME_MUSIC_ON)
                            mContext.mResource
                                    .playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);

                        mSpriteUpdateCancel
                                .addShapeModifier(new SequenceShapeModifier(
                                        new IShapeModifier.IShapeModifierListener() {
                                            public void onModifierFinished(
                                                    final IModifier<IShape> pModifier,
                                                    final IShape pItem) {
                                                // Unlike OK, cancel rechecks mShowDialog when the
                                                // fade ends. It does nothing if the dialog was
                                                // closed in the meantime.
                                                if (mShowDialog)
                                                    dialogCanel();
                                            }
                                        }, new AlphaModifier(0.4f, 1.0f,
                                        0.6f), new AlphaModifier(0.4f, 0.6f,
                                        1.0f)));
                        mTextUpgradeCancel
                                .addShapeModifier(new SequenceShapeModifier(
                                        new AlphaModifier(0.4f, 1.0f, 0.6f),
                                        new AlphaModifier(0.4f, 0.6f, 1.0f)));
                    }
                }
                return true;
            }
        };
        getTopLayer().addEntity(mSpriteUpdateCancel);
        mSpriteUpdateCancel.setVisible(false);

        str_cancel = mContext.getResources().getString(R.string.str_button_cancel);
        mTextUpgradeCancel = new ChangeableText(0, 0, dialogContentFont,
                str_cancel, 10);
        float textCancelX = mSpriteUpdateCancel.getX()
                + (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel
                .getWidth()) / 2;
        float textCancelY = mSpriteUpdateCancel.getY()
                + (mSpriteUpdateCancel.getHeight() - mTextUpgradeCancel
                .getHeight()) / 2;
        getTopLayer().addEntity(mTextUpgradeCancel);
        mTextUpgradeCancel.setPosition(textCancelX, textCancelY);
        mTextUpgradeCancel.setVisible(false);
        mTextUpgradeCancel.setColor(0.0f, 0f, 0f);

        str_exchange = mContext.getResources().getString(R.string.str_button_donow);
        str_later = mContext.getResources().getString(R.string.str_button_later);
    }

}
