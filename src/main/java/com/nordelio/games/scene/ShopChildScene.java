/*
 * Runs the pre-level shop: a mode start hint for story or arena mode, then a grid of eleven shop
 * entries and four knapsack slots. Tapping an egg buys it into the first free unlocked slot and
 * tapping a filled slot refunds it, both paid from mF2FShareTable.mTotalScore. The constructor
 * loads the saved tables and builds the hint on its own thread, while load() builds the shop and
 * its overlays on a background thread; once loadProduct is true the skip button reveals the shop,
 * and a per-frame handler then starts the help pages or pulses the help button. Overlays share one
 * set of flags: mShowDialog blocks shop touches, mShowDialogClick lets a dialog press act once,
 * mShowAlertDialog marks the confirm dialog and mShareFrameIndex names the open overlay, which
 * lets setBack and the close paths unwind them in order. Leaving through start or back writes both
 * tables and switches the activity status, and back first refunds slot contents and stump
 * upgrades.
 */
package com.nordelio.games.scene;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.cpa.Cumulation4CPATable;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.TContact;
import com.nordelio.games.flurry.FlurryDataRecord;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Shop popup that lists three ways to get gold, drawn above the scene and shown on demand.
 * This is a shop scene of knapsack slots that are unlocked with the shared total score. Entities
 * are drawn on layers 0 to 2, with the highest on top.
 */
public class ShopChildScene extends F2FScene {
	// ================================= Private Member =================================//
    // 商店或者关卡选择场景
    //游戏主Activity
    private F2FGameActivity mContext;
    /**
     * Built by initializeFlurry with Const.GAME_MODE_SCENE. setCheckPointData receives events for
     * SMS sends, game start, eggs placed in slots and stump upgrades.
     */
    public FlurryDataRecord mFlurryData;

    // 商店金币
    private Sprite mSpriteGold;
    /**
     * Shows mF2FShareTable.mTotalScore. Every change to the score here is followed by
     * setTotalScore, which also re-centres the text, or by a direct setText.
     */
    private ChangeableText mTotalGold;
    /**
     * Loaded in the constructor and written by writeTableInfo on leaving. It holds knapsack unlock
     * status, special egg unlock status, the SMS bonus already granted and the achievement
     * counters.
     */
    public PropInformationTable mPropInfoTable = new PropInformationTable();

    // 所有游戏共用的数据
    public AllGameShareTable mF2FShareTable = new AllGameShareTable();

    /**
     * Lets onDrawFinsh start the hint animation on its first call only.
     */
    private boolean isDrawFinish = false;
    private Sprite mSpriteShopBg;
    //返回按钮
    private AnimatedSprite mButtonBack;
    private ChangeableText mTextBack;
    //获取更多金币按钮
    private AnimatedSprite mButtonGetGold;
    private ChangeableText mTextGetGold;
    private Rectangle mRectangleBg;
    //等级背景图片
    private Sprite mSpriteLevelBg;
    private AnimatedSprite mButtonNext;
    private ChangeableText mTextNext;
    private AnimatedSprite mButtonSkip;
    private ChangeableText mTextSkip;
	/**
	 * Every texture size and pixel offset below is multiplied by these, so at 1 the popup uses
	 * native texture sizes.
	 */
    //宽度比例
    private float mMapScale_Width = 1.0f;
    //高度比例
    private float mMapScale_Height = 1.0f;
    /**
     * Set true by load() on the loader thread and read by the update handler and the skip button
     * on the engine thread, hence volatile. True means the shop is fully built and its first help
     * has not run yet. loadShopHelp sets it back to false.
     */
    private volatile boolean loadProduct = false;
    public long mShowCaptionDelay = 1000;
    /**
     * Y of the knapsack row, derived in loadProduct from the three rows of entries above it. The
     * stump entry is also placed on this row.
     */
    private float mKnapsackY = 0.0f;
	/**
	 * Touches act only while mShowDialog is true, mShowDialogClick is false and mShowAlertDialog
	 * is false.
	 */
    //显示帮助标志
    private boolean mShowDialog = false;
    /**
     * Set when a dialog, share or contact button accepts a press, so further presses are ignored
     * until the action's animation ends and the flag is cleared again.
     */
    private boolean mShowDialogClick = false;
	//------------------------------ 分享弹出框 ---------------------
    private Rectangle mShareListRectangleBg;
	// prop upgrade dialog
    private Sprite mSpriteUpdateFrame;
    private ChangeableText mTextUpdateTitle;
    private ChangeableText mTextUpdateHint;
    private Sprite mSpriteUpdateOk;
    private ChangeableText mTextUpgradeOk;
    private Sprite mSpriteUpdateCancel;
    private ChangeableText mTextUpgradeCancel;
    /**
     * Dialog button labels, read in loadDialog. showDialog restores str_ok and str_cancel on every
     * call, and the CPA exchange dialog swaps in str_exchange and str_later.
     */
    String str_ok = "";
    String str_cancel = "";
    String str_exchange = "";
    String str_later = "";

    /**
     * Bear icons of the story hint, indexed by bear type. Entries stay null for types the level
     * never spawns, so every loop over them checks for null.
     */
    private AnimatedSprite[] mSpriteDialog = new AnimatedSprite[4];
    /**
     * Count labels paired with mSpriteDialog and created only where that entry is created.
     */
    private ChangeableText[] mTextCount = new ChangeableText[4];

    /**
     * Contact arrows of the SMS frame. Each is a Button whose id selects its direction and its
     * tiles.
     */
    private Button mButtonContactUp;
    private Button mButtonContactNext;
	// contact
    volatile ArrayList<TContact> mContacts = new ArrayList<TContact>();
    /**
     * Position in mContacts. contactNext and contactUp wrap it at both ends.
     */
    int mContactIndex = 0;
	// Message
    private String mStrNumber = "";
    /**
     * Message body sent by sendSMS. mStrContent1 and mStrContent2 keep the wrapped bonus and limit
     * hints.
     */
    private String mStrContent0 = "";
    private String mStrContent1 = "";
    private String mStrContent2 = "";

    /**
     * Help button at the top. After ten seconds without interaction checkStatus pulses it.
     */
    private AnimatedSprite mHelpButton;
    /**
     * Level label, created only in story mode and otherwise null.
     */
    private ChangeableText mLevelHint;
    //帮助遮罩
    private Rectangle mRectHelp;

    /**
     * The three entries of the get-gold list, stacked and each paired with a caption.
     */
    private AnimatedSprite mSpriteShare1;
    private AnimatedSprite mSpriteShare2;
    private AnimatedSprite mSpriteShare3;
    private ChangeableText mTextShare1;
    private ChangeableText mTextShare2;
    private ChangeableText mTextShare3;
    /**
     * Arena title of the mode hint. It starts above the screen and loadArenaModifier drops it in.
     */
    private ChangeableText mTextArena;
    /**
     * Name of the current contact inside the SMS frame.
     */
    private ChangeableText mTextNumber;

    /**
     * Index into mProduct that the prop unlock or stump upgrade dialog acts on, set by showDialog
     * and read by dialogOk.
     */
    private int mUpdatePropIndex = -1;
    /**
     * Index into mKnapsack that the knapsack unlock dialog acts on.
     */
    private int mUnlockKnapsack = -1;
    /**
     * Kind of dialog being shown, one of the codes below, or -1 when none. removeUpgradeDialog and
     * removeModeStartHint reset it.
     */
    private int mDialogType = -1;
    /**
     * Dialog codes passed to showDialog and compared against mDialogType. They decide which texts,
     * which frame and which action in dialogOk and dialogCancel apply.
     */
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
    /**
     * True while a confirm or alert frame from showDialog is up. Share buttons ignore touches
     * meanwhile, and setBack closes this frame before any overlay beneath it.
     */
    private boolean mShowAlertDialog = false;

    //帮助按钮效果
    private int mShareFrameIndex = -1;
    //控制纽点击时间防止玩家误操作
    private boolean isButtonClick = false;

    /**
     * Explanation text under the mode start hint.
     */
    private ChangeableText mTextDialog1;
    private ChangeableText mTextDialog2;
    /**
     * Wrapped invitation text shown inside the SMS frame.
     */
    private ChangeableText mSMSContent;
    /**
     * One close button for both the share list and the SMS frame. showShareList and showSMS move
     * it to the matching corner.
     */
    private Sprite mSpriteShareClose;

	// invite friend interface
    private Sprite mSpriteShareFrame;
    private Sprite mSpriteShareLight;
    private Sprite mSpriteShareSend;
    Cumulation4CPATable mCumulation4cpaTable;

	//Knapsack
    //背包
    private ArrayList<Product> mKnapsack = new ArrayList<Product>();
	/**
	 * loadProduct replaces this array with the table's array.
	 */
    // 背包可用状态
    private int[] KnapsackStatus = new int[4];
    /**
     * Every product frame and knapsack sprite, added as each is loaded. setBtnScale uses it to
     * shrink every sprite but the touched one.
     */
    ArrayList<AnimatedSprite> btnList = new ArrayList<AnimatedSprite>();

    //帮助显示的步数
    private int mHelpIndex = 0;
    //每一步的游戏帮助的图片纹理
    private ArrayList<Sprite> mSpriteHelps = new ArrayList<Sprite>();
    //每一步的游戏帮助的图片上对应的文字
    private Text[][] mTextHelps = new Text[4][];
    /**
     * Time of the last interaction. checkStatus pulses the help button when ten seconds pass after
     * it.
     */
    private long updateHelpTime = 0;
	/** 新手引导 */
    //判定指定帮助是否显示
    private boolean[] mHelpEnable = new boolean[4];
    float targetx = 0.0f;
    float targety = 0.0f;
    float girlx = 0.0f;
    float girly = 0.0f;

    /**
     * The eleven shop entries, indexed by type: 0 to 9 are eggs and 10 is the stump.
     * unloadAreaTouch and loadAreaTouch loop over exactly these eleven.
     */
    private ArrayList<Product> mProduct = new ArrayList<Product>();
	//选中商品
    private int mSelectedProduct = -1;
    /**
     * 0 when a shop entry is selected, 1 when a knapsack slot is selected.
     */
    private int mSelectedStatus = -1;
    /**
     * Egg type pressed last, or -1 for the stump or after a slot press. checkRelease buys it.
     */
    private int selectedProp = -1;
    /**
     * Slot pressed last and holding a prop, or -1. checkRelease then takes the prop out of that
     * slot.
     */
    private int touchKnapsackIndex = -1;
    /**
     * Read once in the constructor. It decides the look and sound of the second get-gold entry and
     * whether the task wall and updateCpa act.
     */
    private boolean isCanUseSim = false;

    /**
     * Three bears that walk across the story hint, created by loadBears.
     */
    private AnimatedSprite[] mSpriteBears;

    /**
     * Full-screen background of the mode start hint, drawn over the shop on the top layer.
     */
    private Sprite mSpriteModeStartHint;
    private Sprite mSpriteStart_Story1;
    private Sprite mSpriteStart_Arena1;
    private Sprite mSpriteStart_Arena2;
    private AnimatedSprite mSpriteStart_Arena3;
    private Sprite mSpriteStart_Arena4;
    private ChangeableText mTextSend;
    private ChangeableText mTextHintGetGold1;
    private ChangeableText mTextHintGetGold2;

    /**
     * Stump level, read by Product.load to choose the stump texts, tiles and upgrade price.
     */
    //树桩类型
    private int mStumpType = 0;
    boolean isLoadDialog = false;
    boolean isNext = false;
    boolean isLoadIntroduction = false;
    boolean isFirstIntroduction = true;
    boolean isIntroductionOver = false;

    //已选框图片
    private Sprite mSpriteSelected;
    /**
     * Holds the construction time first. loadModeHintAnimation then turns it into the milliseconds
     * elapsed until the first draw.
     */
    private long mModeHintDelay = 0;

    /**
     * Order matters here: the tables must be loaded before load() reads them on the loader thread,
     * and the hint is built here so it covers the screen while the shop is still being built.
     */
    public ShopChildScene(final F2FGameActivity pContext) {
        // Four layers: the shop uses 0 to 2, and overlays go to the top layer.
        super(4, pContext);
        mContext = pContext;
        loadTableInfo();
        initializeFlurry();
        // Fixed for the life of the scene. No later code re-checks SIM availability.
        isCanUseSim = Utils.isCanUseSim(pContext);
        // 场景资源在后台线程中加载
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Builds the shop, dialogs, help and share overlays off the calling thread. The
                // scene runs meanwhile, and loadProduct tells the rest of the code when this is
                // done.
                load();
            }
        }).start();
        // Built synchronously, so the hint sprites exist before the showDialog call below makes
        // them visible.
        loadModeHint();
        mModeHintDelay = System.currentTimeMillis();
        // Runs every frame: checkStatus drives the help, and updateCpa picks up gold returned from
        // the task wall.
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
        // Mode 0 shows the story hint and any other mode the arena hint. Either path sets
        // mShowDialog, which keeps shop touches off until the skip button closes the hint.
        if(Const.GAME_MODE_SCENE == 0) 
			showDialog(0, "", DIALOG_STORY_MODE_HINT);
		else
			showDialog(0, "", DIALOG_NORMAL_MODE_HINT);
    }
    
	/**
	 * Each table is loaded in its own try block. A failure is logged and that table keeps its
	 * default fields while the other still loads.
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
			// Raises a low saved score to Const.MIN_GOLD_COUNT, so the shop never opens with less
			// than that.
			if(mF2FShareTable.mTotalScore < Const.MIN_GOLD_COUNT) {
				mF2FShareTable.mTotalScore = Const.MIN_GOLD_COUNT;
			}
		} catch(Exception e) {
			Log.e("load f2f share error!", e.toString());
		}
	}
	
	/**
	 * Writes both tables on leaving the shop, each in its own try block, so a failing write of one
	 * does not skip the other.
	 */
	private void writeTableInfo() {
		try{
			mPropInfoTable.write(mContext);
		} catch(Exception e) {
			Log.e("write game information error!", e.toString());
		}
		
		try {
			// The same floor as on load is applied before saving.
			if(mF2FShareTable.mTotalScore < Const.MIN_GOLD_COUNT) {
				mF2FShareTable.mTotalScore = Const.MIN_GOLD_COUNT;
			}
			mF2FShareTable.write(mContext);
		} catch(Exception e) {
			Log.e("write f2f share error!", e.toString());
		}
	}

    /**
     * Starts the hint animation on the first call only, once the scene is being drawn.
     */
    @Override
    public void onDrawFinsh() {
        if (!isDrawFinish) {
            isDrawFinish = true;
            loadModeHintAnimation();
        }
    }

    /**
     * Keeps both scale factors at 1, so every texture size and offset below stays in native
     * texture units.
     */
    private void loadSceneSize() {
        mMapScale_Width = 1.0f;
        mMapScale_Height = 1.0f;
    }

    /**
     * The order of steps is needed: unloadAreaTouch unregisters sprites that loadBg, loadProduct
     * and loadHelp create, and disableBg hides the sprites of loadBg and loadTotalScore.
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

        // Shop touches stay off while the mode hint is up. removeModeStartHint registers them
        // again.
        unloadAreaTouch();
        disableBg();
        // Set last, so any reader that sees true finds every entity built.
        loadProduct = true;
    }
    
    /**
     * Updates the gold text and centres it in a field that starts 38 units right of the gold icon
     * and is 112 units wide, both through Utils.getWidth.
     */
    private void setTotalScore()
    {
    	mTotalGold.setText(String.valueOf(mF2FShareTable.mTotalScore));
		// If Utils.getWidth leaves 38 and 112 unchanged and the text is 40 wide, x = goldX + 38 +
		// (112 - 40) / 2 = goldX + 74.
		float x = mSpriteGold.getX()+Utils.getWidth(38.0f)+(Utils.getWidth(112.0f)-mTotalGold.getWidth())/2;
		float y = mSpriteGold.getY()+(mSpriteGold.getHeight()-mTotalGold.getHeight())/2;
		mTotalGold.setPosition(x, y);
    }

    /**
     * Hides the shop background, buttons, gold and level display while the mode hint is up. The
     * level sprites exist only in story mode, hence the null checks.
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
        // mSpriteLevelBg is created only in story mode.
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
     * Runs when the Ok fade ends. mShowDialogClick stays true during the action so no other button
     * reacts, and removeUpgradeDialog clears it afterwards.
     */
    private void dialogOk() {
        updateHelpTime = System.currentTimeMillis();
        mShowDialogClick = true;
        if (mDialogType == DIALOG_PROP_UNLOCK
                || mDialogType == DIALOG_PROP_UPGRADE) {
            // Prop unlock and stump upgrade both use Product.doUnlock, which tells the two apart
            // by the entry's type.
            mProduct.get(mUpdatePropIndex).doUnlock();
        } else if (mDialogType == DIALOG_KNAPSACK_UNLOCK) {
            // Can open a share child scene before the dialog is removed below. setBack clears that
            // child scene before anything else.
            mKnapsack.get(mUnlockKnapsack).doUnlock_Knapsack();
        } else if (mDialogType == DIALOG_WARNING) {
        } else if (mDialogType == DIALOG_GOLD_NOT_ENOUGH) {
        }
        // Hides the frame, unregisters its buttons and resets mDialogType to -1.
        removeUpgradeDialog();
    }

    /**
     * Cancel never unlocks anything. For the warning and the tutorial limit it resets the next
     * button to tile 0 and clears isButtonClick, so that button can be pressed again.
     */
    private void dialogCancel() {
        updateHelpTime = System.currentTimeMillis();
        mShowDialogClick = true;
        if (mDialogType == DIALOG_PROP_UNLOCK
                || mDialogType == DIALOG_PROP_UPGRADE
                || mDialogType == DIALOG_KNAPSACK_UNLOCK) {
        } else if (mDialogType == DIALOG_WARNING || mDialogType == DIALOG_LIMIT_TUTORIAL) {
            mButtonNext.setCurrentTileIndex(0);
            isButtonClick = false;
        } else if (mDialogType == DIALOG_GOLD_NOT_ENOUGH) {

        }
        // Clears mShowAlertDialog and mShowDialogClick. It clears mShowDialog only when no share
        // or help overlay is open.
        removeUpgradeDialog();
    }

    /**
     * Builds the confirm dialog hidden: a gray full-screen rectangle on layer 2, a centred frame,
     * title, message, and Ok and Cancel sprites below the frame. Touch areas are registered only
     * when showDialogFrame1 or showDialogFrame2 shows the frame.
     */
    private void loadDialog() {
        float width = CommonConst.CAMERA_WIDTH;
        float height = CommonConst.CAMERA_HEIGHT;
        // Dims and covers the shop behind any dialog or overlay.
        mRectangleBg = new Rectangle(0, 0, width, height);
        mRectangleBg.setColor(CommonConst.GrayColor.red,
                CommonConst.GrayColor.green, CommonConst.GrayColor.blue,
                CommonConst.GrayColor.alpha);
        mRectangleBg.setVisible(false);
        getLayer(2).addEntity(mRectangleBg);

        // Blank button texture used for both dialog buttons, and for the frame offset when ads are
        // on.
        TextureRegion selectedButtonTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey);

        // 显示升级对话框
        TextureRegion textureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
        

        // The frame keeps its texture size and is centred on the camera.
        float dialogWidth = (textureRegion.getWidth() * mMapScale_Width);
        float dialogHeight = (textureRegion.getHeight()* mMapScale_Height);
        float dialogX = ((CommonConst.CAMERA_WIDTH - dialogWidth) / 2.0f);
        float dialogY = ((CommonConst.CAMERA_HEIGHT - dialogHeight) / 2.0f);
        // With ads enabled but the ad view not shown, the frame is pushed down so that one
        // camera-scaled button height remains below it for the buttons.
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
        // Centres the title on the frame. With a frame 400 wide and a title 120 wide the title
        // starts at dialogX + 140.
        float titleX = dialogWidth
                - Utils.getMaxCharacterLens(dialogTitleFont, title);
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
        // Formatted with 99999 so the first text is long, and the capacity is set to 200
        // characters because showDialog later puts longer wrapped messages here.
        strHintText = String.format(strHintText, 99999);
        mTextUpdateHint = new ChangeableText(0, 0, dialogContentFont,
                strHintText, 200);
        // The message starts 55 units inside the frame and 40 units below the title.
        float textHintX = mSpriteUpdateFrame.getX() + 55 * mMapScale_Width;
        float textHintY = mTextUpdateTitle.getY() + mTextUpdateTitle.getHeight()
                + 40 * mMapScale_Height;
        mTextUpdateHint.setPosition(textHintX, textHintY);
        getTopLayer().addEntity(mTextUpdateHint);
        mTextUpdateHint.setVisible(false);
        mTextUpdateHint.setColor(0.0f, 0f, 0f);

        // Both dialog buttons keep the blank texture's size.
        float buttonWidth = (selectedButtonTextureRegion.getWidth() * mMapScale_Width);
        float buttonHeight = (selectedButtonTextureRegion.getHeight() * mMapScale_Height);
        // Ok hangs below the frame's bottom-left corner, and Cancel below its bottom-right corner.
        float spriteOkX = mSpriteUpdateFrame.getX();
        float spriteOkY = mSpriteUpdateFrame.getY()
                + mSpriteUpdateFrame.getHeight();
        mSpriteUpdateOk = new Sprite(spriteOkX, spriteOkY, buttonWidth,
                buttonHeight, selectedButtonTextureRegion.clone()) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // In effect a press acts only while a dialog is shown and no press is pending. The
                // touch is consumed either way, so it never reaches entities beneath.
                if (!mShowDialog
                        || (mShowDialog && mShowDialogClick == false)) {
                    if (mShowDialog && mShowDialogClick == false) {
                        mShowDialogClick = true;

                        if (CommonConst.GAME_MUSIC_ON)
                            mContext.mResource
                                    .playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);

                        // The Ok sprite fades 1 to 0.6 to 1 over 0.8 s, and dialogOk runs when the
                        // fade ends.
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
                        // The label fades with its button but has no listener.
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
        // Capacity 10 leaves room for the longer exchange label that showDialog may put here.
        mTextUpgradeOk = new ChangeableText(0, 0, dialogContentFont, str_ok, 10);
        float textOkX = mSpriteUpdateOk.getX()
                + (mSpriteUpdateOk.getWidth() - mTextUpgradeOk.getWidth()) / 2;
        float textOkY = mSpriteUpdateOk.getY()
                + (mSpriteUpdateOk.getHeight() - mTextUpgradeOk.getHeight()) / 2;

        getTopLayer().addEntity(mTextUpgradeOk);
        mTextUpgradeOk.setPosition(textOkX, textOkY);
        mTextUpgradeOk.setVisible(false);
        mTextUpgradeOk.setColor(0.0f, 0f, 0f);

        // Right edge of the frame minus the button width, so both buttons line up with the frame
        // edges.
        float spriteCancelX = mSpriteUpdateFrame.getX()
                + mSpriteUpdateFrame.getWidth() - buttonWidth;
        float spriteCancelY = mSpriteUpdateFrame.getY()
                + mSpriteUpdateFrame.getHeight();
        mSpriteUpdateCancel = new Sprite(spriteCancelX, spriteCancelY,
                buttonWidth, buttonHeight,
                selectedButtonTextureRegion.clone()) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Same gate as the Ok button.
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
                                                // Skips dialogCancel when mShowDialog was cleared
                                                // during the 0.8 s fade, for instance by setBack
                                                // closing the dialog.
                                                if (mShowDialog)
                                                    dialogCancel();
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

        // showDialogFrame1 relabels this sprite with str_ok, so one-button alerts still end
        // through dialogCancel.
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

        // Labels for DIALOG_CPA_EXCHANGE, which showDialog swaps in.
        str_exchange = mContext.getResources().getString(R.string.str_button_donow);
        str_later = mContext.getResources().getString(R.string.str_button_later);
    }


	/**
	 * Builds the get-gold list hidden: a translucent white box at 80% by 70% of the camera, a
	 * light sprite, the close button and three stacked entries with captions.
	 */
	private void loadPayInterface() {

		// With a camera 480 by 800 the box is 384 by 560 and starts at (48, 120).
		float width = CommonConst.CAMERA_WIDTH * 0.8f;
		float height = CommonConst.CAMERA_HEIGHT * 0.7f;
		float px = (CommonConst.CAMERA_WIDTH - width)/2; 
		float py = (CommonConst.CAMERA_HEIGHT - height)/2; 
		mShareListRectangleBg = new Rectangle(px,py,width,height);
		mShareListRectangleBg.setColor(1F, 1F, 1F,0.4f);
		mShareListRectangleBg.setVisible(false);
		this.getLayer(2).addEntity(mShareListRectangleBg);

		// 加载图片
		TextureRegion shareLightRegion = mContext.mResource.
		getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_LIGHT.mKey);
		// The light keeps its texture size and is centred on the camera.
		float shareLightWidth = shareLightRegion.getWidth() * mMapScale_Width;
		float shareLightHeight = shareLightRegion.getHeight() * mMapScale_Height;
		float shareLightX = (CommonConst.CAMERA_WIDTH - shareLightWidth)/2; 
		float shareLightY = (CommonConst.CAMERA_HEIGHT - shareLightHeight)/2; 
		mSpriteShareLight = new Sprite(shareLightX, shareLightY,
				shareLightWidth, shareLightHeight,
				shareLightRegion.clone()) ;
		this.getTopLayer().addEntity(mSpriteShareLight);
		mSpriteShareLight.setVisible(false);

		TextureRegion shareCloseRegion = mContext.mResource.
		getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_CLOSE.mKey);
		float shareCloseWidth = shareCloseRegion.getWidth() * mMapScale_Width;
		float shareCloseHeight = shareCloseRegion.getHeight() * mMapScale_Height;
		// Puts the close button 10 units inside the box's top-right corner. showShareList sets the
		// same spot again, and showSMS moves it.
		float shareCloseX = mShareListRectangleBg.getX() +
		mShareListRectangleBg.getWidth() - shareCloseWidth - 10 * mMapScale_Width; 
		float shareCloseY = mShareListRectangleBg.getY() + 10 * mMapScale_Height; 
		mSpriteShareClose = new Sprite(shareCloseX, shareCloseY,
				shareCloseWidth, shareCloseHeight,
				shareCloseRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Acts only while an overlay is up, no press is pending and no confirm frame
				// covers it.
				if (mShowDialog && !mShowDialogClick &&
						!mShowAlertDialog) {
					mShowDialogClick = true;
					if(CommonConst.GAME_MUSIC_ON){
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}

					// closeShare runs when the 0.8 s fade ends and clears mShowDialogClick.
					mSpriteShareClose.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(IModifier<IShape> pIModifier, IShape pShape) {
									closeShare();
								}
							},
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
				}
				return true;
			}
		};
		mSpriteShareClose.setVisible(false);
		this.getTopLayer().addEntity(mSpriteShareClose);
		
		// 分享 
		TiledTextureRegion shareItemRegion = 
		mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_ITEM.mKey);
		// All three entries share one tiled texture and keep a single tile's size.
		float shareItemWidth = shareItemRegion.getTileWidth() * mMapScale_Width;
		float shareItemHeight = shareItemRegion.getTileHeight() * mMapScale_Height;
		
		// Entries are centred horizontally in the box.
		float shareX = mShareListRectangleBg.getX() + (mShareListRectangleBg.getWidth() - shareItemWidth) /2; 
		// Entry n (from 0) sits at box top + n × itemHeight + 60 × (n + 1). With items 100 high
		// that gives 60, 220 and 380.
		float shareY = mShareListRectangleBg.getY() + 60 * mMapScale_Height; 
		mSpriteShare1 = new AnimatedSprite(shareX, shareY,
				shareItemWidth, shareItemHeight,
				shareItemRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (mShowDialog && !mShowDialogClick &&
						!mShowAlertDialog) {
					mShowDialogClick = true;
					
					if(CommonConst.GAME_MUSIC_ON){
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					// Plays the tiles once at 500 ms each, then resets to tile 0 and opens the SMS
					// frame. showSMS clears mShowDialogClick again.
					mSpriteShare1.animate(500, 0, new IAnimationListener() {
						
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							// Restores tile 0 because the animation leaves the last tile showing.
							mSpriteShare1.setCurrentTileIndex(0);
							showSMS();
						}
					});
				}
				return true;
			}
		};
		this.getTopLayer().addEntity(mSpriteShare1);
		mSpriteShare1.setVisible(false);
		mSpriteShare1.setCurrentTileIndex(0);

		Font font = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		String pay = mContext.getResources().getString(R.string.str_shop_getgold1);
		mTextShare1 = new ChangeableText(0, 0, font, pay);
		float textShare1X = mSpriteShare1.getX() + (mSpriteShare1.getWidth() - mTextShare1.getWidth())/2;
		float textShare1Y = mSpriteShare1.getY() + (mSpriteShare1.getHeight() - mTextShare1.getHeight())/2;
		this.getTopLayer().addEntity(mTextShare1);
		mTextShare1.setPosition(textShare1X, textShare1Y);
		
		mTextShare1.setVisible(false);
		mTextShare1.setColor(1, 1, 1);
		// The caption is drawn at 80% size around its centre.
		mTextShare1.setScale(0.8f);		
		
		
		shareX = mShareListRectangleBg.getX() + (mShareListRectangleBg.getWidth() - shareItemWidth) /2; 
		// Second entry: one item height and 120 units below the box top.
		shareY = mShareListRectangleBg.getY() + shareItemHeight + 120 * mMapScale_Height; 
		mSpriteShare2 = new AnimatedSprite(shareX, shareY,
				shareItemWidth, shareItemHeight,
				shareItemRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (mShowDialog && !mShowDialogClick &&
						!mShowAlertDialog) {
					// The sound depends on SIM availability, and the pulse and the task-wall call
					// run in both cases.
					mShowDialogClick = true;
					if(isCanUseSim){
						if(CommonConst.GAME_MUSIC_ON){
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
					}else{
						if(CommonConst.GAME_MUSIC_ON){
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
						}
					}
					// When the fade ends the click flag is cleared and loadTaskWall runs. Without
					// a SIM loadTaskWall does nothing, so the list simply stays open.
					mSpriteShare2.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(IModifier<IShape> pIModifier, IShape pShape) {
									// Cleared here rather than by a close path, because the list
									// stays on screen.
									mShowDialogClick = false;
									loadTaskWall();
								}
							},
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
					mTextShare2.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
				}
				return true;
			}
		};
		this.getTopLayer().addEntity(mSpriteShare2);
		mSpriteShare2.setVisible(false);
		// Tile 0 with white text when a SIM can be used, tile 1 with black text otherwise.
		if(isCanUseSim){
			mSpriteShare2.setCurrentTileIndex(0);
		}else{
			mSpriteShare2.setCurrentTileIndex(1);
		}

		pay = mContext.getResources().getString(R.string.str_shop_getgold2);
		mTextShare2 = new ChangeableText(0, 0, font, pay);
		float textShare2X = mSpriteShare2.getX() + (mSpriteShare2.getWidth() - mTextShare2.getWidth())/2;
		float textShare2Y = mSpriteShare2.getY() + (mSpriteShare2.getHeight() - mTextShare2.getHeight())/2;
		this.getTopLayer().addEntity(mTextShare2);
		mTextShare2.setPosition(textShare2X, textShare2Y);
		
		mTextShare2.setVisible(false);
		if(isCanUseSim){
			mTextShare2.setColor(1, 1, 1);
		}else{
			mTextShare2.setColor(0, 0, 0);
		}
		mTextShare2.setScale(0.8f);
		

		shareX = mShareListRectangleBg.getX() + (mShareListRectangleBg.getWidth() - shareItemWidth) /2; 
		// Third entry: two item heights and 180 units below the box top.
		shareY = mShareListRectangleBg.getY() + shareItemHeight * 2 + 180 * mMapScale_Height; 
		mSpriteShare3 = new AnimatedSprite(shareX, shareY,
				shareItemWidth, shareItemHeight,
				shareItemRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (mShowDialog && !mShowDialogClick &&
						!mShowAlertDialog) {
					// This entry always plays the prohibit sound and only pulses. It has no other
					// action.
					mShowDialogClick = true;
					if(CommonConst.GAME_MUSIC_ON){
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
					}
					mSpriteShare3.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(IModifier<IShape> pIModifier, IShape pShape) {
									mShowDialogClick = false;
								}
							},
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
					mTextShare3.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
				}
				return true;
			}
		};
		this.getTopLayer().addEntity(mSpriteShare3);
		mSpriteShare3.setVisible(false);
		// Always tile 1, and its caption is black.
		mSpriteShare3.setCurrentTileIndex(1);

		pay = mContext.getResources().getString(R.string.str_shop_getgold3);
		mTextShare3 = new ChangeableText(0, 0, font, pay);
		float textShare3X = mSpriteShare3.getX() + (mSpriteShare3.getWidth() - mTextShare3.getWidth())/2;
		float textShare3Y = mSpriteShare3.getY() + (mSpriteShare3.getHeight() - mTextShare3.getHeight())/2;
		this.getTopLayer().addEntity(mTextShare3);
		mTextShare3.setPosition(textShare3X, textShare3Y);
		
		mTextShare3.setVisible(false);
		mTextShare3.setColor(0, 0, 0);
		mTextShare3.setScale(0.8f);
		
	}

	/**
	 * Opens the task wall only when a SIM can be used.
	 */
	private void loadTaskWall(){
		if(isCanUseSim){
			showTaskWall();
		}
	}
	/**
	 * Hands the current score to Const.GAME_GOLD_4_CPA and posts message 0 to the activity's
	 * showCPAHandler. updateCpa later copies the value back when Const.checkBackFromCapInterface
	 * is set.
	 */
	private void showTaskWall() {
		Const.GAME_GOLD_4_CPA = mF2FShareTable.mTotalScore;
		mContext.showCPAHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Builds the SMS invitation frame hidden: frame, send button, texts, contact name and arrows.
	 * It also starts loading contacts on a separate thread.
	 */
	private void loadInviteFriends() {
		// share frame
		TextureRegion pTextureRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_FRAME.mKey);
		float frameWidth = pTextureRegion.getWidth() * mMapScale_Width;
		float frameHeight = pTextureRegion.getHeight() * mMapScale_Height;
		// The frame keeps its texture size and is centred on the camera.
		float space = CommonConst.CAMERA_WIDTH - frameWidth;
		float framePosX = space / 2;
		space = CommonConst.CAMERA_HEIGHT - frameHeight;
		float framePosY = space / 2;
		mSpriteShareFrame = new Sprite(framePosX, framePosY,
				frameWidth, frameHeight, pTextureRegion.clone());
		mSpriteShareFrame.setVisible(false);
		getTopLayer().addEntity(mSpriteShareFrame);
		
		// send button
		pTextureRegion = mContext.mResource
			.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_SEND.mKey);
		float buttonWidth = pTextureRegion.getWidth() * mMapScale_Width;
		float buttonHeight = pTextureRegion.getHeight() * mMapScale_Height;
		// The send button hangs below the frame's bottom-right corner.
		float buttonPosX = mSpriteShareFrame.getX() 
				+ mSpriteShareFrame.getWidth() - buttonWidth;
		float buttonPosY = mSpriteShareFrame.getY() 
				+ mSpriteShareFrame.getHeight();
		mSpriteShareSend = new Sprite(
				buttonPosX, buttonPosY, 
				buttonWidth, buttonHeight, pTextureRegion.clone())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Same overlay gate as the share entries.
				if (mShowDialog && !mShowDialogClick && !mShowAlertDialog) {
					mShowDialogClick = true;
					
					// With no number the prohibit sound plays, yet the fade still ends in sendSMS,
					// which then only clears mShowDialogClick.
					if(mStrNumber.equals("")) {
						if(CommonConst.GAME_MUSIC_ON) {
							mContext.mResource
								.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
						}
					}
					else {
						if(CommonConst.GAME_MUSIC_ON) {
							mContext.mResource
								.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
					}

					// Sprite
					this.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pShape) {
									// Runs after the 0.8 s fade. sendSMS resets the click flag on
									// every path.
									sendSMS();
								}
							}, new AlphaModifier(0.4f, 1, 0.6f),
							new AlphaModifier(0.4f, 0.6f, 1)));
					
					// Text
					mTextSend
							.addShapeModifier(new SequenceShapeModifier(
									new AlphaModifier(0.4f, 1, 0.6f),
									new AlphaModifier(0.4f, 0.6f, 1)));
				}
				
				return true;
			}
		};
		mSpriteShareSend.setVisible(false);
		getTopLayer().addEntity(mSpriteShareSend);

		Font mFont = mContext.mResource
			.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		String text = mContext.getResources().getString(R.string.str_shop_sendsms);
		mTextSend = new ChangeableText(0, 0, mFont, text);
		buttonPosX = mSpriteShareSend.getX() 
			+ (mSpriteShareSend.getWidth() - mTextSend.getWidth()) / 2;
		buttonPosY = mSpriteShareSend.getY() 
			+ (mSpriteShareSend.getHeight() - mTextSend.getHeight()) / 2;
		getTopLayer().addEntity(mTextSend);
		mTextSend.setPosition(buttonPosX, buttonPosY);
		mTextSend.setVisible(false);
		mTextSend.setColor(1f, 1f, 1f);

		text = mContext.getResources().getString(
			R.string.str_shop_sms);
		// Wraps the shown text at 340 units times CAMERA_SCALE_WIDTH. The message actually sent is
		// mStrContent0, not this text.
		text = Utils.getSplitString(340 * CommonConst.CAMERA_SCALE_WIDTH,
				mFont, text);
		
		mStrContent0 = mContext.getResources().getString(
				R.string.str_shop_sms_content);
		// Puts Const.downloadUrl1 in place of the @URL1@ marker of the message body.
		mStrContent0 = mStrContent0.replace("@URL1@", Const.downloadUrl1);
		
		float textPosX = mSpriteShareFrame.getX() + 30 * mMapScale_Width;
		float textPosY = mSpriteShareFrame.getY() + 110 * mMapScale_Height;
		mSMSContent = new ChangeableText(textPosX, textPosY, mFont, text);
		getTopLayer().addEntity(mSMSContent);
		mSMSContent.setVisible(false);
		mSMSContent.setColor(0f, 0f, 0f);
		mSMSContent.setScaleCenter(0, 0);
		mSMSContent.setScale(0.8f);
		
		// default bonus to give user
		int bonus = Const.SEND_SMS_BONUS;
		// Bonus hint with Const.SEND_SMS_BONUS formatted in, shown while a send can still earn the
		// bonus.
		String textBonus = mContext.getResources().getString(R.string.str_shop_sms_bonus);
		textBonus = String.format(textBonus, bonus);
		textBonus = Utils.getSplitString(340 * CommonConst.CAMERA_SCALE_WIDTH, mFont,
				textBonus);
		mStrContent1 = textBonus;
		
		textPosX = mSpriteShareFrame.getX() + 30 * mMapScale_Width;
		textPosY = mSpriteShareFrame.getY() + 290 * mMapScale_Height;
		// Both hints sit at the same spot, and showSMS shows exactly one of them.
		mTextHintGetGold1 = new ChangeableText(textPosX, textPosY, mFont, textBonus);
		getTopLayer().addEntity(mTextHintGetGold1);
		mTextHintGetGold1.setVisible(false);
		mTextHintGetGold1.setColor(1f, 1f, 0f);
		mTextHintGetGold1.setScaleCenter(0, 0);
		mTextHintGetGold1.setScale(0.8f);
		
		// Limit hint with Const.MAX_SMS_BONUS, shown once the bonus is used up.
		int sumBonus = Const.MAX_SMS_BONUS;
		String textLimit = mContext.getResources().getString(R.string.str_shop_sms_limit);
		textLimit = String.format(textLimit, sumBonus);
		textLimit = Utils.getSplitString(340 * CommonConst.CAMERA_SCALE_WIDTH, mFont,
				textLimit);
		mStrContent2 = textLimit;
		
		textPosX = mSpriteShareFrame.getX() + 30 * mMapScale_Width;
		textPosY = mSpriteShareFrame.getY() + 290 * mMapScale_Height;
		mTextHintGetGold2 = new ChangeableText(textPosX, textPosY, mFont, textLimit);
		getTopLayer().addEntity(mTextHintGetGold2);
		mTextHintGetGold2.setVisible(false);
		mTextHintGetGold2.setColor(1f, 1f, 0f);
		mTextHintGetGold2.setScaleCenter(0, 0);
		mTextHintGetGold2.setScale(0.8f);
		
		// Reading contacts runs off the calling thread, and the list is assigned in one step when
		// finished.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mContacts = Utils.getContactInformation(mContext);
			}
		}).start();
		
		// TextNumber
		textPosX = mSpriteShareFrame.getX() + 75 * mMapScale_Width;
		textPosY = mSpriteShareFrame.getY() + 30 * mMapScale_Height;
		// Capacity is Const.MAX_PHONE_NUMBER_LENGTH characters. The text shown is a contact name
		// shortened by Utils.getOmissionString to 200 units.
		mTextNumber = new ChangeableText(textPosX, textPosY, mFont,
				"", Const.MAX_PHONE_NUMBER_LENGTH);
		mTextNumber.setVisible(false);
		mTextNumber.setColor(0f, 0f, 0f);
		getTopLayer().addEntity(mTextNumber);
		
		// Button Contact Next/Up
		TiledTextureRegion tiledTextureRegion = mContext.mResource
			.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_UP_NEXT.mKey);
		// Button id 0, with rest tile 0, at 7 units inside the frame's top-left corner.
		textPosX = mSpriteShareFrame.getX() + Utils.getWidth(7);
		textPosY = mSpriteShareFrame.getY() + Utils.getHeight(7);
		mButtonContactNext = new Button(0 , textPosX, textPosY,
				tiledTextureRegion.clone(), mFont);
		mButtonContactNext.setVisible(false);
		
		textPosX = mSpriteShareFrame.getX() + Utils.getWidth(292);
		textPosY = mSpriteShareFrame.getY() + Utils.getHeight(7);
		// Button id 1, with rest tile 2, at 292 units across on the same row.
		mButtonContactUp = new Button(1, textPosX, textPosY,
				tiledTextureRegion.clone(), mFont);
		mButtonContactUp.setVisible(false);
	}
	
	/**
	 * Shows the contact at mContactIndex and takes phone entry 0 as the number. With no contacts
	 * the label stays as it was and mStrNumber keeps its value.
	 */
	private void showTextNumber() {
		if(mContacts.size() > 0) {
			// Only the first phone entry of a contact is ever used.
			mStrNumber = mContacts.get(mContactIndex).getPhoneList().get(0).getValue();
			Font mFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			mTextNumber.setText(Utils.getOmissionString(mContacts.get(mContactIndex).getDisplayName(), 
					200, mFont));
		}
		mTextNumber.setVisible(true);
	}
	
	/**
	 * Runs when an arrow animation ends: it moves to the other contact, puts the arrow back on its
	 * rest tile, 0 or 2, and clears the click flag.
	 */
	private void resetContact(int id) {
		if(id == 0) {
			contactNext();
			mButtonContactNext.mButton.setCurrentTileIndex(0);
		}
		else if(id == 1) {
			contactUp();
			mButtonContactUp.mButton.setCurrentTileIndex(2);
		}
		// Cleared after the move, so a second press cannot start mid-animation.
		mShowDialogClick = false;
	}
	
	/**
	 * Moves forward and wraps. With three contacts, index 2 becomes 3 and then 0.
	 */
	private void contactNext() {
		mContactIndex ++;
		// The arrows never call this with an empty list, because Button's touch handler returns
		// early when mContacts is empty.
		if(mContactIndex >= mContacts.size()) {
			mContactIndex = 0;
		}

		Font mFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		mTextNumber.setText(Utils.getOmissionString(mContacts.get(mContactIndex).getDisplayName(), 
				200, mFont));
		mStrNumber = mContacts.get(mContactIndex).getPhoneList().get(0).getValue();
		Log.i("TextNumber:", mStrNumber);
	}
	
	/**
	 * Moves back and wraps. With three contacts, index 0 becomes -1 and then 2.
	 */
	private void contactUp() {
		mContactIndex --;
		// mContacts.size() - 1 is the last contact.
		if(mContactIndex < 0) {
			mContactIndex = mContacts.size() - 1;
		}

		Font mFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		mTextNumber.setText(Utils.getOmissionString(mContacts.get(mContactIndex).getDisplayName(), 
				200, mFont));
		mStrNumber = mContacts.get(mContactIndex).getPhoneList().get(0).getValue();
		Log.i("TextNumber:", mStrNumber);
	}
	
	/**
	 * Sends the invitation to the current contact and registers a receiver for the send result,
	 * then returns to the share list. Gold is granted later, in the receiver.
	 */
	private void sendSMS() {
		mShowDialogClick = false;
		// With no number nothing is sent and the frame stays open.
		if(!mStrNumber.equals("")) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("number", mStrNumber);
			// Records the number under the key sendSMS.
			mFlurryData.setCheckPointData(mContext, "sendSMS", params);
			Log.i("sendSMS", "To:" + mStrNumber);
			Log.i("sendSMS", "Messsage:" + mStrContent0);
			
			Runnable run = new Runnable() {
				
				@Override
				public void run() {
					// Hands the number and body to SMSConst.sendSMS. The receiver below is
					// registered afterwards, in the same call on the same thread.
					SMSConst.sendSMS(mContext, mStrNumber, mStrContent0);
					// Handles the broadcast of one send attempt, then unregisters itself.
					BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){

						@Override
						public void onReceive(Context context, Intent intent) {
							String action = intent.getAction();
							int resultValue = getResultCode();

							if (action.equals(SMSConst.ACTION_SMS_SEND)) {

								// -1 is Activity.RESULT_OK
								if (resultValue == -1
										&& SMSConst.SMS_STATUS != 0) {
									// SMSConst.SMS_STATUS records the last outcome, so a success
									// is rewarded only when the previous outcome was not already a
									// success.
									SMSConst.SMS_STATUS = 0;
									
									// The bonus is paid only while the total granted stays within
									// Const.MAX_SMS_BONUS. If the bonus were 100 and the cap 500,
									// a record of 400 would rise to 500 and the next send would
									// earn nothing.
									int currentBonus = mPropInfoTable.mMaxSMSBonus + Const.SEND_SMS_BONUS;
									if(currentBonus <= Const.MAX_SMS_BONUS) {
										mF2FShareTable.mTotalScore += Const.SEND_SMS_BONUS;
										// The score is capped at Const.MAX_GOLD.
										if(mF2FShareTable.mTotalScore > Const.MAX_GOLD) {
											mF2FShareTable.mTotalScore = Const.MAX_GOLD;
										}
										mTotalGold.setText(String.valueOf(mF2FShareTable.mTotalScore));
										mPropInfoTable.mMaxSMSBonus += Const.SEND_SMS_BONUS;
									}

									String success = mContext.getResources().getString(R.string.str_shop_sms_success);
									Log.i("Success!", success);
									mContext.showToast(success);
								} else if (SMSConst.SMS_STATUS != 1) {
									// A failure toast shows only when the previous outcome was not
									// already a failure.
									SMSConst.SMS_STATUS = 1;
									
									String fail = mContext.getResources().getString(R.string.str_shop_sms_fail);
									mContext.showToast(fail);
								}
								// Unregistered after the first ACTION_SMS_SEND broadcast it sees.
								mContext.unregisterReceiver(this);
							}
						}
						
					};
					// register the Broadcast
					mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(SMSConst.ACTION_SMS_SEND));
				}
			};
			// run() is called directly, so sending and registering happen on the calling thread,
			// before removeSMS.
			run.run();
			// Closes the SMS frame and reopens the share list.
			removeSMS();
		}
	}
	
	/**
	 * Back-key handling, unwound one level per press: child scene, then confirm frame, then SMS
	 * frame back to the list, then the list itself, and with nothing open it leaves for the menu.
	 */
	public void setBack() {
		// A share child scene opened by an unlock is closed before anything else.
		if(!hasChildScene()) {
			if(mShowDialog) {
				// The confirm frame sits above any overlay, so it closes first.
				if(mShowAlertDialog) {
					removeUpgradeDialog();
				}
				else {
					// The mode hint (2) and the help (3) are not closed here, so back does nothing
					// while they are up.
					if(mShareFrameIndex == 1) {
						removeSMS();
					}
					else if(mShareFrameIndex == 0) {
						removeShareList();
						loadAreaTouch();
					}
				}
			}
			else if(!mShowDialog) {
				// Refunds, saves and leaves, as the back button does.
				backToMenu();
			}
		}
		else {
			clearChildScene();
		}
	}

	/**
	 * Shows a dialog of kind pDialogType. pType is the index that dialogOk later uses, into
	 * mProduct or mKnapsack, and pUpdateGold is the text put into the message. Two-button kinds
	 * use showDialogFrame2, one-button alerts use showDialogFrame1, and the mode hints show their
	 * own sprites.
	 */
	private void showDialog(int pType, String pUpdateGold, int pDialogType) {
		// Both flags are set before the branches. The two mode hints clear mShowAlertDialog again.
		mShowAlertDialog = true;
		mShowDialog = true;
		mDialogType = pDialogType;
		String msg = null;
		
		// The dialog texts are built by load() on the loader thread. The constructor calls this
		// for the mode hint, possibly before they exist.
		if(mTextUpgradeOk != null) {
			mTextUpgradeOk.setText(str_ok);
			mTextUpgradeCancel.setText(str_cancel);
			mTextUpgradeOk.setPosition(mSpriteUpdateOk.getX() 
				+ (mSpriteUpdateOk.getWidth() - mTextUpgradeOk.getWidth())/2,
				mTextUpgradeOk.getY());
			mTextUpgradeCancel.setPosition(mSpriteUpdateCancel.getX() 
				+ (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel.getWidth())/2,
				mTextUpgradeCancel.getY());
		}
		
		// pType here is an index into mProduct, and dialogOk passes it on to doUnlock.
		if(mDialogType == DIALOG_PROP_UNLOCK) {
			mUpdatePropIndex = pType;
			msg = mContext.getResources().getString(R.string.str_shop_prop_unlock);
			msg = String.format(msg, pUpdateGold);
			
			showDialogFrame2();
		}
		else if(mDialogType == DIALOG_KNAPSACK_UNLOCK) {
			mUnlockKnapsack = pType;
			msg = mContext.getResources().getString(R.string.str_shop_knapscak_unlock);
			msg = String.format(msg, pUpdateGold);
			
			showDialogFrame2();
		}
		else if(mDialogType == DIALOG_PROP_UPGRADE) {
			mUpdatePropIndex = pType;
			msg = mContext.getResources().getString(R.string.str_shop_prop_upgrade);
			msg = String.format(msg, pUpdateGold);
			
			showDialogFrame2();
		}
		else if(mDialogType == DIALOG_WARNING) {
			msg = mContext.getResources().getString(R.string.str_shop_warning);

			showDialogFrame1();
		}
		else if(mDialogType == DIALOG_LIMIT_TUTORIAL) {
			msg = mContext.getResources().getString(R.string.str_tutorial_egg_limit);

			showDialogFrame1();
		}
		else if(mDialogType == DIALOG_GOLD_NOT_ENOUGH) {
			msg = mContext.getResources().getString(R.string.str_shop_no_monkey);
			msg = String.format(msg, pUpdateGold);

			showDialogFrame1();
		}
		else if(mDialogType == DIALOG_PROP_NO_PERMISSION) {
			msg = mContext.getResources().getString(R.string.str_shop_no_permission);
			msg = String.format(msg, pUpdateGold);
			
			showDialogFrame1();
		}
		else if(mDialogType == DIALOG_NORMAL_MODE_HINT) {
			// The hint is not an alert, so mShowAlertDialog goes back to false and setBack does
			// not try to remove it as one.
			showDialogFrame4ArenaMode();
			mShowAlertDialog = false;
		}
		else if(mDialogType == DIALOG_STORY_MODE_HINT) {
			showDialogFrame4StoryMode();
			mShowAlertDialog = false;
		}
		else if (mDialogType == DIALOG_CPA_EXCHANGE) {
			// The message is taken as given, not from a resource.
			msg = pUpdateGold;
			showDialogFrame2();
			mTextUpgradeOk.setText(str_exchange);
			mTextUpgradeCancel.setText(str_later);
			mTextUpgradeOk.setPosition(mSpriteUpdateOk.getX() 
				+ (mSpriteUpdateOk.getWidth() - mTextUpgradeOk.getWidth())/2,
				mTextUpgradeOk.getY());
			mTextUpgradeCancel.setPosition(mSpriteUpdateCancel.getX() 
				+ (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel.getWidth())/2,
				mTextUpgradeCancel.getY());
		}
		
		// The mode hints leave msg null, so the dialog text is left unchanged.
		if(msg != null) {
			Font mContentFont = mContext.mResource
			.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			// Wraps to the frame width minus 140 camera-scaled units, matching the 55-unit left
			// inset of the message.
			msg = Utils.getSplitString(mSpriteUpdateFrame.getWidth()
				- 140 * CommonConst.CAMERA_SCALE_WIDTH, mContentFont, msg);
			mTextUpdateHint.setText(msg);
		}
	}
	
	/**
	 * Single-button alert: only the Cancel sprite is shown and touchable, and it is relabelled
	 * str_ok and re-centred.
	 */
	private void showDialogFrame1(){
		mSpriteUpdateFrame.setVisible(true);
		mSpriteUpdateCancel.setVisible(true);
		mRectangleBg.setVisible(true);
		mTextUpdateHint.setVisible(true);
		mTextUpdateTitle.setVisible(true);
		mTextUpgradeCancel.setVisible(true);
		// showDialogFrame2 sets str_cancel back on every two-button dialog.
		mTextUpgradeCancel.setText(str_ok);
		float px = mSpriteUpdateCancel.getX() + (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel.getWidth()) / 2;
		float py = mSpriteUpdateCancel.getY() + (mSpriteUpdateCancel.getHeight() - mTextUpgradeCancel.getHeight()) / 2;
		mTextUpgradeCancel.setPosition(px,py);
		// Registered on the top layer. removeUpgradeDialog unregisters it.
		this.getTopLayer().registerTouchArea(mSpriteUpdateCancel);
	}
	
	/**
	 * Full-screen background of the hint: arena art in mode 1, story art otherwise.
	 */
	private void loadModeHintBg(){
		TextureRegion tr;
		if( Const.GAME_MODE_SCENE == 1 ){	//Arena
			tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA_BG.mKey);
		}else{		//Story		
			tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_STORY_BG.mKey);
		}
		// Sized to the whole camera, so it hides the shop being built underneath.
		mSpriteModeStartHint = new Sprite(0,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT, tr.clone());
		this.getTopLayer().addEntity(mSpriteModeStartHint);
	}
	
	/**
	 * Builds the skip button of the hint in the bottom-right corner, 10 units from both edges,
	 * with its label.
	 */
	private void loadStartHintButton(){
		TiledTextureRegion ttr = 
			mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.GAME_START_BUTTON.mKey);
		float width = Utils.getValue(ttr.getTileWidth());
		float height = Utils.getValue(ttr.getTileHeight());
		// Tile size through Utils.getValue, then the offset from the corner.
		float px = CommonConst.CAMERA_WIDTH - width - 10f * mMapScale_Width;
		float py = CommonConst.CAMERA_HEIGHT - height - 10f * mMapScale_Height;
		Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		mButtonSkip = new AnimatedSprite(px, py, width, height, ttr.clone()){
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// mShowDialogClick makes only the first press act, and only once load() has built
				// the shop that closing the hint shows. Later taps are still consumed by
				// returning true.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && mShowDialogClick == false && loadProduct){

					// removeModeStartHint clears this flag again when the hint closes.
					mShowDialogClick = true;
					if(CommonConst.GAME_MUSIC_ON && mContext.mResource != null){
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					// Two frames of 100 and 500 ms, played once, then the hint is removed.
					mButtonSkip.animate(new long[]{100,500},0,new IAnimationListener(){

						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							removeModeStartHint();
						}
					});
					// The label fades to half and stays there, since it is hidden with the hint
					// anyway.
					mTextSkip.addShapeModifier(new SequenceShapeModifier(new AlphaModifier(0.4f,1.0f,0.5f)));
				}
				return true;		
			}			
		};
		this.getTopLayer().addEntity(mButtonSkip);
		// Registered on the scene itself. removeModeStartHint unregisters it.
		this.registerTouchArea(mButtonSkip);
		// Loops at 200 ms per frame until pressed.
		mButtonSkip.animate(200);
		
		String text = mContext.getResources().getString(R.string.str_shop_skip);
		
		// Capacity 6 characters.
		mTextSkip = new ChangeableText(0,0,mFontHud, text , 6);
		mTextSkip.setPosition(mButtonSkip.getX() + (mButtonSkip.getWidth() - mTextSkip.getWidth())/2,
				mButtonSkip.getY() + (mButtonSkip.getHeight() - mTextSkip.getHeight())/2);
		this.getTopLayer().addEntity(mTextSkip);
		mTextSkip.setColor(1,1,0);
		
	}

	/**
	 * Builds the mode start hint and marks it as overlay 2. Arena mode gets four art sprites, a
	 * title and a text; story mode gets title art, walking bears and one icon with a count for
	 * each bear type in the level.
	 */
	private void loadModeHint(){
		
		// Overlay 2 is closed only by the skip button, since setBack ignores it.
		mShareFrameIndex = 2;
		
		Font dialogContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		// The background and skip button are added first here, so the arena art below is drawn
		// over them.
		if( Const.GAME_MODE_SCENE == 1 ){	//Arena
			loadModeHintBg();
			loadStartHintButton();
			
			TextureRegion tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA1.mKey);
			float width = Utils.getWidth(tr.getWidth());
			float height = Utils.getHeight(tr.getHeight());
			float px = (CommonConst.CAMERA_WIDTH - width) / 2;
			// Arena1 and Arena4 sit 20 units from the top, and Arena2 and Arena3 near 190.
			float py = Utils.getHeight(20f);
			mSpriteStart_Arena1 = new Sprite(px,py,width,height,tr.clone());
			getTopLayer().addEntity(mSpriteStart_Arena1);
			
			tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA2.mKey);
			width = Utils.getWidth(tr.getWidth());
			height = Utils.getHeight(tr.getHeight());
			px = (CommonConst.CAMERA_WIDTH - width) / 2;
			py = Utils.getHeight(191f);
			mSpriteStart_Arena2 = new Sprite(px,py,width,height,tr.clone());			
			getTopLayer().addEntity(mSpriteStart_Arena2);
			
			TiledTextureRegion ttr = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA3.mKey);
			width = Utils.getWidth(ttr.getTileWidth());
			height = Utils.getHeight(ttr.getTileHeight());
			px = (CommonConst.CAMERA_WIDTH - width) / 2;
			py = Utils.getHeight(190f);
			mSpriteStart_Arena3 = new AnimatedSprite(px,py,width,height,ttr.clone());
			getTopLayer().addEntity(mSpriteStart_Arena3);
			
			tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA4.mKey);
			width = Utils.getWidth(tr.getWidth());
			height = Utils.getHeight(tr.getHeight());
			px = (CommonConst.CAMERA_WIDTH - width) / 2;
			py = Utils.getHeight(20f);
			mSpriteStart_Arena4 = new Sprite(px,py,width,height,tr.clone());
			getTopLayer().addEntity(mSpriteStart_Arena4);
			

			Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
			String msg = mContext.getResources().getString(R.string.game_mode_02);
			mTextArena = new ChangeableText(0,0,mTitleFont,msg);
			px = (CommonConst.CAMERA_WIDTH - mTextArena.getWidth()) / 2;
			// Starts exactly one text height above the top edge, out of view until
			// loadArenaModifier moves it.
			py = -mTextArena.getHeight();
			mTextArena.setPosition(px,py);
			getTopLayer().addEntity(mTextArena);
			mTextArena.setColor(0.8235294f,0.8784314f,0.8745098f);
			// Scaled 1.5 times around its centre.
			mTextArena.setScale(1.5f);
			
			
			
			msg = mContext.getResources().getString(R.string.str_shop_start_hint_arena1);
			Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			
			// Wraps to the hint width minus 110 camera-scaled units. The text sits 50 units from
			// the left.
			msg = Utils.getSplitString(mSpriteModeStartHint.getWidth() - 110 * CommonConst.CAMERA_SCALE_WIDTH , mContentFont , msg);
			// Hidden here. showDialogFrame4ArenaMode shows it.
			mTextDialog1 = new ChangeableText(0,0,dialogContentFont, msg,200);
			px = Utils.getWidth(50f);
			py = Utils.getHeight(450f);
			mTextDialog1.setPosition(px, py);
			getTopLayer().addEntity(mTextDialog1);
			mTextDialog1.setVisible(false);
			mTextDialog1.setColor(1,1,0);
			
			}else{		//Story
				// In story mode the title art and bears are added before the background, so the
				// background is drawn above them and hides them.
				TextureRegion tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_STORY1.mKey);
				float width = Utils.getWidth(tr.getWidth());
				float height = Utils.getHeight(tr.getHeight());
				float px = (CommonConst.CAMERA_WIDTH - width) / 2;
				float py = Utils.getHeight(20f);		
				mSpriteStart_Story1 = new Sprite(px,py,width,height,tr.clone());
				getTopLayer().addEntity(mSpriteStart_Story1);
				
				// The bears are created here. loadStoryAnimation moves them after the first draw.
				loadBears();
				
				loadModeHintBg();
				loadStartHintButton();
				
				// Totals each bear type over every entry of this level in Const.GAME_SETTINGS,
				// reading index 4 of each entry as per-type counts. Entries {2,0,1,0} and
				// {1,0,0,0} give {3,0,1,0}.
				int [] mBearCount4All = new int[4];
				
				int level = mContext.getMGameInfo().getMLevelIndex();
				int insideIndex =  mContext.getMGameInfo().getMInsideIndex();
				
				for(int j = 0 ; j < Const.GAME_SETTINGS[level][insideIndex].length; j++){
					for( int i = 0 ; i < mBearCount4All.length ; i++){
						mBearCount4All[i] += Const.GAME_SETTINGS[level][insideIndex][j][4][i];						
					}
				}
				TiledTextureRegion ttr = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.GAME_START_STORY_BEAR.mKey);
				
				// Total width of the row of bear icons, used to center it
				float total_width = 0;
				// Width of the icon row. Each present type adds an icon at 80% of the tile width
				// plus a 10-unit gap, and the trailing gap is removed after the loop.
				for( int i = 0 ;i < mBearCount4All.length ; i++){
					if(mBearCount4All[i] > 0){
						width = (Utils.getWidth(ttr.getTileWidth())) * 0.8f ;
						total_width += width;
						total_width += Utils.getWidth(10);
					}									
				}
				// With two types and 50-unit tiles: 40 + 10 + 40 + 10 - 10 = 90. With no types the
				// total is minus one gap.
				total_width -= Utils.getWidth(10);
				
				// Centres the row on the hint background, 430 units from its top.
				px = mSpriteModeStartHint.getX() + (mSpriteModeStartHint.getWidth() - total_width) / 2;
				py = mSpriteModeStartHint.getY() + 430f * mMapScale_Height;
				
				
				// Places one icon per present type from left to right, so types with a zero count
				// leave no hole.
				for( int i = 0 ;i < mBearCount4All.length ; i++){
					if(mBearCount4All[i] > 0){
						width = (Utils.getWidth(ttr.getTileWidth())) * 0.8f;
						height = (Utils.getHeight(ttr.getTileHeight())) * 0.8f;
						
						// Entries of absent types stay null, which later loops check.
						mSpriteDialog[i] = new AnimatedSprite(px, py,width,height,ttr.clone());
						getTopLayer().addEntity(mSpriteDialog[i]);
						// Tile i of the bear texture stands for type i.
						mSpriteDialog[i].setCurrentTileIndex(i);
						
						// Count text centred under the icon, such as "X 3".
						mTextCount[i] = new ChangeableText(0,0,dialogContentFont,"X " + String.valueOf(mBearCount4All[i]));
						float txt_px = mSpriteDialog[i].getX() + (mSpriteDialog[i].getWidth() - mTextCount[i].getWidth()) / 2;
						float txt_py = mSpriteDialog[i].getY() + mSpriteDialog[i].getHeight();
						mTextCount[i].setPosition(txt_px, txt_py);
						getTopLayer().addEntity(mTextCount[i]);
						mTextCount[i].setColor(1,1,0);
						// Advances by the same width and gap summed in total_width.
						px += width;
						px += Utils.getWidth(10);
					}
				}
				
				String msg = mContext.getResources().getString(R.string.str_shop_start_hint_story);
				Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
				
				// Wrapped like the arena text, 50 units in and 600 units down.
				msg = Utils.getSplitString(mSpriteModeStartHint.getWidth() - 110 * CommonConst.CAMERA_SCALE_WIDTH , mContentFont , msg);
				mTextDialog1 = new ChangeableText(0,0,dialogContentFont, msg,200);
				px = mSpriteModeStartHint.getX() + 50f * mMapScale_Width;
				py = mSpriteModeStartHint.getY() + 600f * mMapScale_Height;
				mTextDialog1.setPosition(px, py);
				getTopLayer().addEntity(mTextDialog1);
				mTextDialog1.setVisible(false);
				mTextDialog1.setColor(1,1,0);
				
			}
	}
	
	/**
	 * Delays the hint animation with a hidden timer sprite whose loop count grows with the time
	 * spent loading. Example: 1300 ms elapsed gives 1300 / 1000 + 1 = 2.
	 */
	private void loadModeHintAnimation(){
		// From here mModeHintDelay holds elapsed milliseconds rather than a start time.
		mModeHintDelay = System.currentTimeMillis() - mModeHintDelay;
		int time = (int)(mModeHintDelay / 1000) + 1;
		
		TiledTextureRegion shopAnimationRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.GAME_SHOP_ANIMATION.mKey);
		// Invisible, used only for its animation-end callback.
		BaseAnimatedSprite timerSprite = new BaseAnimatedSprite(0,0, CommonConst.RATE_SMALL_VALUE,shopAnimationRegion.clone(),false);
		timerSprite.setVisible(false);
		getTopLayer().addEntity(timerSprite);
		// 250 ms per frame with the computed loop count. The total wait also depends on the frame
		// count of the texture.
		timerSprite.animate(250L,time,new AnimatedSprite.IAnimationListener(){
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				// Only modes 1 and 0 animate. Any other mode value starts nothing.
				if( Const.GAME_MODE_SCENE == 1){
					loadArenaModifier();
				}else if( Const.GAME_MODE_SCENE == 0){
					loadStoryAnimation();
				}
			}			
		});
		
	}
	
	/**
	 * Arena intro: the aim icon plays frames 0 to 6 once, Arena2 slides up over 1.4 s, and then
	 * the title drops in and wobbles.
	 */
	private void loadArenaModifier(){
		mSpriteStart_Arena3.animate(Const.getAnimationTime(7,200L) , 0 , 6 , 0);	// Aim icon animation, frames 0 to 6
		
		float original_x = mSpriteStart_Arena2.getX();
		float original_y = mSpriteStart_Arena2.getY();
		float target_x = original_x;
		// Moves up by Arena3's height minus 70 units.
		float target_y = original_y  - mSpriteStart_Arena3.getHeight() + Utils.getHeight(70f);
			
		// The listener runs when the 1.4 s move ends, so the title starts only after Arena2 has
		// stopped.
		mSpriteStart_Arena2.addShapeModifier(
			new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem) {
						
						float original_x = mTextArena.getX();
						float original_y = mTextArena.getY();
						float target_x = original_x;
						// The title drops from above the screen to 268 units.
						float target_y = Utils.getHeight(268f);
							
						// Drop of 0.4 s, then four 0.2 s bounces of 20 units, tilting to 30 and
						// back, then to -10 and back. The -10 tilts take only 0.1 s inside their
						// 0.2 s moves.
						mTextArena.addShapeModifier(
								new SequenceShapeModifier(
									new MoveModifier(0.4f, original_x ,target_x, original_y, target_y),
									new ParallelShapeModifier(
											new MoveModifier(0.2f, original_x ,target_x, target_y, target_y - Utils.getHeight(20f)),
											new RotationModifier(0.2f,0,30)
									),
									new ParallelShapeModifier(
											new MoveModifier(0.2f, original_x ,target_x, target_y - Utils.getHeight(20f), target_y),
											new RotationModifier(0.2f,30,0)
									),
									new ParallelShapeModifier(
											new MoveModifier(0.2f, original_x ,target_x, target_y, target_y - Utils.getHeight(20f)),
											new RotationModifier(0.1f,0,-10)
									),
									new ParallelShapeModifier(
											new MoveModifier(0.2f, original_x ,target_x, target_y - Utils.getHeight(20f), target_y),
											new RotationModifier(0.1f,-10,0)
									)
								)
							);
						
					}
				},
				new MoveModifier(1.4f, original_x ,target_x, original_y, target_y)
			)
		);
	}
	/**
	 * Creates three identical bears stacked at (300, -100), tilted 18 degrees and z-ordered by
	 * index.
	 */
	private void loadBears(){
		TiledTextureRegion mTTRBears = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.MAINMENU_BEARS.mKey);
		float width_bear = Utils.getValue(mTTRBears.getTileWidth());
		float height_bear = Utils.getValue(mTTRBears.getTileHeight());
		float original_x = Utils.getWidth(300f);
		float original_y = Utils.getHeight(-100f);
		
		// Exactly three, matching the fixed loops in loadStoryAnimation and removeModeStartHint.
		mSpriteBears = new AnimatedSprite[3];
		for( int i = 0 ; i < 3 ; i++){
			mSpriteBears[i] = new AnimatedSprite(original_x , original_y ,width_bear, height_bear , mTTRBears.clone());
			getTopLayer().addEntity(mSpriteBears[i]);
			mSpriteBears[i].setRotation(18f);
			mSpriteBears[i].setZIndex(i);
		}
		// Applies the z-indices just set.
		getTopLayer().sortEntities();
	}
	
	/**
	 * Sends each bear on a 27 s loop: it waits i seconds at scale 0.3, walks for 18 s to its
	 * target while growing to full size, then holds for the rest. Bear 2: 2 + 18 + 7 = 27.
	 */
	private void loadStoryAnimation(){
		float original_x = Utils.getWidth(300f);
		float original_y = Utils.getHeight(-100f);
		float target_x = 0;
		float target_y = 0;
		float time = 0;
		// Holding the total at 27 s keeps all three loops in step.
		float totalTime = 27f;
		float moveTime = 18f;
		long random = 0;		
		for( int i = 0 ;i < 3 ; i++){
			
			switch(i){
				case 0:
					target_x = mMapScale_Width * -150;
					target_y = mMapScale_Height * 180;
					time = i;
					// Each bear gets its own frame time of 200 to 300 ms, so their steps are not
					// in sync.
					random = MathUtils.random(200, 300);
					break;
				case 1:
					target_x = mMapScale_Width * -150;
					target_y = mMapScale_Height * 290;
					time = i;
					random = MathUtils.random(200, 300);
					break;
				case 2:
					target_x = mMapScale_Width * -130;
					target_y = mMapScale_Height * 400;
					time = i;	
					random = MathUtils.random(200, 300);
					break;
			}
			// The wait left so that wait, walk and hold add up to totalTime.
			float left = totalTime - moveTime - time;
			// LoopShapeModifier repeats the sequence until removeModeStartHint clears it.
			mSpriteBears[i].addShapeModifier(
					new LoopShapeModifier(
						new SequenceShapeModifier(
							new ScaleModifier(time, 0.3f,0.3f),
							new ParallelShapeModifier(
								new MoveModifier(moveTime,original_x,target_x,original_y, target_y),
								new ScaleModifier(moveTime,0.3f,1.0f)
							),
							new ScaleModifier(left,1.0f,1.0f)
						)
					)
			);
			// Bear i loops frames 4i to 4i+3, so each bear uses its own row of four tiles.
			mSpriteBears[i].animate(new long[]{random,random,random,random},i * 4 ,i * 4 + 3,true);
		}
	}
	
	/**
	 * Shows the arena hint background and text. The arena art sprites were never hidden.
	 */
	private void showDialogFrame4ArenaMode(){
		mSpriteModeStartHint.setVisible(true);
		mTextDialog1.setVisible(true);
	}

	/**
	 * Shows the story hint background, the icons of present bear types and the text.
	 */
	private void showDialogFrame4StoryMode() {

		mSpriteModeStartHint.setVisible(true);

		// Null entries are bear types the level does not spawn.
		for (int i = 0; i < mSpriteDialog.length; i++) {
			if (null != mSpriteDialog[i]) {
				mSpriteDialog[i].setVisible(true);
				mTextCount[i].setVisible(true);
			}
		}

		mTextDialog1.setVisible(true);
	}

	/**
	 * Two-button frame: shows Ok and Cancel with the cancel label and registers both buttons on
	 * the top layer.
	 */
	private void showDialogFrame2() {

		mSpriteUpdateFrame.setVisible(true);
		mSpriteUpdateOk.setVisible(true);
		mSpriteUpdateCancel.setVisible(true);

		mRectangleBg.setVisible(true);
		mTextUpdateHint.setVisible(true);

		mTextUpdateTitle.setVisible(true);
		mTextUpgradeOk.setVisible(true);
		mTextUpgradeCancel.setVisible(true);
		// Undoes the str_ok relabel that showDialogFrame1 may have left.
		mTextUpgradeCancel.setText(str_cancel);

		float px = mSpriteUpdateCancel.getX()
				+ (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel
						.getWidth()) / 2;
		float py = mSpriteUpdateCancel.getY()
				+ (mSpriteUpdateCancel.getHeight() - mTextUpgradeCancel
						.getHeight()) / 2;
		mTextUpgradeCancel.setPosition(px, py);
		// Unregistered again by removeUpgradeDialog, Ok only for the unlock and upgrade kinds.
		getTopLayer().registerTouchArea(mSpriteUpdateOk);
		getTopLayer().registerTouchArea(mSpriteUpdateCancel);
	}

	/**
	 * Opens the get-gold list as overlay 0 and registers its close button and three entries.
	 */
	private void showShareList() {
		mShowDialog = true;

		mShareFrameIndex = 0;

		mRectangleBg.setVisible(true);
		mSpriteShareLight.setVisible(true);

		mShareListRectangleBg.setVisible(true);

		// Puts the close button back inside the list's top-right corner, since showSMS moves it.
		mSpriteShareClose.setPosition(mShareListRectangleBg.getX()
				+ mShareListRectangleBg.getWidth()
				- mSpriteShareClose.getWidth() - Utils.getWidth(10.0f),
				mShareListRectangleBg.getY() + Utils.getHeight(10.0f));
	    mSpriteShareClose.setVisible(true);
	    // The share sprites are registered on the scene, not on the top layer.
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

	/**
	 * Closes the list and clears mShowDialog and isButtonClick, so shop buttons work again. Shop
	 * touch areas are not restored here; callers that leave the shop view call loadAreaTouch.
	 */
	private void removeShareList() {
		mShareFrameIndex = -1;

		mShowDialog = false;
		// Releases the lock the get-gold button set when it was pressed.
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

	/**
	 * Swaps the list for the SMS frame as overlay 1.
	 */
	private void showSMS() {
		// Clears mShowDialog, so it is set again just below.
		removeShareList();

		// Cleared so the frame's buttons accept the next press.
		mShowDialog = true;
		mShowDialogClick = false;
		
		mShareFrameIndex = 1;

		mRectangleBg.setVisible(true);
		mShareListRectangleBg.setVisible(false);

		// Moves the close button just above the frame and 10 units past its right edge.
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
		// Same test as the send receiver: the bonus hint shows while one more bonus fits under
		// Const.MAX_SMS_BONUS, and the limit hint shows once it would not.
		if (mPropInfoTable.mMaxSMSBonus + Const.SEND_SMS_BONUS <= Const.MAX_SMS_BONUS) {
			mTextHintGetGold1.setVisible(true);
			mTextHintGetGold2.setVisible(false);
		} else {
			mTextHintGetGold1.setVisible(false);
			mTextHintGetGold2.setVisible(true);
		}
		mSMSContent.setVisible(true);
		// Shows the name of the contact at mContactIndex.
		showTextNumber();
		mButtonContactNext.setVisible(true);
		mButtonContactUp.setVisible(true);

		registerTouchArea(mSpriteShareSend);
	}

	/**
	 * share sms finish ,close the send sms menu
	 */
	private void removeSMS() {
		// showShareList at the end sets the index to 0, so after this the list is the open
		// overlay.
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
		mSMSContent.setVisible(false);
		mTextNumber.setVisible(false);
		mButtonContactNext.setVisible(false);
		mButtonContactUp.setVisible(false);

		// Returns to the list rather than to the shop. The shop comes back only when the list
		// closes.
		showShareList();
	}

	/**
	 * Runs when the close button's fade ends. It backs out one level, from SMS to list or from
	 * list to shop.
	 */
	private void closeShare() {

		// Cleared first, since both paths reopen touchable sprites.
		mShowDialogClick = false;
		
		// Closing the SMS frame returns to the list.
		if (mShareFrameIndex == 1) {
			removeSMS();
		} else if (mShareFrameIndex == 0) {
			removeShareList();
			loadAreaTouch();
		}
	}

	/**
	 * Hides the confirm frame and unregisters its buttons. mShowDialog is cleared only when no
	 * overlay is open, so a dialog over the list or the hint leaves them modal.
	 */
	private void removeUpgradeDialog() {
        // -1 means no overlay is open underneath.
        if (mShareFrameIndex == -1){
            mShowDialog = false;
            mRectangleBg.setVisible(false);
        }

        mShowAlertDialog = false;
		mShowDialogClick = false;
		mSpriteUpdateFrame.setVisible(false);
		mSpriteUpdateOk.setVisible(false);
		mSpriteUpdateCancel.setVisible(false);
		mTextUpdateHint.setVisible(false);
		mTextUpdateTitle.setVisible(false);
		mTextUpgradeOk.setVisible(false);
		mTextUpgradeCancel.setVisible(false);
		// The Ok sprite is registered only by two-button frames, and it is unregistered for the
		// three two-button kinds listed.
		if (mDialogType == DIALOG_PROP_UNLOCK
				|| mDialogType == DIALOG_PROP_UPGRADE
				|| mDialogType == DIALOG_KNAPSACK_UNLOCK) {
			getTopLayer().unregisterTouchArea(mSpriteUpdateOk);

		}
		// Cancel is registered by both frame types and is always unregistered.
		getTopLayer().unregisterTouchArea(mSpriteUpdateCancel);
		
		// Marks that no dialog is shown.
		mDialogType = -1;
	}

	/**
	 * Closes the mode hint and shows the shop: background and buttons come back, touches are
	 * registered again, and every hint sprite of the current mode is hidden and its animations
	 * stopped.
	 */
	private void removeModeStartHint(){
        mShareFrameIndex = -1;
        // Shows the sprites disableBg hid.
        enableBg();
        // Shop touches go on only here, after load() has finished, which the skip button ensures.
        loadAreaTouch();

        mShowDialog = false;
        mShowDialogClick = false;
		
		mSpriteModeStartHint.setVisible(false);
		mButtonSkip.setVisible(false);
		mTextSkip.setVisible(false);
        unregisterTouchArea(mButtonSkip);

		// Null entries are bear types not present, and are null in arena mode.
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
            for (int j = 0; j < 3; j++){
                // Clears the looping walk so hidden bears stop updating.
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
        // Puts every listed sprite except the touched one back to scale 1, so only one entry is
        // enlarged at a time.
        for(int i = 0; i < btnList.size(); i++){
            if (!btnList.get(i).equals(pTouchSprite)) {
                // A knapsack slot's front overlay is shrunk together with it.
                if (btnList.get(i) instanceof KnapsackSprite){

                    ((KnapsackSprite)(btnList.get(i))).mTag.setScale(1.0f);

                }

                btnList.get(i).setScale(1.0f);
            }
        }
    }

	/**
	 * Builds the shop background on the bottom layer and three buttons on layer 1 that share one
	 * tiled texture: back on the left, get gold in the centre and start on the right, each 10
	 * units above the bottom.
	 */
	private void loadBg() {

		TextureRegion pTRBg = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.SHOP_BG.mKey);

		float width = CommonConst.CAMERA_WIDTH;
		float height = CommonConst.CAMERA_HEIGHT;
		float px = 0;
		float py = 0;
		// The background texture is stretched to the full camera.
		mSpriteShopBg = new Sprite(px, py, width, height, pTRBg);
		getBottomLayer().addEntity(mSpriteShopBg);

		Font mFontHud = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);

		// One texture for all three buttons, each using its own clone.
		TiledTextureRegion trButton = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_GO.mKey);
		width = trButton.getTileWidth() * mMapScale_Width;
		height = trButton.getTileHeight() * mMapScale_Height;
		// Back sits 10 units from the left edge.
		px = mMapScale_Width * 10;
		py = CommonConst.CAMERA_HEIGHT - height - 10 * mMapScale_Height;
		mButtonBack = new AnimatedSprite(px, py, width, height,
				trButton.clone()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on a press while no overlay is open and no other shop button is
				// mid-action.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN
						&& !mShowDialog && !isButtonClick) {
					isButtonClick = true;
					if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {
						mContext.mResource
								.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					// Three frames of 100, 200 and 800 ms, played once, then the scene leaves for
					// the menu.
					mButtonBack.animate(new long[] { 100, 200, 800 }, 0,
							new IAnimationListener() {

								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
									backHome();

								}
							});
					// The label fades to half only, since the scene is left after the animation.
					mTextBack.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4f, 1.0f, 0.5f)));
				}
				return true;
			}
		};
		getLayer(1).addEntity(mButtonBack);
		registerTouchArea(mButtonBack);

		String text = mContext.getResources().getString(R.string.str_shop_back);
		mTextBack = new ChangeableText(0, 0, mFontHud, text, 6);
		mTextBack.setPosition(
				mButtonBack.getX()
						+ (mButtonBack.getWidth() - mTextBack.getWidth()) / 2,
				mButtonBack.getY()
						+ (mButtonBack.getHeight() - mTextBack.getHeight())
						/ 2);

		getLayer(1).addEntity(mTextBack);
		mTextBack.setColor(1, 1, 0);

		// Get gold is centred horizontally.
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

					// The lock set by this press stays until removeShareList clears it, so the
					// shop buttons stay blocked while the list is open.
					mButtonGetGold.animate(new long[] { 100, 200, 800 }, 0,
							new IAnimationListener() {

								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
                                    // Restores tile 0, disables shop touches, then opens the list.
                                    mButtonGetGold.setCurrentTileIndex(0);
                                    // The list and the SMS frame sit above the shop, so its touch
                                    // areas are removed while they are open.
                                    unloadAreaTouch();
									showShareList();
								}
							});
					mTextGetGold.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4f, 1.0f, 0.5f),
							new AlphaModifier(0.4f, 0.5f, 1.0f)));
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

		// Start sits 10 units from the right edge.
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
					// The press lock stays set when startGame leaves the scene. When startGame
					// shows an alert instead, dialogCancel clears it.
					mButtonNext.animate(new long[] { 100, 200, 800 }, 0,
							new IAnimationListener() {

								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
                                    // Checks the slots and either starts the level or shows the
                                    // warning or tutorial alert.
                                    startGame();
								}
							});
					mTextNext.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4f, 1.0f, 0.5f),
							new AlphaModifier(0.4f, 0.5f, 1.0f)));
				}
				return true;
			}
		};
		getLayer(1).addEntity(mButtonNext);
		registerTouchArea(mButtonNext);

		text = mContext.getResources().getString(R.string.str_shop_start);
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

	/**
	 * Called every frame. Once load() has finished it hands over to loadShopHelp. Otherwise it
	 * pulses the help button after ten seconds without interaction, while no overlay is open.
	 */
	private void checkStatus() {
		// Stays true until loadShopHelp acts, so until then the pulse branch is not reached. In
		// arena mode loadShopHelp never acts.
		if (loadProduct) {
			loadShopHelp();
		} else if (System.currentTimeMillis() - updateHelpTime >= 10 * 1000) {
			if (!mShowDialog) {
				shopHelpButtonAnimation();
				updateHelpTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Shows the help pages chosen for the current story level as soon as the hint is closed, then
	 * turns loadProduct off so this runs once.
	 */
	private void loadShopHelp() {

		// Acts only when no overlay is open, so it waits for the skip button, and only in story
		// mode.
		if (!mShowDialog && Const.GAME_MODE_SCENE == 0) {
			int level = mContext.getMGameInfo().getMLevelIndex();
		    int insideIndex = mContext.getMGameInfo().getMInsideIndex();

			// Level 1-1 shows page 0, 1-2 shows page 1, and the level where type 1 unlocks shows
			// pages 2 and 3. Other levels keep the earlier flags, all false at first, and
			// updateHelp then shows nothing and closes at once.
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
				// Matches the zero-based level and sub-level of the 1-based
				// Const.PropUnlockPermission[1].
				mHelpEnable[0] = false;
				mHelpEnable[1] = false;
				mHelpEnable[2] = true;
				mHelpEnable[3] = true;
			}

			// Marks help as overlay 3, so shop touches and setBack stay out of the way.
			mShowDialog = true;
			mShareFrameIndex = 3;
			updateHelp();
			updateHelpTime = System.currentTimeMillis();
			// Keeps this from running again on the next frame.
			loadProduct = false;
		}

	}
	
	//动画处理
	private void shopHelpButtonAnimation(){
		// Plays the help button's frames at 200 ms with loop count 5, then puts it back on tile 0.
		mHelpButton.animate(200, 5, new AnimatedSprite.IAnimationListener(){

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				mHelpButton.setCurrentTileIndex(0);
			}
			
		});
	}
	
	//帮助 
	private void loadHelp(){
		// Builds the help button on layer 1 and four full-screen help pages with their texts on
		// the top layer, plus a full-screen touch rectangle that turns the pages.
		TiledTextureRegion mTRHelpButton = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_BUTTON.mKey);
		float width = mTRHelpButton.getTileWidth() * mMapScale_Width;
		float height = mTRHelpButton.getTileHeight() * mMapScale_Height;
		// The help button sits at x 430, slightly above the top edge.
		float px = 430f * mMapScale_Width;
		float py = -5f * mMapScale_Height;
		mHelpButton = new AnimatedSprite(px, py, width, height, mTRHelpButton.clone()){
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only while visible and no other shop button is mid-action. It sets
				// mShowDialog right away so shop touches stop.
				if(isVisible()){
					if(!isButtonClick){
						isButtonClick = true;
						// Set before the 400 ms press animation, so shop touches stop at once.
						mShowDialog = true;
						
						if(CommonConst.GAME_MUSIC_ON) {
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
						
						updateHelpTime = System.currentTimeMillis();
						// Two frames of 200 ms, then all four pages are enabled and the
						// walk-through starts.
						animate(new long[]{200, 200}, 0, new IAnimationListener(){

							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								// A manual press shows every page, unlike the automatic help,
								// which shows only the pages for the current level.
								mHelpEnable[0] = true;
								mHelpEnable[1] = true;
								mHelpEnable[2] = true;
								mHelpEnable[3] = true;
								mShareFrameIndex = 3;
								updateHelp();
								isButtonClick = false;
							}
							
						});
					}
				}
				return true;
			}
		};
		
		getLayer(1).addEntity(mHelpButton);
		registerTouchArea(mHelpButton);
		
		// Reassigned for each page in the switch and added to mSpriteHelps in page order.
		Sprite mSpriteHelp = null;
		width = CommonConst.CAMERA_WIDTH;
		height = CommonConst.CAMERA_HEIGHT;
		px = 0f;
		py = 0f;
		// Pages 0 to 3 have 3, 2, 2 and 2 texts. setHelpTextVisible assumes the same counts.
		for(int i = 0;i<4;i++){
			TextureRegion mTRHelp;
			switch(i){
			case 0:
				mTRHelp = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_1.mKey);
				mSpriteHelp = new Sprite(px, py, width, height, mTRHelp.clone());
				getTopLayer().addEntity(mSpriteHelp);
				// Page 0 gets three text slots and the others two each.
				mTextHelps[0] = new Text[3];
				createTextHelp(0, 0);
				createTextHelp(0, 1);
				createTextHelp(0, 2);
				break;
			case 1:
				mTRHelp = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_2.mKey);
				mSpriteHelp = new Sprite(px, py, width, height, mTRHelp.clone());
				getTopLayer().addEntity(mSpriteHelp);
				mTextHelps[1] = new Text[2];
				createTextHelp(1, 0);
				createTextHelp(1, 1);				
				break;
			case 2:
				mTRHelp = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_3.mKey);
				mSpriteHelp = new Sprite(px, py, width, height, mTRHelp.clone());
				getTopLayer().addEntity(mSpriteHelp);
				mTextHelps[2] = new Text[2];
				createTextHelp(2, 0);
				createTextHelp(2, 1);
				break;
			case 3:
				mTRHelp = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_4.mKey);
				mSpriteHelp = new Sprite(px, py, width, height, mTRHelp.clone());
				getTopLayer().addEntity(mSpriteHelp);
				mTextHelps[3] = new Text[2];
				createTextHelp(3, 0);
				createTextHelp(3, 1);
				break;
			}
			mSpriteHelp.setVisible(false);
			mSpriteHelps.add(mSpriteHelp);
		}
		
		//帮助矩形
		mRectHelp = new Rectangle(0, 0, width, height){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Each press turns to the next enabled page, and after the last page help closes.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(!mShowDialog){
						mShowDialog = true;
					}
					Runnable run = new Runnable(){

						@Override
						public void run() {
							updateHelp();
						}
						
					};
					// run() is called directly, so the page turns on the touch thread right away.
					run.run();
					updateHelpTime = System.currentTimeMillis();
				}
				return true;
			}
		};
		// Added hidden and made touchable only while help runs.
		getTopLayer().addEntity(mRectHelp);
		mRectHelp.setVisible(false);
	}

	/**
	 * Creates help text j of page i from Const.SHOP_HELP_TEXT_ID.
	 * Const.SHOP_HELP_TEXT_POSITION[i][j] gives x, y and width, and the text wraps at that width
	 * plus 20.
	 */
	private void createTextHelp(int i, int j) {
		Font mFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DEFOUT_FONT.mKey);
		//自动分行
		String str = mContext.getResources().getString(Const.SHOP_HELP_TEXT_ID[i][j]);
		// Wraps before scaling, then draws at 80%, so the drawn lines come out narrower than the
		// wrap width.
		str = Utils.getSplitString(Utils.getWidth(Const.SHOP_HELP_TEXT_POSITION[i][j][2] + 20), mFont,str );

		// x and y pass through Utils.getWidth and Utils.getHeight like other positions.
		mTextHelps[i][j] = new Text(Utils.getWidth(Const.SHOP_HELP_TEXT_POSITION[i][j][0]),
									Utils.getHeight(Const.SHOP_HELP_TEXT_POSITION[i][j][1]),
									mFont, 
									str);
		getTopLayer().addEntity(mTextHelps[i][j]);
		mTextHelps[i][j].setColor(0, 0, 0);
		mTextHelps[i][j].setScaleCenter(0, 0);
		mTextHelps[i][j].setScale(0.8f);
		mTextHelps[i][j].setVisible(false);
	}
	
	/**
	 * Shows or hides the texts of page i. The counts per case match those created in loadHelp.
	 */
	private void setHelpTextVisible(int i,boolean pVisible){
		switch(i){
		case 0:
			mTextHelps[i][0].setVisible(pVisible);
			mTextHelps[i][1].setVisible(pVisible);
			mTextHelps[i][2].setVisible(pVisible);
			break;
		case 1:
			mTextHelps[i][0].setVisible(pVisible);
			mTextHelps[i][1].setVisible(pVisible);
			break;
		case 2:
			mTextHelps[i][0].setVisible(pVisible);
			mTextHelps[i][1].setVisible(pVisible);
			break;
		case 3:
			mTextHelps[i][0].setVisible(pVisible);
			mTextHelps[i][1].setVisible(pVisible);
			break;
		}
	}
	
	//设置图片不能被点中
	private void unloadAreaTouch(){
		// Removes touch from every shop entry, slot and button while an overlay or help is up.
		// loadAreaTouch undoes it.
		for(int i = 0;i<11;i++){
			unregisterTouchArea(mProduct.get(i).mSpriteProductBg);
			// Unlock buttons are handled only when visible, matching loadAreaTouch.
			if(mProduct.get(i).mSpriteBuy != null && mProduct.get(i).mSpriteBuy.isVisible())
				unregisterTouchArea(mProduct.get(i).mSpriteBuy);
		}
		// Covers all slots, locked ones included.
		for(int i = 0;i<mKnapsack.size();i++){
			unregisterTouchArea(mKnapsack.get(i).mSpriteKnapsack);
		}
		unregisterTouchArea(mHelpButton);
		unregisterTouchArea(mButtonBack);
		unregisterTouchArea(mButtonNext);
		unregisterTouchArea(mButtonGetGold);
	}
	/**
	 * Registers every shop entry, slot and button again. Unlock buttons hidden at this moment are
	 * skipped, and setVisible registers them when they are shown.
	 */
	private void loadAreaTouch(){
		for(int i = 0;i<11;i++){
			registerTouchArea(mProduct.get(i).mSpriteProductBg);
			if(mProduct.get(i).mSpriteBuy != null && mProduct.get(i).mSpriteBuy.isVisible())
				registerTouchArea(mProduct.get(i).mSpriteBuy);
		}
		for(int i = 0;i<mKnapsack.size();i++){
			registerTouchArea(mKnapsack.get(i).mSpriteKnapsack);
		}
		registerTouchArea(mHelpButton);
		registerTouchArea(mButtonBack);
		registerTouchArea(mButtonNext);
		registerTouchArea(mButtonGetGold);
	}
	
	/**
	 * 帮助步骤执行
	 */
	private void updateHelp(){
		// mHelpIndex is the 1-based number of the page shown, and 0 means help is not running.
		// Each call moves past disabled pages to the next enabled one or, past the last page, ends
		// help.
		mHelpIndex ++;
		// On the first call the touch rectangle takes over and shop touches are removed.
		if(mHelpIndex - 1 == 0){
			registerTouchArea(mRectHelp);
			unloadAreaTouch();
		}
		boolean flag = false;
		// Skips disabled pages. With flags {false, true, false, false}, the first call ends on
		// page 2 and the second runs past 4 and closes.
		while(mHelpIndex <= mSpriteHelps.size()){
			if(mHelpEnable[mHelpIndex - 1]){
				flag = true;
				break;
			}
			else mHelpIndex ++;
			
		}
		// Shows the chosen page with its texts and hides every other page.
		if(flag && mHelpIndex <= mSpriteHelps.size()){
			for(int i = 0;i<mSpriteHelps.size();i++){
				if(mHelpIndex - 1 == i){
					mSpriteHelps.get(i).setVisible(true);
					setHelpTextVisible(i, true);
				}
				else{
					mSpriteHelps.get(i).setVisible(false);
					setHelpTextVisible(i, false);
				}
			}
		}
		else if(mHelpIndex > mSpriteHelps.size()){
			// Resets for the next run and gives the shop back its touches.
			mHelpIndex = 0;
			mShowDialog = false;
			loadAreaTouch();
			unregisterTouchArea(mRectHelp);
			for(int i = 0;i<mSpriteHelps.size();i++){
				mSpriteHelps.get(i).setVisible(false);
				setHelpTextVisible(i, false);
			}
			// No overlay is open after help ends.
			mShareFrameIndex = -1;
		}
	}

	//返回
	private void backHome() {
		// Same path as the back key with no overlay open.
		backToMenu();
	}
	
	//卸载资源
	private void unloadResources(){
		//背包
		mKnapsack.clear();
		//商品
		mProduct.clear();
	}
	
	//返回按钮处理事件
	private void backToMenu(){
		//更新背包的状态
		for(int i = 0; i < 4; i++){
			// Expects at least four slots. Each slot holding a prop returns its price to the
			// score.
			Product knapsack = mKnapsack.get(i);
			// doRemove also checks that the slot is unlocked and filled, and it clears
			// isButtonClick.
			if(knapsack != null && knapsack.mPropType >= 0){
				knapsack.doRemove();
			}
		}
		
		//总分追加花费的金币
		for(int i = mStumpType; i > 0; i--){// 通过循环累加花费的所有金币
			// Refunds every stump upgrade bought in this visit. With mStumpType at 2 this adds
			// StumpUpgradePrice[1] and then [0], so stump upgrades do not outlast the shop.
			mF2FShareTable.mTotalScore +=Const.StumpUpgradePrice[i - 1];
		}
		// The refunds can push the score past Const.MAX_GOLD, so it is capped before saving.
		if(mF2FShareTable.mTotalScore > Const.MAX_GOLD) {
			mF2FShareTable.mTotalScore = Const.MAX_GOLD;
		}
		
		//资源卸载
		unloadResources();
		
		//更新表格的数据
		writeTableInfo();
		//游戏场景的选择
		if (Const.GAME_MODE_SCENE == 1) {// 0为小关，1为大关
			// Arena mode returns to the level list with Const.MODE_FOR_SCENE reset to 0. Story
			// mode returns to the sub-level list.
			Const.MODE_FOR_SCENE = 0;
			mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
		} else if(Const.GAME_MODE_SCENE == 0){
			// Any mode other than 0 or 1 leaves the status unchanged.
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);// 小关
		}
	}
	
	/**
	 * Builds the gold display at (270, 6) on layer 1 and, in story mode, a level frame at (10, 6)
	 * with a label such as "3 - 2".
	 */
	private void loadTotalScore(){
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		//金币
		TextureRegion pTRGold = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MENU_SCORE.mKey);
		
		float width = pTRGold.getWidth() * mMapScale_Width;
		float height = pTRGold.getHeight() * mMapScale_Height;
		float px = mMapScale_Width * 270f;
		float py = mMapScale_Height * 6f;
		
		mSpriteGold = new Sprite(px, py, width, height, pTRGold.clone());
		getLayer(1).addEntity(mSpriteGold);
		
		// The capacity is the digit count of Const.MAX_GOLD, so every capped score fits.
		mTotalGold = new ChangeableText(0, 0, mTitleFont, String.valueOf(mF2FShareTable.mTotalScore),String.valueOf(Const.MAX_GOLD).length());
		
		// Scales from the left edge, so later rescaling keeps the text's start in place.
		mTotalGold.setScaleCenterX(0);
		
		setTotalScore();
		
		mTotalGold.setColor(1, 1, 0);
		getLayer(1).addEntity(mTotalGold);
		
		// The level frame and label exist only in story mode, which is why other code checks them
		// for null.
		if(Const.GAME_MODE_SCENE == 0){
			//等级显示框
			TextureRegion pTRLevel = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MENU_LEVEL_FRAME.mKey);
			width = pTRLevel.getWidth() * mMapScale_Width;
			height = pTRLevel.getHeight() * mMapScale_Height;
			px = mMapScale_Width * 10f;
			py = mMapScale_Height * 6f;
			mSpriteLevelBg = new Sprite(px, py, width, height, pTRLevel.clone());
			getLayer(1).addEntity(mSpriteLevelBg);
			
			//关卡号
			mLevelHint = new ChangeableText(0, 0, mTitleFont, String.format("%d - %d", mContext.getMGameInfo().getMLevelIndex() + 1, mContext.getMGameInfo().getMInsideIndex() + 1));
			// x starts at the frame's left edge. y is overwritten with the frame's top two lines
			// below.
			float x = mSpriteLevelBg.getX(), y = x;
			x = x + (mSpriteLevelBg.getWidth() - mLevelHint.getWidth())/2;
			y = mSpriteLevelBg.getY();
			y = y + (mSpriteLevelBg.getHeight() - mLevelHint.getHeight())/2;
			mLevelHint.setScaleCenterX(0);
			mLevelHint.setPosition(x, y);
			mLevelHint.setColor(1,1,0);
			getLayer(1).addEntity(mLevelHint);
		}
	}
	
	//商品及背包加载
	private void loadProduct(){
		// Builds the eleven shop entries in rows and the four knapsack slots below them. Only
		// product 0's caption is shown at the start, so product 0 begins selected.
		TextureRegion trFrameSelected = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_FRAME_SELECTED.mKey);
		float width = trFrameSelected.getWidth() * mMapScale_Width;
		float height = trFrameSelected.getHeight() * mMapScale_Height;
		
		//已选图片加载
		mSpriteSelected = new Sprite(0, 0, width, height, trFrameSelected);
		// One selection frame on layer 2, moved by Product.setVisible to whichever entry is shown.
		getLayer(2).addEntity(mSpriteSelected);
		
		//商品数据的加载
		TiledTextureRegion egg_show = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_EGG_SHOW.mKey);
		TiledTextureRegion egg_selected = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_EGG_SELECTED.mKey);
		TiledTextureRegion frame = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_FRAME.mKey);
		
		//商品的宽度高度
		width = frame.getTileWidth() * mMapScale_Width;
		// Every entry takes the frame tile size, with 15-unit gaps across and 10-unit gaps down.
		height = frame.getTileHeight() * mMapScale_Height;
		float distancex = 15f * mMapScale_Width;
		float distancey = 10f * mMapScale_Height;
		// Centres a row of four frames. A 100-wide frame with a 480-wide camera gives (480 - 445)
		// / 2 = 17.5.
		float initializeProductX = (CommonConst.CAMERA_WIDTH - (width * 4 + distancex * 3))/2;
		float px = initializeProductX;
		// Rows start 295 units from the top.
		float py =  295f * mMapScale_Height;
		
		// Below three rows and their two gaps, plus 5 units.
		mKnapsackY = py + height * 3 + distancey * 2 + 5f * mMapScale_Height;

		//商品的位置及数据加载
		for(int i = 0;i<11;i++){
			
			Product p = new Product();
			mProduct.add(p);
			// Each entry reads its lock state from mPropInfoTable and its texts from its type.
			p.load(px, py, i, egg_selected, egg_show, frame);
			
			// After the tenth entry (i = 9) the next one moves onto the knapsack row, one step to
			// the right.
			if(i + 1 == 10){
				px = px + width + distancex;
				py = mKnapsackY;
			}
			// Wraps after every SHOP_PROP_PER_ROW entries. With it at 4, entries 0-3 and 4-7 fill
			// two rows, 8 and 9 start the third, and step 2397 plus the else branch put entry 10
			// two steps further right, in the fourth column of the knapsack row.
			if(i != 0 && (i + 1) % Const.SHOP_PROP_PER_ROW == 0){// 4，8每四个一换行
				px = initializeProductX;
				py += height + distancey;
			}
			else px = px + width + distancex;
			// Captions are hidden, since select shows one caption at a time.
			p.setVisible(false);
			// disappearMark followed by showMark leaves the frame, icon and lock visible while the
			// caption stays hidden.
			if(i != 0){
				p.disappearMark();
				p.showMark();
			}
		}
		
		// Refers to the table's own array, so the unlock that doUnlock_Knapsack writes to the
		// table is the same array.
		KnapsackStatus = mPropInfoTable.mKnapsacksStatus;
		
		//格子的加载
		frame = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_FRAME_KNAPSCAK.mKey);
		// Slots are 90% of their tile, start 15 units from the left and have 8-unit gaps.
		width = frame.getTileWidth() * mMapScale_Width * 0.9f;
		height = frame.getTileHeight() * mMapScale_Height * 0.9f;
		distancex = 8f * mMapScale_Width;
		px = 15f * mMapScale_Width;
		py = mKnapsackY;		
		for(int i = 0;i<4;i++){
			int propType = -1;
			boolean isLock = false;
			Product p = new Product();
			mKnapsack.add(p);

			// Slot 0 is always open, whatever the saved status says.
			if(i == 0) isLock = false;
			else{
				if(KnapsackStatus[i] == 0)
					isLock = true;
				else isLock = false;
			}
			// Slots start empty (-1) on every visit. Only their lock state is saved.
			p.load(i, propType, isLock, px, py, width, height, frame, egg_show);
			
			px = px + width + distancex;
			
			p.setVisible(false);//不可见
			p.disappearMark();//隐藏标记
			p.showMark();//显示标记
		}
		// Selects product 0's caption at the start.
		mProduct.get(0).setVisible(true);
	}
	
	/**
	 * Shows the caption of one entry and hides all others. pStatus 0 selects shop entry pType, 1
	 * selects knapsack slot pType. A repeat of the current selection does nothing, not even the
	 * click sound.
	 */
	private void select(int pType, int pStatus){
		// ACTION_MOVE calls this on every move, so the check keeps a drag from replaying the
		// sound.
		if(mSelectedStatus != pStatus || mSelectedProduct != pType){
			mSelectedProduct = pType;
			mSelectedStatus = pStatus;
			// Product captions and slot captions share one area, so the other group is hidden
			// completely.
			if(mSelectedStatus == 0){
				for(int i = 0;i<11;i++){
					Product product = mProduct.get(i);
					if(i != pType)
						product.setVisible(false);
					else product.setVisible(true);
				}
				for(int i = 0;i<4;i++){
					Product product = mKnapsack.get(i);
					product.setVisible(false);
				}
			}
			else {
				for(int i = 0;i<11;i++){
					Product product = mProduct.get(i);
					product.setVisible(false);
				}
				for(int i = 0;i<4;i++){
					Product product = mKnapsack.get(i);
					if(i != pType)
						product.setVisible(false);
					else product.setVisible(true);
				}
			}
			
			// Plays only when the selection changed.
			if(CommonConst.GAME_MUSIC_ON) {
				if(mContext.mResource != null) {
					mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
				}
			}
		}
	}

	/**
	 * Check valid to buy and show FX when dragged Product to place it in the Knapsack
	 */
	private void checkRelease()
	{
		// A pressed egg type is bought; otherwise a pressed filled slot is emptied. Both cannot
		// happen at once, since each press resets the other index.
		if(selectedProp >= 0)
		{
			// Stays -1 when no slot is free.
			int targetIndex = -1;
			
			// Type 10, the stump, is never placed in a slot. It is bought only through its upgrade
			// button.
			if (selectedProp != 10) {
				
				//Get index of the first free Knapsack slot
				targetIndex = setPropToKnapsack();
				
				//Product properties
				boolean isbuy = mProduct.get(selectedProp).checkIsBuy();
				// A locked egg is bought through its unlock button, not by tapping.
				boolean isLock = mProduct.get(selectedProp).isLock;
				
				// Refused when the egg costs more than the score, is locked, already sits in a
				// slot, or no free unlocked slot is left.
				if( (isLock == false && mF2FShareTable.mTotalScore < mProduct.get(selectedProp).mGold)
					||
					(isLock == true) //Lock Product
					||
					(isbuy == true)
					||
					(isLock == false && isbuy == false && targetIndex < 0)
					)
				{
					// Only lack of gold and lack of a slot play the prohibit sound. Locked or
					// already-placed eggs fail silently.
					if((isLock == false && mF2FShareTable.mTotalScore < mProduct.get(selectedProp).mGold)
						||
						(isLock == false && isbuy == false && targetIndex < 0))
					{
						if(CommonConst.GAME_MUSIC_ON)
						{
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
						}
					}
				} else // Enough money - reset position of Product
				{
					if (CommonConst.GAME_MUSIC_ON)
					{
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUY);
					}
					
					// Puts the type in the slot and deducts the egg's price through loadProp.
					setToKnapsack(targetIndex, selectedProp);
					
					// Centres the egg horizontally on the slot. Slot x 100 and width 80 with an
					// egg 40 wide give 120.
					float targetx = mKnapsack.get(targetIndex).mSpriteKnapsack.getX() + mKnapsack.get(targetIndex).mSpriteKnapsack.getWidth()/2 - mProduct.get(selectedProp).mSpriteProduct.getWidth()/2;
					float targety = mKnapsack.get(targetIndex).mSpriteKnapsack.getY() + mKnapsack.get(targetIndex).mSpriteKnapsack.getHeight() - mProduct.get(selectedProp).mSpriteProduct.getHeight()
							- 5 * mMapScale_Height;
							
					mProduct.get(selectedProp).mSpriteProduct.setPosition(targetx, targety);
					updateHelpTime = System.currentTimeMillis();

				}
			}
		}
		else
		if(touchKnapsackIndex>=0) // Drag/Dock object from Knapsack
		{
			// Tapping a filled slot returns its egg, with the buy sound.
			if (CommonConst.GAME_MUSIC_ON)
			{
				mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUY);
			}
			
			// The type must be read before doRemove resets it to -1.
			int k = mKnapsack.get(touchKnapsackIndex).mPropType;
			//Set Knapsack to FREE
			mKnapsack.get(touchKnapsackIndex).doRemove();
			
			//Reset position of Product - when release it from Knapsack
			float targetx = mProduct.get(k).mSpriteProductBg.getX() + mProduct.get(k).mSpriteProductBg.getWidth()/2 - mProduct.get(k).mSpriteProduct.getWidth()/2;
			// Puts the egg back in the middle of its shop frame.
			float targety = mProduct.get(k).mSpriteProductBg.getY() + mProduct.get(k).mSpriteProductBg.getHeight()/2 - mProduct.get(k).mSpriteProduct.getHeight()/2;
			
			// Counts as interaction for the help pulse, like a purchase.
			mProduct.get(k).mSpriteProduct.setPosition(targetx, targety);
			updateHelpTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * @return index of the first unlocked, empty knapsack slot, or -1 if none
	 */
	public int setPropToKnapsack(){
		int vKnapsackIndex = -1;
		for(int i = 0;i<mKnapsack.size();i++){
			Product tmpProduct = mKnapsack.get(i);
			if(tmpProduct!=null){
				if(!tmpProduct.isLock){
					if(tmpProduct.mPropType == -1){ //check whether this knapsack slot is free
						vKnapsackIndex = i;
						break;
					}
				}
			}
		}
		
		return vKnapsackIndex;
	}
	
	/**
	 * Fills slot pIndex with type pType and charges its price. The caller checks that the slot is
	 * free and the gold suffices.
	 */
	private void setToKnapsack(int pIndex, int pType){
		mKnapsack.get(pIndex).loadProp(pType);
	}
	
	/**
	 * True when any unlocked slot holds an egg. startGame needs this before play.
	 */
	private boolean checkBuyProp(){
		boolean vValid = false;
		for(int i = 0;i<mKnapsack.size();i++){
			Product tmpProduct = mKnapsack.get(i);
			if(tmpProduct!=null){
				if(!tmpProduct.isLock){
					if(tmpProduct.mPropType >= 0){
						vValid = true;
						break;
					}
				}
			}
		}
		
		return vValid;
	}
	
	/**
	 * Adds pValue to the first consumer achievement counter that has not reached its goal, capping
	 * it at the goal. A counter at 90 of 100 given 30 ends at 100, and the extra 20 does not carry
	 * over to the next tier.
	 */
	private void checkConsumer(int pValue){
		// Each tier fills only after the earlier ones are complete.
		if(mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_1] < Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_1] ){
				mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_1] += pValue;
				if(mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_1] >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_1]){
					mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_1] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_1];
				}
		}else
		if(mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_2] < Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_2] ){
				mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_2] += pValue;
				if(mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_2] >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_2]){
					mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_2] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_2];
				}
		}else
		if(mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_3] < Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_3] ){
				mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_3] += pValue;
				if(mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_3] >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_3]){
					mPropInfoTable.mAchievementArray[Const.AchievementType.consumer_3] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_3];
				}
		}

	}

	//TUTORIAL - check if permit to PLAY
	private boolean checkTutorialLimit(){

		// Stays true outside the tutorial level.
		boolean vCanPlay = true;

		// Applies only to mode 0, first level, first inside index. Any unlocked slot holding
		// something other than type 0 refuses play; an empty one (-1) does not.
		if (Const.GAME_MODE_SCENE == 0 && mContext.getMGameInfo().getMLevelIndex()+1 == 1 && mContext.getMGameInfo().getMInsideIndex()+1 == 1)
		{
			for (int i=0; i<mKnapsack.size(); i++)	{
				Product tmpProduct = mKnapsack.get(i);
					if (tmpProduct != null && tmpProduct.isLock == false)
						if (tmpProduct.mPropType > 0)
							return false;
			}
		}

		return vCanPlay;
	}

	/**
	 * Start play checking valid purchase
	 */
	private void startGame(){
		// The start button is refused with a warning when no slot holds an egg.
		boolean vBuyPermission = checkBuyProp();

		// The warning is one-button, and dialogCancel clears the start button's lock.
		if(vBuyPermission == false ){
			showDialog(0,"",DIALOG_WARNING);
		}else {

			// The tutorial level allows only type 0 in slots. The alert's cancel also clears the
			// lock.
			if (!checkTutorialLimit()){
				showDialog(0,"",DIALOG_LIMIT_TUTORIAL);
				return;
			}
			
			//Support TIP DESIGN
			Const.mNormalEggIndex = -1;
				
			// Recorded before each slot's events.
			setFlurryGameStartMark();
			
			// Assumes at least four knapsack entries. Locked slots holding a prop are counted too,
			// and mNormalEggIndex ends as the last slot holding type 0.
			for(int i = 0;i<4;i++){
				Product knapsack = mKnapsack.get(i);
				if(knapsack!=null && knapsack.mPropType >= 0){
					// Passes each slot's egg type to the game through Const.mKnapsacksStatus, with
					// -1 for empty slots.
					Const.mKnapsacksStatus[i] = knapsack.mPropType;

					//Check Achievement
					checkConsumer(Const.PropPrice[knapsack.mPropType]);
					// Gold was already taken when the egg went into the slot. These calls only add
					// to achievements and record events.
					setEggFlurry(knapsack.mPropType, Const.PropPrice[knapsack.mPropType]);
					
					//Support TIP DESIGN
					if (knapsack.mPropType == 0)
						Const.mNormalEggIndex = i;
					
				}else{
					Const.mKnapsacksStatus[i] = -1;
				}
			}
			
			// The stump level bought in this visit goes to the game.
			Const.mStumpIndex = mStumpType;
			//Flurry
			setStumpFlurry();

			// The lists are cleared once the last use of the slots above is done.
			unloadResources();

			// Saves the slot unlocks, egg unlocks, SMS bonus and achievements along with the
			// score.
			writeTableInfo();
			
			mContext.setStatus(F2FGameActivity.Status.GAME);
		}
	}
	
	@Override
	public void onKeyDown(int pKeyCode) {
		
		// Only the back key is handled, and it goes through setBack.
		if( pKeyCode == KeyEvent.KEYCODE_BACK )
		{
			setBack();
		}
	}
	
	/**
	 * The mode passed at construction stays with this record.
	 */
	public void initializeFlurry(){
		mFlurryData = new FlurryDataRecord(Const.GAME_MODE_SCENE);
	}
	
	/**
	 * Records the stump level and the total paid for it, and skips the event when nothing was
	 * spent.
	 */
	public void setStumpFlurry(){
		int vSpentAmount = 0;
		// Sums the upgrades bought: mStumpType 2 gives StumpUpgradePrice[0] + [1].
		for(int i=0;i<mStumpType;i++){
			vSpentAmount += Const.StumpUpgradePrice[i];
		}
		
		if(vSpentAmount > 0){
			LinkedHashMap<String , String> vFlurry_Upgrade_Stump = new LinkedHashMap<String , String>();
			vFlurry_Upgrade_Stump.put("upgrade", String.valueOf(mStumpType));
			vFlurry_Upgrade_Stump.put("price", String.valueOf(vSpentAmount));
			mFlurryData.setCheckPointData(mContext, "coin", vFlurry_Upgrade_Stump);
			vFlurry_Upgrade_Stump.clear();
		}
	}

	/**
	 * Records the game start with no parameters.
	 */
	public void setFlurryGameStartMark(){
		mFlurryData.setCheckPointData(mContext, "game_start", null);
	}
	
	/**
	 * Records two events per placed egg: the purchase with its price under coin, and the type with
	 * its Const.EggFrequency under egg. The map is cleared in between so each event carries only
	 * its own two keys.
	 */
	public void setEggFlurry(int pEggType, int pPrice){
		LinkedHashMap<String , String> vFlurry_PurchaseEgg = new LinkedHashMap<String , String>();
		vFlurry_PurchaseEgg.put("buy", String.valueOf(pEggType));
		vFlurry_PurchaseEgg.put("price", String.valueOf(pPrice));
		mFlurryData.setCheckPointData(mContext, "coin", vFlurry_PurchaseEgg);
		vFlurry_PurchaseEgg.clear();
		
		vFlurry_PurchaseEgg.put("type", String.valueOf(pEggType));
		vFlurry_PurchaseEgg.put("frequency", String.valueOf(Const.EggFrequency[pEggType]));
		mFlurryData.setCheckPointData(mContext, "egg", vFlurry_PurchaseEgg);
	}

	/**
	 * Does nothing here. The scene is built in the constructor.
	 */
	@Override
	public void loadScene() {
	}
	
	/**
	 * Called every frame. When the task wall reports it is done, its gold total replaces the score
	 * and the flag is cleared, so this happens once per return.
	 */
	private void updateCpa(){
		if(isCanUseSim){
			if(Const.checkBackFromCapInterface){
				// Replaces the score instead of adding to it. showTaskWall published the starting
				// value earlier.
				mF2FShareTable.mTotalScore = Const.GAME_GOLD_4_CPA;
				setTotalScore();
				
				Const.checkBackFromCapInterface = false;
			}
		}
	}

	/*****************************************************
	 *                     Class Button                  *
	 *****************************************************/
	public class Button {

		/**
		 * 0 for next, with tiles 0-1, and 1 for previous, with tiles 2-3.
		 */
		public int id;
		/**
		 * Added to the top layer in the constructor. Touch is managed through isRegistered.
		 */
		public AnimatedSprite mButton;
		/**
		 * Keeps register and unregister from running twice in a row.
		 */
		public boolean isRegistered = false;

		/**
		 * Unlike other sprites, the tile size is used without scaling.
		 */
		public Button(int pId, float px, float py, TiledTextureRegion pTexRegion, Font pFont){

			id = pId;
			final float tmpWidth = pTexRegion.getTileWidth();
			final float tmpHeight = pTexRegion.getTileHeight();

			mButton = new AnimatedSprite(px, py, tmpWidth, tmpHeight, pTexRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(mShowDialog && !mShowDialogClick){
						
						// With no contacts yet, the press only plays the prohibit sound and does
						// not lock further presses.
						if(mContacts.size()== 0){
							if(CommonConst.GAME_MUSIC_ON){
								mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
							}
							return true;
						}
						
						// Held until resetContact runs after the animation.
						mShowDialogClick = true;
						if(CommonConst.GAME_MUSIC_ON){
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}

						// Next plays tiles 0-1 and previous plays tiles 2-3, once at 200 ms each.
						int firstTile = 0;
						if(id == 0){
							firstTile = 0;
						}else{
							firstTile = 2;
						}
						int lastTile = 0;
						if(id == 0){
							lastTile = 1;
						}else{
							lastTile = 3;
						}
						animate(new long[]{200,200}, firstTile, lastTile,0,new IAnimationListener(){

							@Override
							public void onAnimationEnd(
									final AnimatedSprite pAnimatedSprite) {
								// Moves to the other contact and resets the tile and the click
								// flag.
								resetContact(id);
							}
						});
					}


					return true;
				};
			};
			getTopLayer().addEntity(mButton);
			// Starts on the rest tile for its direction.
			mButton.setCurrentTileIndex(id == 0 ? 0 : 2);
		}
		/**
		 * Sets tile 0 or 2 whatever the id.
		 */
		public void setEnable(boolean pEnable){
			if(pEnable){
				mButton.setCurrentTileIndex(0);
			}else{
				mButton.setCurrentTileIndex(2);
			}
		}
		/**
		 * Registers on the scene, not on the top layer.
		 */
		public void registerTouchArea(){
			if(!isRegistered){
				isRegistered = true;
				ShopChildScene.this.registerTouchArea(mButton);
			}
		}
		public void unregisterTouchArea(){
			if(isRegistered){
				isRegistered=false;
				ShopChildScene.this.unregisterTouchArea(mButton);
			}
		}
		/**
		 * Visibility and touch go together, so a hidden arrow cannot be pressed.
		 */
		public void setVisible(boolean pVisible){
			if(pVisible){
				registerTouchArea();
			}else{
				unregisterTouchArea();
			}
			mButton.setVisible(pVisible);
		}
	}

	
	/**
	 * Knapsack slot sprite that carries its front overlay in mTag, so setBtnScale can shrink both
	 * together.
	 */
	private class KnapsackSprite extends AnimatedSprite
	{
		/**
		 * The overlay drawn on layer 2 above the slot on layer 0.
		 */
		public AnimatedSprite mTag;
		public KnapsackSprite(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}
	}

	/**
	 * 
	 * Product class
	 *
	 * One knapsack slot, covering its sprites, caption texts, lock state, unlock price and the
	 * prop it holds, where -1 means empty.
	 * One shop slot. Types 0 to 9 are unlockable eggs, type 10 is the upgradable stump, and other
	 * types are knapsack slots.
     * One shop entry: its frame button, product icon, lock marks, large caption animation, price,
     * and stat icons with their texts.
	 */
	private class Product
	{	
		/**
		 * Shop entries: the price to put the egg in a slot, from Const.PropPrice. Slot entries:
		 * the slot's unlock price.
		 */
		private int mGold = 0;
		/**
		 * Price to unlock the egg, or for the stump the price of its next upgrade.
		 */
		private int mGoldUnlock = 0;
		private  String mStrName;
		private  String mStrDamage;
		private  String mStrRange;
		private  String mStrRecharge;
		private  String mStrUsage;
		/**
		 * 商品的类型，10：树桩升级
		 */
		private int mTotalType = -1;
		/**
		 * Shop eggs: locked until unlocked with gold. Slots: locked until bought. The stump and
		 * egg 0 start unlocked.
		 */
		private boolean isLock = true; 
		/**
		 * Slot entries only: egg type held, or -1 when empty. Shop entries keep -1.
		 */
		private  int mPropType = -1;
		/**
		 * Slot entries only: slot index 0 to 3.
		 */
		private  int mType = -1;
		private  AnimatedSprite mSpriteProduct, mSpriteProductBg, mSpriteDamage,mSpriteRange,mSpriteRecharge,mSpriteUsage;
		private  Text mTextBuy;
		private  ChangeableText mTextCaptionPrice, mTextName, mTextDamage,mTextRange,mTextRecharge,mTextUsage;
		private  AnimatedSprite mSpriteName,mSpriteCaptionProduct,mSpriteBuy;
		/**
		 * Slot entries only.
		 */
		private  KnapsackSprite mSpriteKnapsack;  
		/**
		 * Slot entries only: the front overlay shown while the slot is unlocked.
		 */
		private  AnimatedSprite mKnapsackFront;  
		/**
		 * mSpriteLock marks a locked egg on its frame. mSpriteCaptionLock marks it in the caption
		 * area.
		 */
		private  Sprite mSpriteLock, mSpriteCaptionLock;
		
		/**
		 * Starts as a locked entry of no type until one of the load methods runs.
		 */
		public Product(){
			mTotalType = -1;
			isLock = true;
		}

		/**
		 * Adds an unlock or upgrade button for locked eggs and for the stump below level 2.
		 * Unlocked eggs keep a null button.
		 */
		private void loadButton(){
			// mStumpType 2 is the last stump level, so no upgrade is offered there.
			if (
					(mTotalType != 10 && isLock) 
					||
					(mTotalType == 10 && mStumpType < 2)
					) 
			{
				//购买按钮精灵
				TiledTextureRegion shopButton = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_BUTTON.mKey);
				float shopButton_Width = shopButton.getTileWidth() * mMapScale_Width;
				float shopButton_Height = shopButton.getTileHeight() * mMapScale_Height;
				float shopButton_X = 44 * mMapScale_Width;
				float shopButton_Y = 215 * mMapScale_Height;
				// All such buttons share the caption area, and setVisible shows only the selected
				// entry's button.
				mSpriteBuy = new AnimatedSprite(shopButton_X, shopButton_Y, shopButton_Width, shopButton_Height, shopButton.clone()){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							// Acts only on a press with no overlay open and no shop button
							// mid-action.
							if(!mShowDialog && this.isVisible() && !isButtonClick){
								isButtonClick = true;
								if(CommonConst.GAME_MUSIC_ON)
									mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
								
								// Three frames of 200 ms, then the unlock or upgrade dialog. The
								// lock is released at the same moment.
								mSpriteBuy.animate(new long[]{200, 200, 200}, 0, new IAnimationListener(){
									public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
										doBuyProduct();
										isButtonClick = false;
									}
								});
								
								mTextBuy.addShapeModifier(new SequenceShapeModifier(
										new AlphaModifier(0.4f, 1f, 0.5f),
										new AlphaModifier(0.4f, 0.5f, 1f)
								));
							}
						}
						
						return true;
					}
				};
				// Registered here too. setVisible unregisters it when another entry is selected.
				ShopChildScene.this.getLayer(1).addEntity(mSpriteBuy);
				ShopChildScene.this.registerTouchArea(mSpriteBuy);
				
				//购买按钮精灵上的文字
				Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
				String str_buy = "";
				// The stump says upgrade and eggs say unlock.
				if (mTotalType == 10) {
					str_buy = mContext.getResources().getString(R.string.str_shop_upgrade);
				} else
					str_buy = mContext.getResources().getString(R.string.str_shop_unlock);
				mTextBuy = new ChangeableText(0, 0, mFontHud, str_buy, 10);
				mTextBuy.setPosition(mSpriteBuy.getX() + (mSpriteBuy.getWidth() - mTextBuy.getWidth())/2, mSpriteBuy.getY() + (mSpriteBuy.getHeight() - mTextBuy.getHeight())/2);
				ShopChildScene.this.getLayer(1).addEntity(mTextBuy);
			}
		}
		
		  /**
		   * Sets up knapsack slot pType: the slot sprite with its overlay, a caption with name and
		   * usage, and for locked slots a lock, price and unlock button. pPropType is the type
		   * already held, -1 for empty.
		   */
		  public void load(int pType, int pPropType, boolean pIsLock, float pX, float pY,float pTileWidth,
				  float pTileHeight,TiledTextureRegion pTiledTextureRegion,
				  TiledTextureRegion pDetail)     
		  {
			  mType = pType;
			  mPropType = pPropType;
			  isLock = pIsLock;
			  // The slot's unlock price, shown while locked and charged by doUnlock_Knapsack.
			  mGold = Const.KnapsackUnlockPrice[pType];
			  
			  // A press selects this slot's caption and either empties the slot or pulses it when
			  // empty. Move keeps it selected, and up, cancel or outside restore the scale.
			  mSpriteKnapsack = new KnapsackSprite(pX, pY , pTileWidth, pTileHeight, pTiledTextureRegion.clone())
			  {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if(!mShowDialog)
						{
							// Shrinks whatever entry was enlarged before.
							setBtnScale(this);
							
							// Only a press acts. Moves only keep the highlight.
							if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN )
							{
								this.setScale(1.2f);
								mKnapsackFront.setScale(1.2f);
								
								 // Clears a pending egg press so checkRelease takes the slot path.
								 selectedProp = -1;
								 
								 select(mType,1);
								 
								 // A filled slot is emptied on press, and an empty unlocked one
								 // pulses with the prohibit sound.
								 setModifier();
							}
							else if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
							{
								this.setScale(1.2f);
								mKnapsackFront.setScale(1.2f);
								
								select(mType,1);
							}
							else if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
		 					{	
								this.setScale(1.0f);
								mKnapsackFront.setScale(1.0f);
							}
							else if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_CANCEL )
		 					{
		 						this.setScale(1.0f);
		 						mKnapsackFront.setScale(1.0f);
							}
							else if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_OUTSIDE )
		 					{
		 						this.setScale(1.0f);
		 						mKnapsackFront.setScale(1.0f);
							}
						}
						return true;
					}
			  };
			  
			  // Same texture and bounds as the slot, drawn above it.
			  mKnapsackFront = new AnimatedSprite(pX, pY , pTileWidth, pTileHeight, pTiledTextureRegion.clone());
			  getLayer(2).addEntity(mKnapsackFront);
			  
			  // Lets setBtnScale reset this overlay with its slot.
			  mSpriteKnapsack.mTag = mKnapsackFront;
		
			  // Joins the list setBtnScale walks.
			  btnList.add(mSpriteKnapsack);
			  
			  // Registered here, and unloadAreaTouch and loadAreaTouch manage it afterwards.
			  getLayer(0).addEntity(mSpriteKnapsack);
			  registerTouchArea(mSpriteKnapsack);
			  
			  /*
			    * For caption base
			    */
			  float spriteWidth = 0.0f;
			  float spriteHeight = 0.0f;
			  
			 { 
				 // Caption art for slots, tile 52 of the detail texture, at the same spot as egg
				 // captions.
				 spriteWidth = pDetail.getTileWidth()*mMapScale_Width;
				 spriteHeight = pDetail.getTileHeight()*mMapScale_Height;
				 
				 mSpriteCaptionProduct = new AnimatedSprite((90.0f)*mMapScale_Width,
						 (60.0f)*mMapScale_Height,spriteWidth,spriteHeight,pDetail.clone());
				 
				 getLayer(1).addEntity(mSpriteCaptionProduct);
				 // All four slots show the same caption tile.
				 mSpriteCaptionProduct.setCurrentTileIndex(52);
				 
				 mStrUsage = mContext.getResources().getString(R.string.str_caption_knapsack_usage);
				 // Slot names by index. Usage text is the same for all slots.
				 switch(mType)
				 {
					 case 0: 
					 {
						 mStrName  = mContext.getResources().getString(R.string.str_caption_knapsack1_name);
						 break;
					 }
					 case 1: 
					 {
						 mStrName  = mContext.getResources().getString(R.string.str_caption_knapsack2_name);
						 break;
					 }
					 case 2: 
					 {
						 mStrName  = mContext.getResources().getString(R.string.str_caption_knapsack3_name);
						 break;
					 }
					 case 3: 
					 {
						 mStrName  = mContext.getResources().getString(R.string.str_caption_knapsack4_name);
						 break;
					 }
				 }
					 
					 Font  mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
					 TiledTextureRegion tiledTextureRegion;
					 tiledTextureRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_ICON.mKey);
					 spriteWidth = tiledTextureRegion.getTileWidth() * mMapScale_Width;
					 spriteHeight = tiledTextureRegion.getTileHeight() * mMapScale_Height;
					 // The name icon is only used to size and place the name text and is removed
					 // right after.
					 mSpriteName = new AnimatedSprite(240.0f * mMapScale_Width, 45.0f * mMapScale_Height, spriteWidth, spriteHeight,
						tiledTextureRegion.clone());
					 mSpriteName.setCurrentTileIndex(0);
					 getLayer(1).addEntity(mSpriteName);

					 // The name text sits 220 units plus one icon width from the left, centred on
					 // the icon's row.
					 mTextName = new ChangeableText(0, 0, mFontHud,  mStrName, 20);
					 mTextName.setPosition(spriteWidth + 220.0f * mMapScale_Width, mSpriteName.getY()
						 + (spriteHeight-mTextName.getHeight())/2);
					 getLayer(1).addEntity(mTextName);
					 mTextName.setColor(0.0f,0.0f,0.0f);
					 
					 // Removed and set to null, so setVisible's slot branch never touches
					 // mSpriteName.
					 mSpriteName.setVisible(false);
					 getLayer(1).removeEntity(mSpriteName);
					 mSpriteName = null;

					 mSpriteUsage = new AnimatedSprite(240.0f * mMapScale_Width, 90.0f * mMapScale_Height, spriteWidth, spriteHeight,
						 tiledTextureRegion.clone());
					 mSpriteUsage.setCurrentTileIndex(5);
					 getLayer(1).addEntity(mSpriteUsage);

					 mTextUsage = new ChangeableText(0, 0, mFontHud,  mStrUsage, 50);
					 // Centred using the name text's height on the usage icon's row, 240 units
					 // plus one icon width from the left.
					 mTextUsage.setPosition(spriteWidth + 240.0f * mMapScale_Width,
						  mSpriteUsage.getY() + (spriteHeight-mTextName.getHeight())/2);
					 getLayer(1).addEntity(mTextUsage);
					 mTextUsage.setScale(0.9f);
					 mTextUsage.setScaleCenterX(0);
					 mTextUsage.setColor(0.0f,0.0f,0.0f);
			 }
			 
			 // Locked slots show tile 2 without the overlay and get a caption lock, their price
			 // and an unlock button.
			 if(isLock)
			 {
				 // doUnlock_Knapsack switches to tile 0 and shows the overlay on tile 1.
				 mSpriteKnapsack.setCurrentTileIndex(2);
				 
				 mKnapsackFront.setVisible(false);
				 
				 {
					 TextureRegion pTextureRegion;
					 pTextureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_LOCK.mKey);
					 spriteWidth = pTextureRegion.getWidth()*mMapScale_Width;
					 spriteHeight = pTextureRegion.getHeight()*mMapScale_Height;
					 // Same caption lock spot as eggs, (106, 94).
					 mSpriteCaptionLock = new Sprite((106.0f)*mMapScale_Width
							 ,(94.0f)*mMapScale_Height,
							 spriteWidth,spriteHeight,pTextureRegion.clone());
					 getLayer(2).addEntity(mSpriteCaptionLock);					 
				 
					 Font  mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);	
					 
					 // Capacity 10 digits.
					 mTextCaptionPrice = new ChangeableText(0,0,mFontHud, String.valueOf(mGold), 10);
					 
					 // Centred in a 185-unit band starting 44 units from the left, 172 units down.
					 mTextCaptionPrice.setPosition(44.0f*mMapScale_Width
							    + (185.0f*mMapScale_Width-mTextCaptionPrice.getWidth())/2,
								172.0f*mMapScale_Height);
					 
					 getLayer(1).addEntity(mTextCaptionPrice);
					 mTextCaptionPrice.setColor(1.0f,1.0f,0.0f);
					 
					 TiledTextureRegion tiledTextureRegion;
					 tiledTextureRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_BUTTON.mKey);
					 spriteWidth = tiledTextureRegion.getTileWidth() * mMapScale_Width;
					 spriteHeight = tiledTextureRegion.getTileHeight() * mMapScale_Height;
					 
					 // Same spot as the egg unlock buttons, so only the selected entry shows one.
					 mSpriteBuy = new AnimatedSprite(44.0f * mMapScale_Width, 215.0f * mMapScale_Height,
							 spriteWidth, spriteHeight,tiledTextureRegion.clone())
					 {
							@Override
							public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
							{
								// Same gate as the egg buttons.
								if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && !mShowDialog && isVisible() && !isButtonClick)
			 					{	
			 						isButtonClick = true;
			 						if(CommonConst.GAME_MUSIC_ON)
			 							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
			 						
			 						long animData[] = { 200, 200, 200 };
			 						mSpriteBuy.animate(animData,0,new IAnimationListener(){

										@Override
										public void onAnimationEnd(
												AnimatedSprite pAnimatedSprite) {
											// Opens the unlock or gold-not-enough dialog. The lock
											// is released right away, and mShowDialog then blocks
											// the shop.
											unlockKnapsack();
											
											isButtonClick = false;
										}
			 							
			 						});
			 						
			 						// The label fades from alpha 1 to 0.5 over 0.4 s and back to 1
			 						// over the next 0.4 s.
			 						mTextBuy.addShapeModifier(new SequenceShapeModifier(new AlphaModifier(0.4f,1.f,0.5f), new AlphaModifier(0.4f,0.5f,1.f)));
			 					}
								return true;
							}
					 };
					 // Added on layer 1, above the slot sprites on layer 0.
					 getLayer(1).addEntity(mSpriteBuy);
					 registerTouchArea(mSpriteBuy);
					 
					 String str_buy = mContext.getResources().getString(R.string.str_shop_unlock);
					 mTextBuy = new ChangeableText(0, 0, mFontHud,  str_buy, 10);
					 mTextBuy.setPosition((mSpriteBuy.getX()+(mSpriteBuy.getWidth()-mTextBuy.getWidth())/2),
							 (mSpriteBuy.getY()+(mSpriteBuy.getHeight()-mTextBuy.getHeight())/2));
					 mTextBuy.setColor(1.0f,1.0f,0.0f);
					 getLayer(1).addEntity(mTextBuy);
			 }
		 }
			 else
			 {
				 // Unlocked slots show tile 0 with the overlay on tile 1.
				 mSpriteKnapsack.setCurrentTileIndex(0);
				 mKnapsackFront.setCurrentTileIndex(1);
				 mKnapsackFront.setVisible(true);
			 }
	  }
		
		  
		/**
		 * Only a locked slot reacts, so a second press after unlocking does nothing.
		 */
		private void unlockKnapsack()
		{
			if(isLock)
			{
				checkEnableUnlock_Knapsack();
			}
		}
		
		/**
		 * Decides what a press on an unlocked slot does: an empty slot flashes with the prohibit
		 * sound and a filled one returns its egg through checkRelease. Locked slots do nothing
		 * here.
		 */
		private void setModifier()
		  {
			  // Both the slot and its overlay fade 1 to 0.6 to 1 over 0.8 s.
			  if( !isLock && mPropType < 0 )
			  {
				  if(CommonConst.GAME_MUSIC_ON)
					  mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
							
						
				  mSpriteKnapsack.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4f, 1.0f, 0.6f),
							new AlphaModifier(0.4f, 0.6f, 1.0f)));
				  
				  mKnapsackFront.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4f, 1.0f, 0.6f),
							new AlphaModifier(0.4f, 0.6f, 1.0f)));
			  }
			  else if(!isLock && mPropType >= 0)
			  {
				  // mType is this slot's index in mKnapsack, which checkRelease uses.
				  touchKnapsackIndex = mType;
				  
				  checkRelease();
			  }
		  }
		  
		  /**
		   * Puts egg type pPropType into this slot and charges that shop entry's mGold, keeping
		   * the score at or above Const.MIN_GOLD_COUNT.
		   */
		  public void loadProp(int pPropType)
		  {
			  mPropType = pPropType;
			  
			  // pPropType is also the entry's index in mProduct, since entries are stored by type.
			  mF2FShareTable.mTotalScore -= mProduct.get(mPropType).mGold;
				
				// The caller checked the price against the score, so this floor only matters when
				// the floor exceeds what is left.
				if(mF2FShareTable.mTotalScore < Const.MIN_GOLD_COUNT)
					mF2FShareTable.mTotalScore = Const.MIN_GOLD_COUNT;
				
				setTotalScore();
		  }
		  
		  /**
		   * Empties an unlocked, filled slot and refunds Const.PropPrice of its egg. The press
		   * lock is cleared in every case.
		   */
		  private void doRemove()
		  {
			  // Locked or empty slots get no refund.
			  if(!isLock && mPropType >=0 )
			  {
				  // Refunds PropPrice, which loadProduct also assigned to the shop entry's mGold,
				  // the amount loadProp charged.
				  mF2FShareTable.mTotalScore += Const.PropPrice[mPropType];
					
					setTotalScore();
				  
				  mPropType = -1;
			  }
			  
			  // backToMenu calls this per slot too, so the lock is released even when nothing is
			  // refunded.
			  isButtonClick = false;
		  }
		  
		  /**
		   * Opens the confirm dialog when the score covers the slot price, or the gold-not-enough
		   * alert when it does not.
		   */
		  public void checkEnableUnlock_Knapsack() 
			{
				updateHelpTime = System.currentTimeMillis(); 
				
				// A price equal to the score counts as affordable.
				if( isLock &&  mGold <= mF2FShareTable.mTotalScore)
				{
					showDialog(mType, String.valueOf(mGold), 
							 DIALOG_KNAPSACK_UNLOCK);
				}
				else if(isLock && mGold > mF2FShareTable.mTotalScore)
				{
					showDialog(mType, String.valueOf(mGold), 
							 DIALOG_GOLD_NOT_ENOUGH);
				}
			}
		  
			/**
			 * Runs on Ok of the slot unlock dialog: it marks the slot unlocked in the saved table,
			 * charges the price, swaps in the unlocked look and opens a share scene for the slot.
			 */
			public void doUnlock_Knapsack()
			{
				// Cleared first, so the slot accepts eggs at once.
				isLock = false;
				
				 if(mSpriteCaptionLock != null)
				 {		
					 mSpriteCaptionLock.setVisible(false);
					 mSpriteCaptionLock = null;
				 }
				 if( mTextCaptionPrice != null)
				 {
					 mTextCaptionPrice.setVisible(false);
					 mTextCaptionPrice = null;
				 }
				 if(mSpriteBuy != null)
				 {
					 mTextBuy.setVisible(false);
					 mSpriteBuy.setVisible(false);
					 unregisterTouchArea(mSpriteBuy);
				 }
				 
				 // Saved on leaving by writeTableInfo, so the unlock lasts across visits.
				 mPropInfoTable.mKnapsacksStatus[mType] = 1;
				
				 // The same price checkEnableUnlock_Knapsack compared against.
				 mF2FShareTable.mTotalScore -= Const.KnapsackUnlockPrice[mType];
				
				if(mF2FShareTable.mTotalScore < Const.MIN_GOLD_COUNT)
					mF2FShareTable.mTotalScore = Const.MIN_GOLD_COUNT;
				
				setTotalScore();
				
				// Same look as slots loaded unlocked.
				mSpriteKnapsack.setCurrentTileIndex(0);
				mKnapsackFront.setCurrentTileIndex(1);
				mKnapsackFront.setVisible(true);
					
					TextureRegion tr=null;
					String title="";
					String content="";
					int picId = -1;
					
					// Covers slots 1 to 3. Slot 0 is always loaded unlocked and never gets here.
					switch(mType){
					case 1:
						picId = R.drawable.share_bag1;
						tr=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BAG1.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_bag2_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_bag2_content);
						break;
					case 2:
						picId = R.drawable.share_bag2;
						tr=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BAG2.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_bag3_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_bag3_content);
						break;
					case 3:
						picId = R.drawable.share_bag3;
						tr=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BAG3.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_bag4_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_bag4_content);
						break;
					}
					TextureRegion mTRBg=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
					TextureRegion sharebutton=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
					TextureRegion closebutton=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
					
					Font  mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
					Font  mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
					
					// A share scene for the unlocked slot, built from the share background, the
					// slot image, close and share buttons and the slot texts.
					Dialog4Share d4s=new Dialog4Share(ShopChildScene.this,mContext.getEngine().getCamera(),mContext,mTRBg,tr,closebutton,sharebutton,mTitleFont,mContentFont,title,content,picId);
					// Opened as a child scene, which setBack clears before anything else.
					setChildScene(d4s,false,true,true);
			}
					
			/**
			 * True when any slot already holds this entry's type, which stops the same egg from
			 * going into two slots.
			 */
			private boolean checkIsBuy()
			{
				boolean is_buy = false;
				
				// Compared against mTotalType, the shop entry's type.
				for(int i =0;i<mKnapsack.size() ;i++)
				{
					Product tp = mKnapsack.get(i);
					if(tp!=null && tp.mPropType == mTotalType)
					{
						is_buy = true;
						break;
					}
				}
				
				return is_buy;
			}

		/**
		 * Picks the dialog for an unlock or upgrade press: locked eggs check gold, then level
		 * permission, then confirm; the stump checks gold, then confirm. Unlocked eggs do nothing.
		 */
		public void checkEnableUnlock() {

			// Gold is checked first, so a player short of both gold and permission sees the gold
			// message.
			if (mTotalType != 10 && isLock) {
				// A price equal to the score is allowed.
				if (mGoldUnlock > mF2FShareTable.mTotalScore) {
					showDialog(mTotalType, String.valueOf(mGoldUnlock),
							DIALOG_GOLD_NOT_ENOUGH);
				} else if(!checkPermission()){
					showDialog(mTotalType, getPermissionStr(),
							DIALOG_PROP_NO_PERMISSION);	
				} else {
					showDialog(mTotalType, String.valueOf(mGoldUnlock),
							DIALOG_PROP_UNLOCK);
				}
			} else if (mTotalType == 10) {
				if (mGoldUnlock > mF2FShareTable.mTotalScore) {
					showDialog(mTotalType, String.valueOf(mGoldUnlock),
							DIALOG_GOLD_NOT_ENOUGH);
				} else {
					showDialog(mTotalType, String.valueOf(mGoldUnlock),
							DIALOG_PROP_UPGRADE);
				}
			}
		}
		
		/**
		 * Level where this egg unlocks, in 1-based "level - sub-level" form.
		 */
		private String getPermissionStr() {
			// Const.PropUnlockPermission[t] holds a 1-based level and sub-level for type t.
			int level = Const.PropUnlockPermission[mTotalType][0];
        	int insidelevel = Const.PropUnlockPermission[mTotalType][1];
        	
			return String.valueOf(level) + " - " + String.valueOf(insidelevel);
        }
		
		/**
		 * Decides whether the unlock level has been reached. Level 1 uses the saved level info. In
		 * levels 2 to 4 the first sub-level needs the matching enable_level flag of mPropInfoTable
		 * and later sub-levels use the saved info. Example: {2, 1} checks enable_level_2.
		 */
		private boolean checkPermission() {
			// Converted to the zero-based indices used by getLevelInfoByModeID.
			int level = Const.PropUnlockPermission[mTotalType][0]-1;
        	int insidelevel = Const.PropUnlockPermission[mTotalType][1]-1;
        	// The saved enable flag for that sub-level, used as is for the first level.
        	boolean enable = mContext.getMGameInfo().getLevelInfoByModeID(level).get(insidelevel).getIsEnable();
        	switch(level) {
        		case 0:
        			break;
        		case 1:
        			// First sub-level of level 2: only enable_level_2 counts.
        			if(insidelevel==0 && mPropInfoTable.enable_level_2==1) {
        				enable=true;
        			} else if(insidelevel!=0 && enable) {
        				enable=true;
        			} else {
        				enable=false;
        			}
        			break;
        		case 2:
        			if(insidelevel==0 && mPropInfoTable.enable_level_3==1) {
        				enable=true;
        			} else if(insidelevel!=0 && enable) {
        				enable=true;
        			} else {
        				enable=false;
        			}
        			break;
        		case 3:
        			if(insidelevel==0 && mPropInfoTable.enable_level_4==1) {
        				enable=true;
        			} else if(insidelevel!=0 && enable) {
        				enable=true;
        			} else {
        				enable=false;
        			}
        			break;
        		// Levels past the fourth always deny.
        		default:
        			enable=false;
        			break;
        	}
			return enable;
        }

		/**
		 * Runs on Ok of the unlock or upgrade dialog. Eggs unlock permanently and open a share
		 * scene. The stump goes up one level for this visit only, with its texts and art switched
		 * and the next price shown.
		 */
		public void doUnlock() {
				// The same mGoldUnlock checkEnableUnlock compared against, floored at
				// Const.MIN_GOLD_COUNT.
				mF2FShareTable.mTotalScore-=mGoldUnlock;
				if(mF2FShareTable.mTotalScore < Const.MIN_GOLD_COUNT) {
					mF2FShareTable.mTotalScore=Const.MIN_GOLD_COUNT;
				}
				isLock=false;
				setTotalScore();
				// Eggs 1 to 9. Egg 0 starts unlocked and has no button.
				if (mTotalType != 10) {
					// Saved on leaving, so the unlock lasts across visits.
					mPropInfoTable.mSpecialEggStatus[mTotalType] = 1;
					if(mSpriteLock!=null) {
						mSpriteLock.setVisible(false);
						getLayer(2).removeEntity(mSpriteLock);
					}
					mSpriteBuy.setVisible(false);
					mTextBuy.setVisible(false);
					// Frame tile 0 marks an unlocked egg.
					mSpriteProductBg.setCurrentTileIndex(0);
					// Tile 2t is the unlocked icon of type t.
					mSpriteProduct.setCurrentTileIndex(mTotalType*2);
					// reset the caption text to the gold price
					String priceFormat=mContext.getResources().getString(R.string.str_shop_gold);
					// The caption now shows the price to put the egg in a slot.
					String priceText = String.format(priceFormat,mGold);
					mTextCaptionPrice.setText(priceText);
					
					//remove the lock text
					if(mSpriteCaptionLock!=null) {
						mSpriteCaptionLock.setVisible(false);
						mSpriteCaptionLock=null;
					}
					
					TextureRegion eggRegion=null;
					
					String title="";
					String content="";
					int picId=-1;
					
					// Each unlocked egg type gets its own share image and texts.
					switch(mTotalType) {
					case 1:
						picId=R.drawable.share_egg1;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG1.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_egg_plastocene_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_egg_plastocene_content);
						break;
					case 2:
						picId=R.drawable.share_egg2;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG2.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_shield_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_shield_egg_content);
						break;
					case 3:
						picId=R.drawable.share_egg3;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG3.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_egg_mine_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_egg_mine_content);
						break;
					case 4:
						picId=R.drawable.share_egg4;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG4.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_food_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_food_egg_content);
						break;
					case 5:
						picId=R.drawable.share_egg5;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG5.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_ice_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_ice_egg_content);
						break;
					case 6:
						picId=R.drawable.share_egg6;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG6.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_fire_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_fire_egg_content);
						break;
					case 7:
						picId=R.drawable.share_egg7;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG7.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_bomb_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_bomb_egg_content);
						break;
					case 8:
						picId=R.drawable.share_egg8;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG8.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_gas_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_gas_egg_content);
						break;
					case 9:
						picId=R.drawable.share_egg9;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG9.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_rocket_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_rocket_egg_content);
						break;
					}
					
					TextureRegion mTRBg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
					TextureRegion sharebutton =mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
					TextureRegion closebutton =mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
					Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
					Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
					// Built like the slot share scene, with this egg's image.
					Dialog4Share d4s=new Dialog4Share(ShopChildScene.this,mContext.getEngine().getCamera(),mContext,
							mTRBg,eggRegion,closebutton,sharebutton,mTitleFont,mContentFont,
							title, content,picId);
					
					// setBack clears this child scene before closing anything else.
					ShopChildScene.this.setChildScene(d4s,false,true,true);
					
				} else {
					// Never saved: backToMenu refunds every upgrade, and startGame passes the
					// level through Const.mStumpIndex.
					mStumpType++;
					int type = mStumpType;
					String priceFormat=mContext.getResources().getString(R.string.str_shop_gold);
					// After the increment the value is 1 or 2. Level 1 shows the next price, and
					// level 2 hides price and lock.
					switch(type) {
					case 0:
						mStrName=mContext.getResources().getString(R.string.str_caption_stump1_name);
						mStrDamage=mContext.getResources().getString(R.string.str_caption_stump1_defense);
						mStrUsage=mContext.getResources().getString(R.string.str_caption_stump1_usage);
						//reset the price
						mGoldUnlock = Const.StumpUpgradePrice[0];
						String priceText = String.format(priceFormat,mGoldUnlock);
						mTextCaptionPrice.setText(priceText);
						break;
					case 1:
						mStrName=mContext.getResources().getString(R.string.str_caption_stump2_name);
						mStrDamage=mContext.getResources().getString(R.string.str_caption_stump2_defense);
						mStrUsage=mContext.getResources().getString(R.string.str_caption_stump2_usage);
						//reset the price
						mGoldUnlock = Const.StumpUpgradePrice[1];
						String priceText2 = String.format(priceFormat,mGoldUnlock);
						mTextCaptionPrice.setText(priceText2);
						break;
					case 2:
						//the final level for the stump
						mStrName=mContext.getResources().getString(R.string.str_caption_stump3_name);
						mStrDamage=mContext.getResources().getString(R.string.str_caption_stump3_defense);
						mStrUsage=mContext.getResources().getString(R.string.str_caption_stump3_usage);
						// Level 2 is the last, so the price text is hidden and dropped.
						mTextCaptionPrice.setVisible(false);
						mTextCaptionPrice=null;
						if(mSpriteCaptionLock!=null) {
							mSpriteCaptionLock.setVisible(false);
							mSpriteCaptionLock=null;
						}
						break;
						
					default:
						break;
					}
					// mTextDamage holds the stump's defense text.
					mTextName.setText(mStrName);
					mTextDamage.setText(mStrDamage);
					mTextUsage.setText(mStrUsage);
					//make the buy text and sprite invisible
					if(type>=2) {
						mSpriteBuy.setVisible(false);
						mTextBuy.setVisible(false);
					}
					// Icon tile 2 × (10 + level): level 1 gives 22 and level 2 gives 24.
					mSpriteProduct.setCurrentTileIndex((mTotalType+type)*2);
					// Caption frames 4 × (10 + level) to that plus 3, looped. Level 1 plays 44 to
					// 47.
					mSpriteCaptionProduct.animate(new long[] {200,200,200,200}, (mTotalType+type)*4, (mTotalType+type)*4+3, true);
					
				}
		}

		/**
		 * Runs when the unlock or upgrade button's animation ends. It picks the dialog and counts
		 * as interaction.
		 */
		public void doBuyProduct() {
			checkEnableUnlock();
			updateHelpTime= System.currentTimeMillis();
		}
		
		/**
		 * Shows the frame, icon and lock of shop entries, or the sprites of slot entries. The
		 * caption is left to setVisible.
		 */
		public void showMark() {
			// Shop entries have types 0 to 10. Slot entries keep -1 and take the other branch.
			if(mTotalType>=0 && mTotalType<=10) {
				mSpriteProductBg.setVisible(true);
				mSpriteProduct.setVisible(true);
				if(mSpriteLock!=null) {
					mSpriteLock.setVisible(true);
				}
			} else {
				// A locked slot has its overlay hidden, and an unlocked one shows it.
				if(isLock==true) {
					mSpriteKnapsack.setVisible(true);
				} else {
					mSpriteKnapsack.setVisible(true);
					mKnapsackFront.setVisible(true);
				}
			}
		}
		
		/**
		 * Inverse of showMark, hiding the same sprites.
		 */
		public void disappearMark() {
			if(mTotalType>=0 && mTotalType<=10) {
				mSpriteProductBg.setVisible(false);
				mSpriteProduct.setVisible(false);
				if(mSpriteLock!=null) {
					mSpriteLock.setVisible(false);
				}
			} else {
				if(isLock==true) {
					mSpriteKnapsack.setVisible(false);
				} else {
					mSpriteKnapsack.setVisible(false);
					mKnapsackFront.setVisible(false);
				}
			}
		}
		
		/**
		 * Shows or hides this entry's caption, name and stat texts and its unlock button. When
		 * shown, it also moves the shared selection frame onto this entry.
		 */
		public void setVisible(boolean pVisible) {

			// Egg 0 to 9 captions have all four stats. The stump has no name icon, range or
			// recharge, so it takes its own branch.
			if (mTotalType >= 0 && mTotalType <= 10) {
				mSpriteCaptionProduct.setVisible(pVisible);

				// use for special egg text
				if (mTextCaptionPrice != null) {
					mTextCaptionPrice.setVisible(pVisible);
				}

				// use for Choice lock sign
				if (mSpriteCaptionLock != null) {
					mSpriteCaptionLock.setVisible(pVisible);
				}
				
				// The stump's mSpriteName is null, so only eggs touch it.
				if(mTotalType!=10) {

					mTextName.setVisible(pVisible);
					mTextDamage.setVisible(pVisible);
	
					mTextRange.setVisible(pVisible);
					mTextRecharge.setVisible(pVisible);
					mTextUsage.setVisible(pVisible);
	
					mSpriteName.setVisible(pVisible);
					mSpriteDamage.setVisible(pVisible);
					mSpriteRange.setVisible(pVisible);
					mSpriteRecharge.setVisible(pVisible);
					mSpriteUsage.setVisible(pVisible);
				}  else {
					mTextName.setVisible(pVisible);
					mTextDamage.setVisible(pVisible);
					mTextUsage.setVisible(pVisible);
					mSpriteDamage.setVisible(pVisible);
					mSpriteUsage.setVisible(pVisible);
					
				}

				// The button is registered each time it is shown and hidden again when the entry
				// no longer needs it.
				if (pVisible == true) {
					if (mSpriteBuy != null){
						mTextBuy.setVisible(pVisible);
						mSpriteBuy.setVisible(pVisible);
						registerTouchArea(mSpriteBuy);
						// Only locked eggs and a stump below level 2 keep a visible button.
						if ((mTotalType!=10 && isLock) || (mTotalType==10 && mStumpType<2)) {
							//init the buy button status and mark
							mSpriteBuy.setCurrentTileIndex(0);
							mTextBuy.setColor(1, 1, 0);
						} else {
							//hide the buy button mark
							mSpriteBuy.setVisible(false);
							mTextBuy.setVisible(false);
						}
					}
				} else {
					if (mSpriteBuy != null) {
						mTextBuy.setVisible(pVisible);
						mSpriteBuy.setVisible(pVisible);
						unregisterTouchArea(mSpriteBuy);
					}
				}
				
				// The frame fits a shop frame at full scale.
				if (pVisible == true) {
					// set new position for the selected target
					mSpriteSelected.setScale(1, 1);
					// Centres the selection frame on this entry's shop frame.
					float px = mSpriteProductBg.getX()
							+ (mSpriteProductBg.getWidth() - mSpriteSelected
									.getWidth()) / 2;
					float py = mSpriteProductBg.getY()
							+ (mSpriteProductBg.getHeight() - mSpriteSelected
									.getHeight()) / 2;
					mSpriteSelected.setPosition(px, py);
				}
			} else {
				// On slots the frame is narrowed to 80% width.
				if (pVisible == true) {
					// set new position for the selected target
					mSpriteSelected.setScale(0.8f, 1.0f);
					// Centred on the slot sprite.
					float px = mSpriteKnapsack.getX()
							+ (mSpriteKnapsack.getWidth() - mSpriteSelected
									.getWidth()) / 2;
					float py = mSpriteKnapsack.getY()
							+ (mSpriteKnapsack.getHeight() - mSpriteSelected
									.getHeight()) / 2;
					mSpriteSelected.setPosition(px, py);
				}
				// Slot captions have only the name and usage texts.
				mSpriteCaptionProduct.setVisible(pVisible);
				mTextName.setVisible(pVisible);

				mSpriteUsage.setVisible(pVisible);
				mTextUsage.setVisible(pVisible);

				if (mSpriteCaptionLock != null) {
					mSpriteCaptionLock.setVisible(pVisible);
				}
				if (mTextCaptionPrice != null) {
					mTextCaptionPrice.setVisible(pVisible);
				}

				if (pVisible == true) {
					if (mSpriteBuy != null) {
						mTextBuy.setVisible(pVisible);
						mSpriteBuy.setVisible(pVisible);
						registerTouchArea(mSpriteBuy);
					}
				} else {
					if (mSpriteBuy != null) {
						mTextBuy.setVisible(pVisible);
						mSpriteBuy.setVisible(pVisible);
						unregisterTouchArea(mSpriteBuy);
					}
				}
			}

		}

		/**
		 * Sets up shop entry pType: lock state from the saved table, caption texts, prices, stat
		 * icons and texts, the touchable frame with icon and lock marks, the animated caption art,
		 * the price text and the unlock or upgrade button.
		 */
		public void load(float pX, float pY,
						 int pType,
						 TiledTextureRegion pProduct,
						 TiledTextureRegion pDetail,
						 TiledTextureRegion pFrame) {
			
			String priceFormat = mContext.getResources().getString(R.string.str_shop_gold);
			
			// The stump and egg 0 are always unlocked. Eggs 1 to 9 are locked while their saved
			// status is 0.
			if(pType == 10) {
				isLock = false;
			}else {
				if(pType == 0) {
					isLock = false;
				}else {
					// Status 1 is written by doUnlock.
					isLock = mPropInfoTable.mSpecialEggStatus[pType] == 0;
				}
			}

			// Set before the switch and before loadButton, which both read it.
			mTotalType = pType;
			switch(pType) {
				case 0:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_normal_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_normal_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_normal_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_normal_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_normal_usage);
					break;
				case 1:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_plastocene_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_plastocene_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_plastocene_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_plastocene_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_plastocene_usage);
					break;
				case 2:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_defend_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_defend_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_defend_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_defend_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_defend_usage);
					break;
				case 3:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_landmine_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_landmine_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_landmine_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_landmine_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_landmine_usage);
					break;
				case 4:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_food_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_food_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_food_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_food_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_food_usage);
					break;
				case 5:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_ice_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_ice_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_ice_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_ice_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_ice_usage);
					break;
				case 6:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_fire_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_fire_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_fire_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_fire_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_fire_usage);
					break;
				case 7:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_bomb_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_bomb_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_bomb_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_bomb_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_bomb_usage);
					break;
				case 8:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_poison_gas_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_poison_gas_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_poison_gas_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_poison_gas_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_poison_gas_usage);
					break;
				case 9:
					mStrName = mContext.getResources().getString(R.string.str_caption_egg_rocket_name);
					mStrDamage = mContext.getResources().getString(R.string.str_caption_egg_rocket_damage);
					mStrRange = mContext.getResources().getString(R.string.str_caption_egg_rocket_range);
					mStrRecharge = mContext.getResources().getString(R.string.str_caption_egg_rocket_recharge);
					mStrUsage = mContext.getResources().getString(R.string.str_caption_egg_rocket_usage);
					break;
				case 10:
					// mStumpType is 0 when the scene is built, so a new shop always starts at
					// stump level 1. Only the first two levels set mGoldUnlock.
					switch(mStumpType) {
						case 0:
							mStrName = mContext.getResources().getString(R.string.str_caption_stump1_name);
							mStrDamage = mContext.getResources().getString(R.string.str_caption_stump1_defense);
							mStrUsage = mContext.getResources().getString(R.string.str_caption_stump1_usage);
							mGoldUnlock = Const.StumpUpgradePrice[0];
							break;
						case 1:
							mStrName = mContext.getResources().getString(R.string.str_caption_stump2_name);
							mStrDamage = mContext.getResources().getString(R.string.str_caption_stump2_defense);
							mStrUsage = mContext.getResources().getString(R.string.str_caption_stump2_usage);
							mGoldUnlock = Const.StumpUpgradePrice[1];
							break;
						case 2:
							mStrName = mContext.getResources().getString(R.string.str_caption_stump3_name);
							mStrDamage = mContext.getResources().getString(R.string.str_caption_stump3_defense);
							mStrUsage = mContext.getResources().getString(R.string.str_caption_stump3_usage);
							break;
					}
					break;
			default:
				break;			
			}

			// The name icon sits at (240, 45) and texts start 250 units plus one icon width from
			// the left.
			Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			TiledTextureRegion mTextureShopHelp = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_ICON.mKey);
			float mSpriteWidth =  mTextureShopHelp.getTileWidth() * mMapScale_Width;
			float mSpriteHeight =  mTextureShopHelp.getTileHeight() * mMapScale_Height;
			float mSpriteX = 0f, mSpriteY = 0f;
			
			//显示属性
			mSpriteX = 240f * mMapScale_Width;
			mSpriteY = 45f * mMapScale_Height;
			// Tile 0 of the help icons is the name icon.
			mSpriteName = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopHelp.clone());
			mSpriteName.setCurrentTileIndex(0);
			getLayer(1).addEntity(mSpriteName);
			
			mTextName = new ChangeableText(0, 0, mFontHud, mStrName, 20);
			// Name text to the right of its icon, centred on the icon's row.
			mSpriteX = 250f * mMapScale_Width + mSpriteWidth;
			mSpriteY = mSpriteName.getY() + (mSpriteHeight - mTextName.getHeight()) / 2.0f;
			mTextName.setPosition(mSpriteX, mSpriteY);
			getLayer(1).addEntity(mTextName);
			mTextName.setColor(0f, 0f, 0f);
			
			// Eggs show damage, range, recharge and usage rows. The stump shows defense and usage.
			if(pType != 10) {
				// Buy price of the egg, charged when it goes into a slot.
				mGold = Const.PropPrice[mTotalType];
				// Unlock price of the egg, charged by doUnlock.
				mGoldUnlock = Const.PropUnlockPrice[mTotalType];
				
				mSpriteX = 240f * mMapScale_Width;
				mSpriteY = 85f * mMapScale_Height;
				mSpriteDamage = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopHelp.clone());
				mSpriteDamage.setCurrentTileIndex(1);
				getLayer(1).addEntity(mSpriteDamage);
				
				mTextDamage = new ChangeableText(0, 0, mFontHud, mStrDamage);
				mSpriteX = 250f * mMapScale_Width + mSpriteWidth;
				mSpriteY = mSpriteDamage.getY() + (mSpriteHeight - mTextDamage.getHeight()) / 2.0f;	
				mTextDamage.setPosition(mSpriteX, mSpriteY);
				getLayer(1).addEntity(mTextDamage);
				mTextDamage.setColor(0f, 0f, 0f);
				mTextDamage.setScale(0.9f);
				mTextDamage.setScaleCenterX(0f);
				
				mSpriteX = 310f * mMapScale_Width;
				mSpriteY = 85f * mMapScale_Height;
				mSpriteRange = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopHelp.clone());
				mSpriteRange.setCurrentTileIndex(2);
				getLayer(1).addEntity(mSpriteRange);
				
				mTextRange = new ChangeableText(0, 0, mFontHud, mStrRange);
				mSpriteX = 315f * mMapScale_Width + mSpriteWidth;
				mSpriteY = mSpriteRange.getY() + (mSpriteHeight - mTextRange.getHeight()) / 2.0f;
				mTextRange.setPosition(mSpriteX, mSpriteY);
				getLayer(1).addEntity(mTextRange);
				mTextRange.setColor(0f, 0f, 0f);
				mTextRange.setScale(0.9f);
				mTextRange.setScaleCenterX(0f);
				
				mSpriteX = 240f * mMapScale_Width;
				mSpriteY = 125f * mMapScale_Height;
				mSpriteRecharge = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopHelp.clone());
				mSpriteRecharge.setCurrentTileIndex(3);
				getLayer(1).addEntity(mSpriteRecharge);
				
				mTextRecharge = new ChangeableText(0, 0, mFontHud, mStrRecharge);
				mSpriteX = 250f * mMapScale_Width + mSpriteWidth;
				mSpriteY = mSpriteRecharge.getY() + (mSpriteHeight - mTextRecharge.getHeight()) / 2.0f;
				mTextRecharge.setPosition(mSpriteX, mSpriteY);
				getLayer(1).addEntity(mTextRecharge);
				mTextRecharge.setColor(0f, 0f, 0f);
				mTextRecharge.setScale(0.9f);
				mTextRecharge.setScaleCenterX(0f);
				
				mSpriteX = 240f * mMapScale_Width;
				mSpriteY = 165f * mMapScale_Height;
				mSpriteUsage = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopHelp.clone());
				mSpriteUsage.setCurrentTileIndex(5);
				getLayer(1).addEntity(mSpriteUsage);
				
				mTextUsage = new ChangeableText(0, 0, mFontHud, mStrUsage);
				mSpriteX = 240f * mMapScale_Width + mSpriteWidth;
				// Centred using the damage text's height.
				mSpriteY = mSpriteUsage.getY() + (mSpriteHeight - mTextDamage.getHeight()) / 2.0f;
				mTextUsage.setPosition(mSpriteX, mSpriteY);
				getLayer(1).addEntity(mTextUsage);
				mTextUsage.setColor(0f, 0f, 0f);
				mTextUsage.setScale(0.9f);
				mTextUsage.setScaleCenterX(0f);
				
			}else {
				// The stump's name moves 30 units left and drops its icon.
				mTextName.setPosition(mTextName.getX() - 30f * mMapScale_Width, mTextName.getY());
				// Set to null, so later code skips mSpriteName for the stump.
				mSpriteName.setVisible(false);
				mSpriteName = null;
				
				mSpriteX = 240f * mMapScale_Width;
				mSpriteY = 100f * mMapScale_Height;
				mSpriteDamage = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopHelp.clone());
				mSpriteDamage.setCurrentTileIndex(4);
				getLayer(1).addEntity(mSpriteDamage);
				
				mTextDamage = new ChangeableText(0, 0, mFontHud, mStrDamage, 10);
				mSpriteX = 250f * mMapScale_Width + mSpriteWidth;
				mSpriteY = mSpriteDamage.getY() + (mSpriteHeight - mTextDamage.getHeight()) / 2.0f;	
				mTextDamage.setPosition(mSpriteX, mSpriteY);
				getLayer(1).addEntity(mTextDamage);
				mTextDamage.setColor(0f, 0f, 0f);
				mTextDamage.setScale(0.9f);
				mTextDamage.setScaleCenterX(0f);
				
				mSpriteX = 240f * mMapScale_Width;
				mSpriteY = 155f * mMapScale_Height;
				mSpriteUsage = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopHelp.clone());
				mSpriteUsage.setCurrentTileIndex(5);
				getLayer(1).addEntity(mSpriteUsage);
				
				mTextUsage = new ChangeableText(0, 0, mFontHud, mStrUsage, 50);
				mSpriteX = 240f * mMapScale_Width + mSpriteWidth;
				mSpriteY = mSpriteUsage.getY() + (mSpriteHeight - mTextDamage.getHeight()) / 2.0f;
				mTextUsage.setPosition(mSpriteX, mSpriteY);
				getLayer(1).addEntity(mTextUsage);
				mTextUsage.setColor(0f, 0f, 0f);
				mTextUsage.setScale(0.9f);
				mTextUsage.setScaleCenterX(0f);
			}
			
			//显示按钮
			mSpriteWidth = pFrame.getTileWidth() * mMapScale_Width;
			// The frame keeps the frame tile size at the position loadProduct computed.
			mSpriteHeight = pFrame.getTileHeight() * mMapScale_Height;
			// The touchable frame: a press enlarges it, selects the entry and tries to buy the egg
			// at once through checkRelease. A move keeps it selected, and up, cancel or outside
			// restore the scale.
			mSpriteProductBg = new AnimatedSprite(pX, pY, mSpriteWidth, mSpriteHeight, pFrame.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// All touches are ignored while an overlay or dialog is open.
					if(!mShowDialog) {
						setBtnScale(this);
						// Pressing enlarges the frame and selects this entry. It also clears
						// touchKnapsackIndex. The stump clears selectedProp to -1 instead of
						// storing 10.
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							this.setScale(1.2f);
							if(mTotalType != 10) {
								selectedProp = mTotalType;
							}else {
								selectedProp = -1;
							}
							touchKnapsackIndex = -1;
							select(mTotalType, 0);
							checkRelease();						
						}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
							this.setScale(1.2f);
							select(mTotalType, 0);
						}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							this.setScale(1.0f);
						}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
							this.setScale(1.0f);
						}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_OUTSIDE) {
							this.setScale(1.0f);
						}
					}
					return true;
				}			
			};
			getLayer(0).addEntity(mSpriteProductBg);
			registerTouchArea(mSpriteProductBg);
			btnList.add(mSpriteProductBg);

			// Frame tile 0 for unlocked eggs, 1 for locked eggs and 2 for the stump.
			if(pType != 10) {
				if(!isLock) {
					mSpriteProductBg.setCurrentTileIndex(0);
				}else {
					mSpriteProductBg.setCurrentTileIndex(1);
				}
			}else {
				mSpriteProductBg.setCurrentTileIndex(2);
			}
			
			mSpriteWidth = pProduct.getTileWidth() * mMapScale_Width;
			mSpriteHeight = pProduct.getTileHeight() * mMapScale_Height;
			// The icon is centred in its frame.
			mSpriteX = mSpriteProductBg.getX() + (mSpriteProductBg.getWidth() - mSpriteWidth) / 2.0f;
			mSpriteY = mSpriteProductBg.getY() + (mSpriteProductBg.getHeight() - mSpriteHeight) / 2.0f;
			mSpriteProduct = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, pProduct.clone());
			getLayer(1).addEntity(mSpriteProduct);
			// The stump icon uses tile 2 × (10 + level) and gets a caption lock while upgrades
			// remain.
			if(pType == 10) {
				mSpriteProduct.setCurrentTileIndex((mTotalType + mStumpType) * 2);
				if(mStumpType < 2) {
					TextureRegion mTextureShopLock = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_LOCK.mKey);
					mSpriteWidth = mTextureShopLock.getWidth() * mMapScale_Width;
					mSpriteHeight = mTextureShopLock.getHeight() * mMapScale_Height;
					mSpriteX = 106f * mMapScale_Width;
					mSpriteY = 94f * mMapScale_Height;
					mSpriteCaptionLock = new Sprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopLock.clone());
					getLayer(2).addEntity(mSpriteCaptionLock);
				}
			}else {
				if(!isLock) {
					// Tile 2t is the unlocked icon and 2t + 1 the locked one.
					mSpriteProduct.setCurrentTileIndex(mTotalType * 2);
				}else {
					mSpriteProduct.setCurrentTileIndex(mTotalType * 2 + 1);
				}

				if(isLock) {
					TextureRegion mTextureShopLock = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_LOCK.mKey);
					mSpriteWidth = mTextureShopLock.getWidth() * mMapScale_Width;
					mSpriteHeight = mTextureShopLock.getHeight() * mMapScale_Height;
					// The frame lock sits in the frame's bottom-right corner.
					mSpriteX = mSpriteProductBg.getX() + mSpriteProductBg.getWidth() - mSpriteWidth;
					mSpriteY = mSpriteProductBg.getY() + mSpriteProductBg.getHeight() - mSpriteHeight;
					mSpriteLock = new Sprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopLock.clone());
					getLayer(2).addEntity(mSpriteLock);

					// Caption lock at (106, 94), shown with the caption.
					mSpriteX = 106f * mMapScale_Width;
					mSpriteY = 94f * mMapScale_Height;
					mSpriteCaptionLock = new Sprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopLock.clone());
					getLayer(2).addEntity(mSpriteCaptionLock);
				}
			}
			
			mSpriteWidth = pDetail.getTileWidth() * mMapScale_Width;
			mSpriteHeight = pDetail.getTileHeight() * mMapScale_Height;
			mSpriteX = 90f * mMapScale_Width;
			mSpriteY = 60f * mMapScale_Height;
			mSpriteCaptionProduct = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, pDetail.clone());
			getLayer(1).addEntity(mSpriteCaptionProduct);
			if(pType == 10) {
				// The stump loops four frames starting at 4 × (10 + level).
				mSpriteCaptionProduct.animate(new long[] { 200L, 200L, 200L, 200L },
						(mTotalType + mStumpType) * 4,
						(mTotalType + mStumpType) * 4 + 3, true
				);
			}else {
				// Egg t loops caption frames 4t to 4t + 3, four frames at 200 ms.
				mSpriteCaptionProduct.animate(new long[] { 200L, 200L, 200L, 200L },
						mTotalType * 4,
						mTotalType * 4 + 3, true
						);
			}
		
			//显示价格
			boolean visible = false;
			// Locked eggs show the unlock price and unlocked eggs the buy price. The stump shows
			// its upgrade price below level 2 and no price at level 2.
			String mPrice = "";
			// Every egg shows a price. Only the stump can end up with none.
			if(pType != 10) {
				if(isLock) {
					mPrice = String.format(priceFormat, mGoldUnlock);
					visible = true;
				}else {
					mPrice = String.format(priceFormat, mGold);
					visible = true;
				}
			}else {
				if(mStumpType < 2) {
					mPrice = String.format(priceFormat, mGoldUnlock);
					visible = true;
				}
			}
			// Each entry's price text shares the caption area, and setVisible shows only the
			// selected one.
			if(visible){
				mTextCaptionPrice = new ChangeableText(0, 0, mFontHud, mPrice, 10);
				// Centred in a 185-unit band starting 44 units from the left, 172 units down.
				mSpriteX = 44f * mMapScale_Width + ((185f * mMapScale_Width) - mTextCaptionPrice.getWidth()) / 2.0f;
				mSpriteY = 172f * mMapScale_Height;
				mTextCaptionPrice.setPosition(mSpriteX, mSpriteY);			
				getLayer(1).addEntity(mTextCaptionPrice);
				mTextCaptionPrice.setColor(1f, 1f, 0f);
			}
			// Called last, because it reads isLock, mTotalType and mStumpType set above.
			loadButton();
		}
	}
}
