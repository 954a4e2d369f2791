/*
 * Runs one round of an AndEngine column-defence puzzle. Eggs fill a grid below seven stumps, and
 * the player slides blocks of eggs and double-taps single eggs. Any same-type group of at least
 * Const.SAME_CLEAR_COUNT eggs that touches row 0 can be fired upward as bullets at bears walking
 * down the columns. One update handler, registered in startGame, drives every frame: buffered
 * touches, timed egg spawns, group marking, per-column Emitter waves, tutorial steps, and the pass
 * and fail checks. The inner sprite classes share the grid arrays mSpritePictures, mStatus and
 * mPosition, and most of them are pooled by visibility. The constructor sizes the map before
 * startGame builds everything, and back() ends the round.
 */
package com.nordelio.games.scene;
import android.content.res.Resources;
import android.util.Log;
import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.entity.FireSnowParticle;
import com.nordelio.games.entity.FloatDownParticle;
import com.nordelio.games.entity.FollowListParticle;
import com.nordelio.games.entity.GoldDisappearParticle;
import com.nordelio.games.entity.ParticleCollection;
import com.nordelio.games.entity.ParticleEntity;
import com.nordelio.games.entity.PoisonParticle;
import com.nordelio.games.flurry.FlurryDataRecord;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.Path;
import org.anddev.andengine.util.modifier.IModifier;

/** 游戏场景类
 * 
 */
public class GameScene extends F2FScene {

	/**
	 * Records which child dialog is open, in mChildStatus, so that onTextDialogOKBtn and
	 * onTextDialogCancelBtn can tell what a button press should do.
	 */
	public enum ChildSceneStatus
	{
		UNDIFINE,
		GAME_HELP_DIALOG,			//帮助场景
		GAME_START_DIALOG,			//开始场景
		GAME_OVER_FAIL,				//失败场景
		GAME_OVER_OK,					//成功场景
		GAME_NEXLLEVEL,				//下一场景
		GAME_PASSALLLEVEL,			//全部通关
		GAME_PASSALLLEVEL_LITE,			//全部通关，Lite版本
	}

    /**
     * Swipe direction, worked out in doTouchMove from the larger of the horizontal and vertical
     * drag. It stays Unknown when the drag is too short or the slide is blocked.
     */
    private enum Direction {
        Up, Down, Left, Right, Unknown
    }

    /**
     * Mutable grid cell address, where -1 in both fields means no cell. The cells collected in
     * sameArrayList are new objects per cell found, while mOriginalVector and mTempVector are
     * reused through set.
     */
    private class F2FVector {
        int mRow;
        int mColumn;

        F2FVector(int pRow, int pColumn) {
            this.mRow = pRow;
            this.mColumn = pColumn;
        }

        private void set(int pRow, int pColumn) {
            this.mRow = pRow;
            this.mColumn = pColumn;
        }
    }

    /**
     * Sort record built by updateBearLayers. mIndex points into mBearList, mY is that bear's foot
     * line (top plus height), and mType is always 0 there.
     */
    private class ZIndexUpdateEntity {
        int mType = 0;
        int mIndex = 0;
        float mY = 0;

        private ZIndexUpdateEntity(int pType, int pIndex, float pY) {
            mType = pType;
            mY = pY;
            mIndex = pIndex;
        }
    }

	// particle
    private ParticleCollection bombParticle;
    /**
     * Paged help dialog built in loadHelp. showTutorialDialog picks one page with showSingle
     * before showing it, while showHelpDialog shows it as it stands.
     */
    ImageDialog4Single mHelpDialog;
    public GoldDisappearParticle disappearParticle;
    /**
     * Puff shown a quarter tile into a cell when createEgg places an egg with enableFeather set,
     * which is the case for timed spawns.
     */
    private ParticleCollection featherParticle;
    /**
     * Burst shown at the top centre of an ice bullet when it hits a bear.
     */
    public GoldDisappearParticle iceEggBreakParticle;
	/** 消除判定时的已访问标记 */
    private int[][] mClear;
    /**
     * Created on the first showContextMenu call and reused after that, so it stays null until the
     * menu has been shown once.
     */
    private ContextMenuScene mContextMenuScene;
    /**
     * Where the current touch went down. saveSceneTouchEvent_Move and saveSceneTouchEvent_Up pair
     * it with the later point, so every drag is measured from the down point rather than from the
     * previous move.
     */
    float mDownX;
    float mDownY;
    public int[] mEnableSpecialEgg;
    /**
     * Fire and frost effects that follow a burning or frozen bear. In the show and disappear
     * calls, kind 0 is fire and kind 1 is frost.
     */
    private FireSnowParticle mFireSnowFollowListParticle;
    //飘落动画
    private FloatDownParticle mFloatDownParticle;
	//游戏信息记录		
    public FlurryDataRecord mFlurryData;
    /**
     * Bears spawned in the current wave, as [column][bear type], in story mode only. It is rebuilt
     * after each wave is recorded.
     */
    private int[][] mFlurryGroupInfo;
    //小动物在线面的行走动画
    private FollowListParticle mFollowListParticle;
    //游戏内界面
    public HudMenu mHudMenu;
    /**
     * Set by the three-argument showGameOverDialog and read by showOKDialog and back(). In back(),
     * true sends story mode to the share dialog and then the level screen.
     */
    private boolean mIsPassAll;
    //教学关用来保存最后一颗宝石
    private float mLastTutorialGoldX;
    //教学关用来保存最后一颗宝石
    private float mLastTutorialGoldY;
    /**
     * Text of the banner that slides across the screen between waves; see showLevelUp.
     */
    private ChangeableText mLevelUpText;
    //宝石过关动画
    private ParticleEntity mParticleEntity;
    /**
     * Poison clouds left by type 2 bullets. setCollideWithBullet asks it every frame whether a
     * bear stands in one.
     */
    private PoisonParticle mPoisonParticle;
	/**
	 * Indexed [row][column]; [0] is the cell's x and [1] is its y.
	 */
    //保存每个棋盘格子的坐标
	/** 海星阵列二维数组坐标*/
    public float[][][] mPosition;
    private Sprite mSpriteLevelUpBg;
	// 保存所有棋子
    //保存所有棋子信息
	/** 海星阵列数组 */
    private Egg[][] mSpritePictures;
    /**
     * Tap ripple centred on cell (0,3), shown only for the double-tap step of the tutorial.
     */
    private Sprite mSpriteTutorialClick;
    /**
     * Pointer that shows each tutorial gesture. It is parked at (-200, 0) and hidden whenever it
     * is not animating.
     */
    private Sprite mSpriteTutorialFinger;
	/**
	 * 0 means the cell is still, 1 means its egg is moving.
	 */
    //当前地图元素状态
    private int[][] mStatus;
    /**
     * Scratch marks rebuilt by updateStatus, where 1 means the egg belongs to a fireable group. It
     * is indexed like the grid, so it must have at least Const.MAP_HEIGHT rows.
     */
    private int[][] mTempEggStatus;
	// 子动画
    private ChangeableText mTextTempModifier;
    /**
     * Hidden sprite made on first use in doProcessTutorialClearGold. Its animation serves only as
     * a delay before the tutorial coin drops.
     */
    private AnimatedSprite mTutorialSprite;
    //粒子特效
    private ParticleSystem particleSystem;
	// bear list
    public ArrayList<Bear> mBearList = new ArrayList<Bear>();
    /**
     * Scratch list for updateBearLayers, refilled on each call.
     */
    public ArrayList<ZIndexUpdateEntity> mTempBearList = new ArrayList<ZIndexUpdateEntity>();
    /**
     * One Emitter per column, with the column number as its mType. resetEmitter indexes the
     * 7-entry mBearCount4Emitter with the same numbers, so there must be at most seven emitters.
     */
    public ArrayList<Emitter> mEmitterList = new ArrayList<Emitter>();
    /**
     * Point that collected coins fly to in getGold. Both coordinates start at (0, 0), the top-left
     * corner.
     */
    private float mTargetScoreX = 0;
    private float mTargetScoreY = 0;
	/** 梅花桩对象的列表 */
	// stumps
    private ArrayList<Stump> mStumps = new ArrayList<Stump>();
    private int Layer_Background = 0;
	/***********************************************************************************
	 * 图层定义
	 **********************************************************************************/
    //动物所在层
	// Bear layer number
	/************************************************************************************
	 * VARIABLE
	 */
    private int Layer4Bear = 2;
    //判断游戏是否结束
	/***********************************************************************************
	 * 公共成员变量
	 **********************************************************************************/
	// 成绩统计相关
    //游戏是否结束
	/** 是否游戏结束 */
    public boolean isGameOver = false;
    /**
     * Compared with Const.REMAIN_TIME in operSound.
     */
    private int remainTime = 0;
    //判断是否播放剩余时间背景音乐
    public boolean isTimeLimitedPlaying = false;
	/** 是否需要更新状态 */
    private boolean isNeedCheckSame = true;
    //当前游戏得分
    public int mScore = 0;
    //当前关卡的Id
    //当前游戏关卡
	/** 游戏难度 等级*/
	// current level
    public int level = 0;
    /**
     * Together with level and insideIndex this picks the stage. Story mode with level 0 and
     * insideIndex 0 is the tutorial stage, and many methods test for that triple.
     */
    public int subLevel = 0;
    //当前关卡的Index, 从0开始
    //当前轮数编号
    public int insideIndex = 0;
    /**
     * Copied from CommonConst.GAME_HELP_SHOW in loadHelpPreferences, which then turns the global
     * off so the help counts as seen.
     */
    public boolean isFirstPlayGame = true;
    //在教学关中，控制教程提示的累积加载，0：未开始，1：加载了全部教程的第一步，2：加载全部教程的第二步3：加载全部教程的第三步
	/** 教程状态机 */
    // this is for tutorial.
	// tutorial status
    public int mTutorialStatus = 0;
	/** 第一次画面初始化标志位 */
    private boolean isFirstDraw = true;
    /**
     * Public flag that makes checkPropOnAreaTouch scan for tapped bonuses. It is cleared when a
     * diamond is taken or a finished bonus is put away.
     */
    public boolean isBonusClick = false;
    /**
     * Map row, out of the 12-row map, where egg row 0 sits. It is set in initializeGameSettings.
     */
    private int mStartRow = 0;
    //地图的缩放上标。
    //当前设备屏幕分辨率与标准分辨率的比例，宽度
	// scale
    private float mMapScale_Width = 1;
    //当前设备屏幕分辨率与标准分辨率的比例，高度
    private float mMapScale_Height = 1;
    /**
     * Time of the last one-second tick of the tutorial counter in showTutorial.
     */
    private long mUpdateTutorialTime = 0;
	// tutorial timing
    private int mTutorialTimeIndex = 10;
    // 是否是第一轮教学
    private boolean isTutorialFirst = false;
    /**
     * Cleared when the tutorial fires a group and set again when a bullet leaves the top. Step 2
     * waits on it, so its hint does not come back while bullets are still in the air.
     */
    private boolean flag4Tutorial = true;
    /**
     * Lets each tutorial step open its dialog and place its eggs only once. Every step change sets
     * it back to true.
     */
    private boolean isShowDialog = true;
    /**
     * Seconds of wait between tutorial hints. A step shows after one more second than this, and
     * step 0 after two more. The starting counter of 10 already passes 6 + 2, so the first hint
     * comes at the first check.
     */
    private int mTutorialTimeDelay = 6;
    /**
     * Index into the GAME_STUMP textures and Const.STUMP_DEFENSE, taken from Const.mStumpIndex.
     */
    public int mStumpType = Const.mStumpIndex;
    /**
     * Saved item and achievement counters. They are loaded in loadPropInfo and written back in
     * back().
     */
    public PropInformationTable mPropInfoTable = new PropInformationTable();
    /**
     * Saved total score. It is at least Const.MIN_GOLD_COUNT after loading and at most
     * Const.MAX_GOLD after a pass.
     */
    public AllGameShareTable mF2FShareTable = new AllGameShareTable();
    //游戏中产生宝石
    //保存所有奖励信息
    private ArrayList<Bonus> mSpriteBonus = new ArrayList<Bonus>();
    //游戏的难度系数
    private int mGroupHint = 1;
    public boolean isFirstUpdateBack = true;
    //判断是否处于胜利的状态，有可能是过关，也有可能是通关
    private boolean isPassLevel = false;
    //过关时，延迟判断是否过关的计时
    private long mPassLevelDelay = 0;
    //第一次检查是否过关
    private boolean isFirstCheckPass = true;
    //检查过关的剩余次数
    private int mCheckPassRemain = 0;
    //判断是过关还是通关，true：过关，false：通关
    private boolean isPass = false;
    //判断下一关是否是可用状态（下一关没有解锁、最后一关等这样的情况为false）
    private boolean isNextLevelEnable = true;
    /**
     * Background sprites, kept hidden until backFromShop shows them and empties this list.
     */
    private ArrayList<Sprite> mSpriteList = new ArrayList<Sprite>();
    //存储背景动画list
    private ArrayList<AnimatedSprite> mAnimatedSpriteList = new ArrayList<AnimatedSprite>();
    //加分显示列表
    private ArrayList<ChangeableText> mTextAddScore = new ArrayList<ChangeableText>();
    /**
     * Time of the last updateBearLayers call from the update handler, which runs it once a second.
     */
    private long updateBearLayer = 0;
    /**
     * Current wave within the stage. doUpdateEmitter advances it as soon as the last bear of a
     * wave dies, but resetEmitter only starts the new wave when the level-up banner ends.
     */
    private int mGroupIndex = 0;
    /**
     * Number of waves in the chosen stage row of Const.GAME_SETTINGS.
     */
    private int mMaxGroup = 0;
    /**
     * Bears of each of the four types still to be spawned in this wave. getBearRandomType draws
     * from these counts and takes one off the type it picks.
     */
    public int[] mBearCount4All = { 0, 0, 0, 0 };
    /**
     * Bears of each type still to be killed in this wave. Bear.setDead counts down, and
     * checkKillAll waits for every entry to reach 0. A bear that carries food home is not counted
     * and walks in again later.
     */
    private int[] mBearCount4Dead = { 0, 0, 0, 0 };
    /**
     * Per-column spawn cap, taken from settings row 5. A column whose value is 0 never spawns.
     */
    private int[] mBearCount4Emitter = { 0, 0, 0, 0, 0, 0, 0 };
    private int[] mTimeInterval4Emitter = { 0, 0, 0, 0, 0, 0, 0 };
    private ArrayList<Bear> TempBearList = new ArrayList<Bear>();
    /**
     * Stage row of Const.GAME_SETTINGS used for this round. In story mode it is the story level
     * and stage. In the arena it is the arena scene's level with its last stage. fast_group
     * follows mGroupIndex in resetEmitter.
     */
    int fast_level = 0;
    int fast_insideIndex = 0;
    int fast_group = 0;
    /**
     * Makes checkGameOver break the whole board only once after a fail.
     */
    private boolean isFailClearAll = false;
    private boolean isFail = false;
    /**
     * Time of the fail. It goes back to 0 once setGameOver has run, which stops checkGameOver from
     * calling it again.
     */
    private long updateGameOver = 0;
    //为了区分是故事模式还是涂鸦模式，默认为故事模式
    //是否为故事模式，否则为竞技模式
    private boolean isGameOver4StoryMode = true;
	// 保存所有动画
    //保存所有爆炸信息
    private ArrayList<AnimatedSprite> mSpriteExplosion = new ArrayList<AnimatedSprite>();
    // s
    private int TOMB_DISAPPEAR_TIME = 2;
    //保存墓碑信息
    private ArrayList<Tomb> mTombs = new ArrayList<Tomb>();
	// 保存所有剩余可以数量
    //保存删除链表
	/** 已移除的蛋的列表 */
    private ArrayList<Egg> mRemovedLink = new ArrayList<Egg>();
    /**
     * Per-slot timers of doCreateEggByTime, of which slots 0 to 4 are used. The three arrays hold
     * whether the countdown must be armed, the seconds left, and the time of the last tick.
     */
    private boolean isFirstRandomCreateEgg[] = { true, true, true, true, true, true };
    private int mRemainRandomCreateEgg[] = { 0, 0, 0, 0, 0, 0 };
    private long mUpdateRandomCreateEgg[] = { 0, 0, 0, 0, 0, 0 };
    boolean isCreateEgg = false;
    //当前剩余数量
	/** 海星数量 */
    private int mCurrentCount = 0;
    /**
     * Per column, 1 when some egg in that column belongs to a fireable group. Rebuilt in
     * updateStatus.
     */
    private int[] mJetHintFlags = new int[Const.MAP_WIDTH];
	/** 判断消除算法用到的数列  */
    private ArrayList<F2FVector> sameArrayList = new ArrayList<F2FVector>();
    //阻塞Engine update
    //游戏移动是否需要更新
    public boolean isUpdate = true;
    /**
     * These two flags pick how back() leaves: replay the stage, or move on to the next one.
     */
    boolean isReplay = false;
    boolean isNextLevel = false;
	/** 点击到的海星的初始点 */
    private F2FVector mOriginalVector = new F2FVector(-1, -1);
	/** 点击到的海星的寻找点*/
    private F2FVector mTempVector = new F2FVector(-1, -1);
    //子场景是否可以点击操作
	/** 子场景是否被点击 */
    private boolean isChildSceneClick = false;
    //当前点编号
    private int mRow = -1;
    //当前列编号
    private int mColumn = -1;
    /**
     * Multiplies the 15 px swipe thresholds. It stays 1 because both map scales are 1.
     */
    private float mMoveScale = 1;
    /**
     * Buffers that hand touches from onSceneTouchEvent to the update loop. Down keeps x and y;
     * move and up keep the down x and y and then the current x and y. Slot 4 holds 0 for empty, 1
     * for waiting and 2 for being handled. A new event is stored only while the slot is not 2, and
     * a second event of the same kind before the next frame overwrites the first.
     */
    float[] sceneTouchDowndata = new float[5];
    float[] sceneTouchMovedata = new float[5];
    float[] sceneTouchUpdata = new float[5];
	/** 第一次海星是否被点击 */
    private boolean isFirstClick = false;
	/** 双击判定用的时间点 */
    private long mDoubleClickTime = 0;
    /**
     * Cell of the first tap of a possible double tap, or -1 when there is none. The double-tap
     * time window is measured from mDoubleClickTime.
     */
    private int mVectorClear1_Row = -1;
    private int mVectorClear1_Column = -1;
    /**
     * Cell broken by the last double tap. createRandomEgg will not refill it, and it is cleared
     * when a later first tap times out.
     */
    private int mLastBreakRow = -1;
    private int mLastBreakColumn = -1;
    /**
     * True once the current touch has moved a block or fired. It makes doTouchMove act only once
     * and stops doTouchUp from starting a double tap.
     */
    boolean isTouchMove = false;
    float[] sceneTouchdata_up = new float[3];
    /**
     * Minimum drag in pixels along the main axis before a swipe counts.
     */
    private float ERROR_VALUE_X = 15;
    private float ERROR_VALUE_Y = 15;
    private ArrayList<F2FVector> mTempCheckSame = new ArrayList<F2FVector>();
	// 子弹
	// Bullet list
    private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();
    /**
     * Columns whose row-0 egg was fired by the last doFire. A full row makes the next killed bear
     * drop a diamond.
     */
    private ArrayList<Integer> mDiamondCheck = new ArrayList<Integer>();
    //本次关卡创建钻石值
    private boolean mEnableCreateDiamond = false;
    //保存弹出的子场景的状态
    private ChildSceneStatus mChildStatus = ChildSceneStatus.UNDIFINE;
    //是否返回上一场景
    private boolean mMenuBackToUp = false;
    /**
     * Pool of slippery patches left by type 3 bullets. A hidden patch is free for reuse.
     */
    private ArrayList<Plastocene> mPlastocenes = new ArrayList<Plastocene>();
    /**
     * Last bear id handed out. Bear.initialize takes the next one unless the bear is coming back
     * from home, and rockets use these ids to hit each bear only once.
     */
    public int mBearId = 0;
	// z-index counter for defend eggs and landmines
    private int mDefendEggId = 100;
    /**
     * True while the wave banner runs. doUpdateEmitter does nothing during that time, so the next
     * wave waits for the banner to finish.
     */
    private boolean isLevelUp = false;
	// 界面动画
    // 成就框原始X坐标
    private float mAchievementOriginalX = 0;
    // 成就框原始Y坐标
    private float mAchievementOriginalY = 0;
    private float mAchievementTargetX = 0;
    private float mAchievementTargetY = 0;
    private float mAchievementTextOriginalX = 0;
    private float mAchievementTextOriginalY = 0;
    private float mAchievementTextTargetX = 0;
    private float mAchievementTextTargetY = 0;
    /**
     * True while an achievement frame is on screen. doUpdateEmitter pauses during that time as
     * well.
     */
    private boolean showAchievement = false;
    private Sprite mSpriteAchievementBg = null;
    private Sprite mSpriteShareIcon = null;
    private ChangeableText mTextAchievement = null;
    /**
     * Coin tallies for the story record: coins dropped (total) and coins picked up (get), for type
     * 0 and type 1.
     */
    public int mTotalSilver = 0;
    public int mTotalGold = 0;
    public int mGetSilver = 0;
    public int mGetGold = 0;
    /**
     * Eggs fired in this wave, keyed by egg type. setFlurryLaunch(int, int) adds to it, and the
     * wave record flushes it.
     */
    private HashMap<Integer, Integer> mLaunchEggs = new HashMap<Integer, Integer>();
    /**
     * Restarts the wave duration count in updateGroupDuration. It is set again when the banner
     * hands over to the next wave.
     */
    private boolean isFirstUpdateGroup = true;
    private int mGroupDurationIndex = 0;
    private long updateGroupDuration = 0;

    /**
     * Reads the chosen level, sub level and stage from the activity's game info, then builds the
     * scene. loadResources must run before startGame because it sets the map sizes and offsets
     * that the grid positions are built from.
     */
    public GameScene(F2FGameActivity pContext) {
        super(6, pContext);
        enableMultiTouch();
        level = mContext.getMGameInfo().getMLevelIndex();
        subLevel = mContext.getMGameInfo().getMSubLevelIndex();
        insideIndex = mContext.getMGameInfo().getMInsideIndex();
        loadScene();
        loadResources();
        startGame();
    }

    /**
     * Read by code outside this class. The setter below leaves the flag alone, and only this
     * scene's buttons and touch handler change it.
     */
    public boolean isChildSceneClick() {
        return isChildSceneClick;
    }


    /**
     * Left empty, so callers outside the class cannot change the flag; the scene's own button
     * callbacks and onSceneTouchEvent manage it.
     */
    @Override
    public void setChildSceneClick(boolean isChildSceneClick) {
    }

    /**
     * Called after a frame is drawn. The first call starts the background music and clears
     * isFirstDraw, which lets the update handler and touch input run.
     */
    @Override
    public void onDrawFinsh() {
        if (isFirstDraw) {
            if (CommonConst.GAME_MUSIC_ON) {
                mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
            }
            isFirstDraw = false;
        }
    }

    /**
     * Routes scene touches to onSceneTouchEvent and binds each touch to the touch area where it
     * went down.
     */
    @Override
    public void loadScene() {
        setOnSceneTouchListener(this);
        setTouchAreaBindingEnabled(true);
    }

    /**
     * Order matters: the scale set in loadSceneSize feeds the tile sizes in loadMapSize, and
     * loadPropInfo reads the saved tables before play begins.
     */
    private void loadResources() {
        loadSceneSize();
        loadPropInfo();
        loadMapSize();
    }

    /**
     * Builds the shared effect objects from texture regions looked up by key. Each one also
     * receives the EFFECT_BIRD region, and the trailing numbers are passed straight to those
     * classes. This must run before any bullet hit, spawn puff or bear burn can show an effect.
     */
    private void loadParticle() {
        TextureRegion pParticleIce = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE1.mKey);
        TextureRegion pParticleFire = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE5.mKey);

        TextureRegion pParticleRemove = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE0.mKey);
        TextureRegion pParticleTR7 = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE7.mKey);

        TextureRegion pParticleRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE3.mKey);
        TiledTextureRegion pBreakRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_BIRD.mKey);

        mFollowListParticle = new FollowListParticle(GameScene.this, pParticleFire, pParticleIce, 3);
        mFireSnowFollowListParticle = new FireSnowParticle(GameScene.this, pBreakRegion, pParticleFire, pParticleIce,
                Layer4Bear + 1, (mMapScale_Width), mMapScale_Height);
        bombParticle = new ParticleCollection(GameScene.this, pBreakRegion, pParticleRegion, pParticleFire, 5, 0,
                (mMapScale_Width), mMapScale_Height);

        featherParticle = new ParticleCollection(GameScene.this, pBreakRegion, pParticleTR7, 5, 1, mMapScale_Width,
                mMapScale_Height);

        disappearParticle = new GoldDisappearParticle(GameScene.this, pBreakRegion, pParticleRemove, 5);
        iceEggBreakParticle = new GoldDisappearParticle(GameScene.this, pBreakRegion, pParticleIce, 5);
        mPoisonParticle = new PoisonParticle(GameScene.this, pBreakRegion, pParticleFire, Layer4Bear);
    }

    /**
     * Sets the map to 7 columns by 12 rows of 64-pixel tiles, multiplied by the scale. OFFSET_X
     * splits the spare width into 8 equal gaps, one before each column and one after the last, and
     * OFFSET_Y centres the 12 rows vertically. For a 480 by 800 camera, OFFSET_X = (480 - 448) / 8
     * = 4 and OFFSET_Y = (800 - 768) / 2 = 16.
     */
    private void loadMapSize() {
        CommonConst.MAP_ARRAY_Y = 12;
        CommonConst.MAP_ARRAY_X = 7;

        CommonConst.MAP_TILE_WIDTH = 64 * mMapScale_Width;
        CommonConst.MAP_TILE_HEIGHT = 64 * mMapScale_Height;

        CommonConst.MAP_WIDTH = 448 * mMapScale_Width;
        CommonConst.MAP_HEIGHT = 768 * mMapScale_Height;

        Const.OFFSET_X = (CommonConst.CAMERA_WIDTH - CommonConst.MAP_TILE_WIDTH * CommonConst.MAP_ARRAY_X)
                / (CommonConst.MAP_ARRAY_X + 1);
        Const.OFFSET_Y = (CommonConst.CAMERA_HEIGHT - CommonConst.MAP_TILE_HEIGHT * CommonConst.MAP_ARRAY_Y) / 2;
    }

    /**
     * Both scales are set to 1, so the first branch applies and swipe thresholds stay at 15 px.
     */
    private void loadSceneSize() {
        mMapScale_Width = 1;
        mMapScale_Height = 1;
        if ((mMapScale_Width >= 1) || (mMapScale_Height >= 1)) {
            mMoveScale = 1;
        } else {
            mMoveScale = mMapScale_Width;
        }
    }

    /**
     * Builds the scene in dependency order. initializeGameSettings makes the grid arrays, cell
     * positions, emitters and background. The HUD, pooled entities (pooled eggs read mStatus while
     * being built), effects and help dialog come next, then onShopStart places the stumps and
     * starting eggs. The frame handler is registered last.
     */
    private void startGame() {
        
        initializeGameSettings();
        initializeHudScene();
        initializeEntity();
        initializeFlurry();
        loadParticle();
        loadHelp();
        onShopStart();
        mContext.getEngine().enableVibrator(mContext);

        // Main loop, run once per frame. Nothing runs until the first frame is drawn, and bear
        // draw order is refreshed once a second. While playing, pass checks and bonus taps always
        // run, and everything else stops once the stage is won. After game over only the fail
        // sequence and the exit run.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                if (!isFirstDraw) {
                    mFollowListParticle.updateFollowParticle();
                    mFireSnowFollowListParticle.updateFollowParticle();
                    if ((System.currentTimeMillis() - updateBearLayer) >= 1000) {
                        updateBearLayer = System.currentTimeMillis();

                        updateBearLayers();
                    }
                    if (!isGameOver) {
                        checkPass();
                        checkPropOnAreaTouch();
                        // While isPassLevel is set, input, spawns, group marking, new bears, the
                        // tutorial and the wave timer stop. Bullets, bears and coins keep updating
                        // through their own sprites.
                        if (!isPassLevel) {
                            onUpdateSceneTouchEvent();
                            doCreateEggByTime();
                            doCheckTheSame();
                            doUpdateEmitter();
                            showTutorial();
                            updateGroupDuration();
                        }
                    } else {
                        checkGameOver();
                        if (isUpdate) {
                            checkBackToUpScene();
                        }
                    }
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    /**
     * Public hook for tutorial step 3. It plays the hidden sprite's animation with 250 ms frames
     * purely as a delay, then drops a silver coin where the tutorial's last coin fell. Setting the
     * counter to 200 with isTutorialFirst false makes the next showTutorial call show the hint at
     * once.
     */
    public void doProcessTutorialClearGold() {
        if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus == 3) {
            if (mTutorialSprite == null) {
                TiledTextureRegion pBreakRegion = mContext.mResource
                        .getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_BIRD.mKey);
                mTutorialSprite = new AnimatedSprite(0, 0, pBreakRegion.clone());
                getTopLayer().addEntity(mTutorialSprite);
                mTutorialSprite.setVisible(false);
            }
            mTutorialSprite.animate(250, 1, new AnimatedSprite.IAnimationListener() {
                @Override
                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
                    createBonus(mLastTutorialGoldX, mLastTutorialGoldY, 0);
                }
            });
            isTutorialFirst = false;
            mTutorialTimeIndex = 200;
        }
    }

    /**
     * Runs only in the tutorial stage, until step 5. A one-second counter, restarted whenever
     * isTutorialFirst is set, paces the hints. Each step opens its dialog and places its eggs
     * once, then replays the finger hint after every wait. With a delay of 6, a finished slide-up
     * sets the counter to 6 in resetStatus, so the step 2 hint comes about a second later.
     */
    private void showTutorial() {
        if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus != 5) {
            if (isTutorialFirst) {
                mTutorialTimeIndex = 0;
                mUpdateTutorialTime = System.currentTimeMillis();
                isTutorialFirst = false;
            } else {
                if ((System.currentTimeMillis() - mUpdateTutorialTime) >= 1000) {
                    mUpdateTutorialTime = System.currentTimeMillis();
                    mTutorialTimeIndex++;
                }
                switch (mTutorialStatus) {
                    case 0:
                        if (mTutorialTimeIndex >= (mTutorialTimeDelay + 2)) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(0);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isTutorialFirst = true;
                        }
                        break;
                    case 1:
                        if (mTutorialTimeIndex >= (mTutorialTimeDelay + 1)) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(1);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isTutorialFirst = true;
                        }
                        break;
                    case 2:
                        if (mTutorialTimeIndex >= (mTutorialTimeDelay + 1) && flag4Tutorial) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(2);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isTutorialFirst = true;
                        }
                        break;
                    case 3:
                        if (mTutorialTimeIndex >= (mTutorialTimeDelay + 1)) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(3);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isTutorialFirst = true;
                        }
                        break;
                    case 4:
                        if (mTutorialTimeIndex >= (mTutorialTimeDelay + 1)) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(4);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isTutorialFirst = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Gate for a double-tap break. Outside the tutorial stage, or after it is done, every double
     * tap is allowed. In the tutorial only step 4 allows one, on cell (0,3) and only when that is
     * also the first tap's cell; this tap finishes the tutorial by setting step 5. Any refusal
     * plays the prohibit sound.
     */
    private boolean checkDoubleClickEgg() {
        boolean isAllowed = true;

        if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus != 5) {
            if (mTutorialStatus == 4) {
                if ((mOriginalVector.mRow == 0 && mOriginalVector.mColumn == 3)
                        && ((mVectorClear1_Row == mOriginalVector.mRow) && (mVectorClear1_Column == mOriginalVector.mColumn))) {
                    mTutorialStatus = 5;
                    isAllowed = true;
                } else {
                    if (CommonConst.GAME_MUSIC_ON) {
                        mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                    }
                    isAllowed = false;
                }
            } else {
                if (CommonConst.GAME_MUSIC_ON) {
                    mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                }
                isAllowed = false;
            }
        } else {
            isAllowed = true;
        }
        return isAllowed;
    }

    /**
     * Gate for swipes in the tutorial stage. Step 0 allows only a right swipe from (0,0), step 1
     * only an up swipe from (1,2), step 2 only up swipes from columns 2 to 4, and step 4 none.
     * Step 3 falls to the default case and allows any swipe. A refusal plays the prohibit sound,
     * and doMoveEgg then returns false.
     */
    private boolean checkCustomAction(Direction pDirection) {
        boolean isAllowed = true;
        if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus != 5) {
            switch (mTutorialStatus) {
                case 0:
                    if (mOriginalVector.mRow == 0 && mOriginalVector.mColumn == 0 && pDirection == Direction.Right) {
                        isAllowed = true;
                        return isAllowed;
                    } else {
                        if (CommonConst.GAME_MUSIC_ON) {
                            mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                        }
                        isAllowed = false;
                        return isAllowed;
                    }
                case 1:
                    if (mOriginalVector.mRow == 1 && mOriginalVector.mColumn == 2 && pDirection == Direction.Up) {
                        isAllowed = true;
                        return isAllowed;
                    } else {
                        if (CommonConst.GAME_MUSIC_ON) {
                            mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                        }
                        isAllowed = false;
                        return isAllowed;
                    }
                case 2:
                    if ((mOriginalVector.mColumn >= 2 && mOriginalVector.mColumn <= 4) && pDirection == Direction.Up) {
                        isAllowed = true;
                        return isAllowed;
                    } else {
                        if (CommonConst.GAME_MUSIC_ON) {
                            mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                        }
                        isAllowed = false;
                        return isAllowed;
                    }
                case 4:
                    if (CommonConst.GAME_MUSIC_ON) {
                        mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                    }
                    isAllowed = false;
                    return isAllowed;
                default:
                    break;
            }
        }
        return isAllowed;
    }
	
	/**
	 * Places the scripted eggs for tutorial steps 0, 1 and 4 at fixed cells, all of type 0 except
	 * cell (0,3) in step 4. That type 1 egg is the one checkDoubleClickEgg wants double-tapped.
	 * Step 1 first breaks whatever sits at (0,6).
	 */
	private void createHelpEgg() {
		if (Const.GAME_MODE_SCENE == 0
				&& this.level == 0 && insideIndex == 0 && mTutorialStatus != 5) {
			
			switch (mTutorialStatus) {
			case 0:{
				createEgg(0, 0, mPosition[0][0][0], mPosition[0][0][1], 0, false);
				break;
			}
			case 1: {
				removeEgg(0, 6);
				
				createEgg(1, 2, mPosition[1][2][0], mPosition[1][2][1], 0, false);
				
				createEgg(0, 3, mPosition[0][3][0], mPosition[0][3][1], 0, false);
				createEgg(0, 4, mPosition[0][4][0], mPosition[0][4][1], 0, false);
				break;
			}

			case 4:{
				createEgg(0, 2, mPosition[0][2][0], mPosition[0][2][1], 0, false);
				createEgg(0, 3, mPosition[0][3][0], mPosition[0][3][1], 1, false);
				createEgg(1, 3, mPosition[1][3][0], mPosition[1][3][1], 0, false);
				
				createEgg(0, 4, mPosition[0][4][0], mPosition[0][4][1], 0, false);
				break;
			}
			default:
				break;
			}
		}
		
		// Set even outside the tutorial, so new eggs are marked on the next frame with a still
		// board.
		this.isNeedCheckSame = true;
	}
	
	/**
	 * Only the tutorial stage gets the finger and the tap ripple; elsewhere both stay null, and
	 * their users run only in that stage. The ripple is centred once, on cell (0,3).
	 */
	private void loadTutorialFinger() {
		if (Const.GAME_MODE_SCENE == 0
				&& this.level == 0 && insideIndex == 0) {
			TextureRegion tr_finger = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_TUTORIAL_FINGER.mKey);
			float width = Utils.getValue(tr_finger.getWidth());
			float height = Utils.getValue(tr_finger.getHeight());
			this.mSpriteTutorialFinger = new Sprite(-200, 0, width, height, tr_finger);
			this.mSpriteTutorialFinger.setVisible(false);
			this.getTopLayer().addEntity(this.mSpriteTutorialFinger);
			
			TextureRegion tr_click = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_TUTORIAL_CLICK.mKey);
			width = Utils.getValue(tr_click.getWidth());
			height = Utils.getValue(tr_click.getHeight());
			
			float px = (this.mPosition[0][3][0] + Const.MAP_TILE_WIDTH / 2) - width / 2;
			float py = (this.mPosition[0][3][1] + Const.MAP_TILE_HEIGHT / 2) - height / 2;
			this.mSpriteTutorialClick = new Sprite(px, py, width, height, tr_click);
			this.mSpriteTutorialClick.setVisible(false);
			this.getTopLayer().addEntity(this.mSpriteTutorialClick);
		}
	}
	
	/**
	 * Picks the finger path for the current step from grid positions, and skips the hint when the
	 * egg it would point at is gone or, in step 3, when no coin is left. Step 2 moves up 100
	 * scaled px from (0,3). Step 3 sweeps across the last coin, from 64 right and 64 up to 64 left
	 * and 32 down. Step 4 moves from a tile above (0,4) to near the centre of (0,3), in 0.3 s
	 * instead of 0.8 s.
	 */
	private void showFingerMove() {
		float px = 0;
		float py = 0;
		float targetx = 0;
		float targety = 0;
		
		float time = 0.8f;
		switch (this.mTutorialStatus) {
			case 0:{
				if (mSpritePictures[0][0] == null) {
					return;
				}
				px = this.mPosition[0][0][0];
				py = this.mPosition[0][0][1];
				targetx = this.mPosition[0][3][0];
				targety = this.mPosition[0][3][1];
				break;
			}
			case 1: {
				if (mSpritePictures[1][2] == null) {
					return;
				}
				px = this.mPosition[1][2][0];
				py = this.mPosition[1][2][1];
				targetx = this.mPosition[0][2][0];
				targety = this.mPosition[0][2][1];
				break;
			}
			case 2: {
				if (mSpritePictures[0][3] == null) {
					return;
				}
				px = this.mPosition[0][3][0];
				py = this.mPosition[0][3][1];
				targetx = this.mPosition[0][3][0];
				targety = this.mPosition[0][3][1] - Utils.getHeight(100);
				break;
			}
			case 3: {
				if (!this.checkGoldEnable()) {
					return;
				}
				px = this.mLastTutorialGoldX + Utils.getWidth(64);
				py = this.mLastTutorialGoldY - Utils.getHeight(64);
				targetx = this.mLastTutorialGoldX - Utils.getWidth(64);
				targety = this.mLastTutorialGoldY + Utils.getHeight(32);
				break;
			}
			case 4:{
				if (mSpritePictures[0][4] == null) {
					return;
				}
				px = this.mPosition[0][4][0];
				py = this.mPosition[0][4][1] - Const.MAP_TILE_HEIGHT;
				targetx = this.mPosition[0][3][0] + Const.MAP_TILE_WIDTH / 2;
				targety = this.mPosition[0][3][1] + Const.MAP_TILE_HEIGHT / 2 - Utils.getHeight(20);
				
				time = 0.3f;
				break;
			}
			default:{
				break;
			}
		}
		// Step 4 shows a double tap: the finger travels to the cell twice. The ripple stays at
		// scale 0 while the finger travels, then grows from half to full size and fades to half
		// alpha once per tap. A ScaleModifier from 1 to 1 changes nothing and only serves as a
		// pause.
		if (this.mTutorialStatus == 4) {
			this.mSpriteTutorialFinger.addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener(){
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							mSpriteTutorialFinger.setPosition(-200, 0);
							mSpriteTutorialFinger.setVisible(false);
						}}, 
					new ScaleModifier(0.2f, 1, 1), 
					new MoveModifier(time, px, targetx, py, targety),
					new ScaleModifier(0.2f, 1, 1), 
					new MoveModifier(time, px, targetx, py, targety),
					new ScaleModifier(0.5f, 1, 1)));
			
			this.mSpriteTutorialClick.setVisible(true);
			this.mSpriteTutorialClick.addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener(){
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							mSpriteTutorialClick.setVisible(false);
						}}, 
					new ScaleModifier(0.2f, 0, 0),
					new ScaleModifier(time, 0, 0),
					new ParallelShapeModifier(
							new ScaleModifier(0.2f, 0.5f, 1),
							new AlphaModifier(0.2f, 1, 0.5f)), 
					new ScaleModifier(time, 0, 0),
					new ParallelShapeModifier(
							new ScaleModifier(0.2f, 0.5f, 1),
							new AlphaModifier(0.2f, 1, 0.5f))));
		} else {
			// Other steps: a 0.2 s pause, one move, a 0.5 s pause, then the finger is parked off
			// screen.
			this.mSpriteTutorialFinger.addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener(){
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							mSpriteTutorialFinger.setPosition(-200, 0);
							mSpriteTutorialFinger.setVisible(false);
						}}, 
					new ScaleModifier(0.2f, 1, 1), 
					new MoveModifier(time, px, targetx, py, targety),
					new ScaleModifier(0.5f, 1, 1)));
		}
		this.mSpriteTutorialFinger.setVisible(true);
	}
	
	/**
	 * Stops the finger hint and opens help page index as a child scene with modal update and
	 * touch, so the game underneath waits until the dialog closes.
	 */
	private void showTutorialDialog(int index) {
		this.mSpriteTutorialFinger.clearShapeModifiers();
		this.mSpriteTutorialFinger.setVisible(false);
		mHelpDialog.showSingle(index);
		this.setChildScene(mHelpDialog, false, true, true);
		this.mChildStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}

	
	/**
	 * Shows every background sprite and animation that was made hidden, then empties both lists,
	 * so a second call finds nothing left to show.
	 */
	public void backFromShop() {
		Iterator<Sprite> pSprite1 = mSpriteList.iterator();
		while (pSprite1.hasNext()) {
			Sprite uSprite = pSprite1.next();
			uSprite.setVisible(true);
		}

		Iterator<AnimatedSprite> pSprite2 = mAnimatedSpriteList.iterator();
		while (pSprite2.hasNext()) {
			AnimatedSprite uSprite = pSprite2.next();
			uSprite.setVisible(true);
		}

		mSpriteList.clear();
		mAnimatedSpriteList.clear();
	}
	
	/**
	 * Starts play: reveals the background, shows the HUD, turns on the background-music flag,
	 * reads the help preference and places the stumps. The tutorial stage stops there because its
	 * eggs come from createHelpEgg; every other stage gets its starting eggs.
	 */
	public void onShopStart() {
		int count = 0;
		backFromShop();
		enableHud();

		Const.enableBackgroundMusic = true;
		loadHelpPreferences();
		loadStumps();
		
		if ((Const.GAME_MODE_SCENE == 0
				&& level == 0 && insideIndex == 0)) {
			return;
		}
		createInitialEgg(count);
	}
	
	private void createInitialEgg(int pCount) {
		// The count is tested only after each pass over all five types, so up to four eggs beyond
		// INITIAL_EGG_COUNT can be created. The loop ends only once getEggType returns a
		// non-negative type.
		while (pCount < Const.INITIAL_EGG_COUNT) {
			for (int i = 0; i < 5; i++) {
				int type = getEggType(i);
				if (type >= 0) {
					createRandomEgg(type, false);
					pCount++;
				}
			}
		}
	}
	
	public void loadHelpPreferences() {
		this.isFirstPlayGame = CommonConst.GAME_HELP_SHOW;
		if (this.isFirstPlayGame) {
			CommonConst.GAME_HELP_SHOW = false;
		}
		mContext.setGameInfo();
	}
	
	/**
	 * Places one stump per column on the top edge of egg row 0, in column order, so index i in
	 * mStumps is column i. Bullet.setDefendEgg and updateStatus rely on that order. It needs
	 * mPosition, which initializeGameSettings builds first.
	 */
	private void loadStumps() {
		for (int i = 0; i < CommonConst.MAP_ARRAY_X; i++) {
			float px = mPosition[0][i][0];
			float py = mPosition[0][i][1];
			initializeStumps(px, py, i);
		}
	}
	
	/**
	 * One stump per column, standing on the top egg row, so mStumps is in column order.
	 */
	private void initializeStumps(float pX, float pY, int pColumn) {
		TiledTextureRegion ttr = mContext.mResource.getArrayTiledTextureRegionByKey(Resource.TILEDTURE.GAME_STUMP.mKey)[mStumpType];
		float width = ttr.getTileWidth() * mMapScale_Width;
		float height = ttr.getTileHeight() * mMapScale_Height;
		// Centred on the tile horizontally, with the stump's bottom edge on the top edge of row 0.
		// Defence starts at Const.STUMP_DEFENSE for the stump type.
		Stump stump = new Stump(pX + CommonConst.MAP_TILE_WIDTH / 2 - width / 2, pY - height, width, height, ttr.clone());
		stump.mColumn = pColumn;
		stump.initialize(Const.STUMP_DEFENSE[mStumpType], 0);
		getLayer(Layer4Bear).addEntity(stump);
		stump.createEntity();
		mStumps.add(stump);
	}
	
	/**
	 * Each table loads inside its own try, so a failure in one is logged and does not stop the
	 * other from loading. A loaded total score below Const.MIN_GOLD_COUNT is raised to that
	 * minimum.
	 */
	private void loadPropInfo() {
		try {
			this.mPropInfoTable.load(mContext);
		} catch (Exception e) {
			Log.e("load prop information error!", e.toString());
		}
		
		try {
			this.mF2FShareTable.load(mContext);
			if (this.mF2FShareTable.mTotalScore < Const.MIN_GOLD_COUNT) {
				this.mF2FShareTable.mTotalScore = Const.MIN_GOLD_COUNT;
			}
		} catch (Exception e) {
			Log.e("load f2f share error!", e.toString());
		}
	}
	
	/**
	 * Runs the bear waves. It does nothing during the level-up or achievement banners, nor in the
	 * tutorial except at steps 2 and 5. Every column Emitter ticks first; when all bears of the
	 * wave are dead, story mode records the wave and either wins the stage or starts the banner.
	 * The arena repeats its last wave instead of winning.
	 */
	private void doUpdateEmitter() {
		if (isLevelUp || showAchievement) {
			return;
		}
	
		if (Const.GAME_MODE_SCENE == 0
				&& this.level == 0 && insideIndex == 0 
				&& mTutorialStatus != 2 && mTutorialStatus != 5) {
			return;
		}

		Emitter emitter = null;
		boolean pass = false;
		for (int i = 0; i < mEmitterList.size(); i++) {
			emitter = mEmitterList.get(i);
			if (emitter != null) {
				emitter.update();
			}
		}
		
		if (Const.GAME_MODE_SCENE == 0) {
			if (checkKillAll()) {
				// Records the finished wave while mGroupIndex still names it. With 3 waves,
				// clearing wave 0 or wave 1 starts the banner, and clearing wave 2 (2 + 1 >= 3)
				// wins the stage.
				setFlurryEachGroup();
				if (mGroupIndex + 1 >= mMaxGroup) {
					pass = true;
				} else {
					// The wave index moves on now, but resetEmitter only runs when the banner
					// ends. isLevelUp keeps this method idle in the meantime, so the kill check
					// cannot fire twice.
					showLevelUp();
					// next enemy
					mGroupIndex = mGroupIndex + 1;	
				}
			} 
			
			if (pass) {
				this.isPassLevel = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_SUCCESS);
				}
			}
		} else {
			if (checkKillAll()) {
				if (mGroupIndex + 1 >= mMaxGroup) {
					// The arena replays its last wave at once, with no banner. resetEmitter reads
					// FAST_MODE_SETTINGS for that wave and raises the wave number on the HUD.
					resetEmitter();
				} else {
					showLevelUp();
					// next enemy
					mGroupIndex = mGroupIndex + 1;	
				}
			}
		}
	}
	
	/**
	 * Egg row 0 lies just under the stumps and the egg rows fill the bottom of the map. Story mode
	 * plays the groups of its stage. The arena plays the groups of the last stage of its scene's
	 * level, and its last group comes back without end.
	 */
	private void initializeGameSettings() {
		// Example with 4 egg rows: mStartRow = 12 - 4 = 8, so row 0 starts 8 tiles below OFFSET_Y
		// and the last row ends at the bottom of the 12-row map.
		mStartRow = CommonConst.MAP_ARRAY_Y - Const.MAP_HEIGHT;
		mPosition = new float[Const.MAP_HEIGHT][Const.MAP_WIDTH][2];
		mSpritePictures = new Egg[Const.MAP_HEIGHT][Const.MAP_WIDTH];
		mStatus = new int[Const.MAP_HEIGHT][Const.MAP_WIDTH];
		mClear = new int[Const.MAP_HEIGHT][Const.MAP_WIDTH];
		for (int i = 0; i < Const.MAP_HEIGHT; i++) {
			for (int j = 0; j < Const.MAP_WIDTH; j++) {
				// Columns are one tile wide with an OFFSET_X gap before each. With OFFSET_X at 4,
				// column 2 starts at 4 + 2 * (64 + 4) = 140.
				mPosition[i][j][0] = Const.OFFSET_X + j * (CommonConst.MAP_TILE_WIDTH + Const.OFFSET_X);
				mPosition[i][j][1] = Const.OFFSET_Y + (mStartRow + i) * CommonConst.MAP_TILE_HEIGHT;
			}
		}
		mStumpType = Const.mStumpIndex;
		// The arena reads the last stage of its scene's level in Const.GAME_SETTINGS, while story
		// mode reads its own stage.
		if (Const.GAME_MODE_SCENE == 1) {
			fast_level = Const.mCurrentModeScene;
			fast_insideIndex = Const.GAME_SETTINGS[fast_level].length - 1;
		} else {
			fast_level = level;
			fast_insideIndex = insideIndex;
		}
		mMaxGroup = Const.GAME_SETTINGS[fast_level][fast_insideIndex].length;
		for (int i = 0; i < CommonConst.MAP_ARRAY_X; i++) {
			mEmitterList.add(new Emitter(i));
		}
		// Starts wave 0. mHudMenu is still null at this point, so the arena's wave label keeps its
		// starting value of 1 for the first wave.
		resetEmitter();
		initializeBackground();
	}
	
	/**
	 * Starts the wave of group mGroupIndex. The arena's last group takes FAST_MODE_SETTINGS, and
	 * each new arena wave raises the number on the HUD.
	 */
	private void resetEmitter() {
		fast_group = mGroupIndex;
		// Settings rows used here: row 4 holds the bear count per type, row 5 the per-column cap
		// and row 6 the per-column interval in seconds. Rows 0 to 2 are read by getBearSpeed,
		// getBearDefend and Bear.getBearAttack.
		int[][] settings = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group];
		if (Const.GAME_MODE_SCENE == 1) {
			if (mGroupIndex + 1 >= mMaxGroup) {
				settings = Const.FAST_MODE_SETTINGS[0];
			}
			if (mHudMenu != null) {
				mGroupHint++;
				mHudMenu.mLevelLabel.setText(String.valueOf(mGroupHint));
			}
		}
		// The spawn counts and the kill counts start from the same totals, so a wave ends once as
		// many bears have died as were planned.
		for (int i = 0; i < mBearCount4All.length; i++) {
			mBearCount4All[i] = settings[4][i];
			mBearCount4Dead[i] = settings[4][i];
		}
		for (int i = 0; i < mEmitterList.size(); i++) {
			mBearCount4Emitter[i] = settings[5][i];
			mEmitterList.get(i).initialize(settings[5][i], settings[6][i]);
		}
	}
	
	/**
	 * Spawns a bear of pType at the top of pColumn, reusing a hidden bear of the same type before
	 * making a new one. Only the x set here matters: Bear.initialize moves the bear to
	 * Const.BearInitialPositionY, grows it from 0.2 scale, gives it speed, defence and an id, and
	 * starts it walking down. Draw order and the story spawn table are updated at once.
	 */
	public void createBear(int pType, int pColumn) {
		float initialY = Const.BearInitialPositionY[pType];
		float scaledY = initialY * this.mMapScale_Height;
		
		Bear bear = null;
		
		boolean isFind = false;
		for (int i = 0; i < mBearList.size(); i++) {
			bear = mBearList.get(i);
			if (bear != null && !bear.isVisible()
					&& bear.mType == pType) {
				float px = mPosition[0][pColumn][0]
			                              + CommonConst.MAP_TILE_WIDTH / 2 - bear.getWidth() / 2;

				float py = 0 - bear.getHeight();
				bear.setPosition(px, py);
				
				isFind = true;
				break;
			} 
		}
		
		if (!isFind) {
			TiledTextureRegion ttr = this.mContext.mResource.getArrayTiledTextureRegionByKey(Resource.TILEDTURE.GAME_MONSTER.mKey)[pType];
			float width = 0;
			float height = 0;
			float scale = 1; 
			// Type 1 bears are drawn at 85 % of their tile size.
			if (pType == 1) {
				scale = 0.85f;
			}
			width = ttr.getTileWidth() * this.mMapScale_Width * scale;
			height = ttr.getTileHeight() * this.mMapScale_Height * scale;
			
			float px = mPosition[0][pColumn][0]
        	                              + CommonConst.MAP_TILE_WIDTH / 2 - width / 2;
			
			float py = 0 - height;
			bear = new Bear(px, py, width, height, ttr.clone(), pType);
			getLayer(this.Layer4Bear).addEntity(bear);
			this.mBearList.add(bear);
		}
		
		bear.initialize(pColumn);
		
		updateBearLayers();
		updateFlurryGroupInfo(pColumn, pType);
	}
	
	/**
	 * Builds a bear off screen at (-width, -height) and adds it to mBearList with isInitialize
	 * set, which keeps Bear.onManagedUpdate from running its game logic for it.
	 */
	public void createBear(int pType) {
		TiledTextureRegion ttr = this.mContext.mResource.getArrayTiledTextureRegionByKey(Resource.TILEDTURE.GAME_MONSTER.mKey)[pType];
		float width = 0;
		float height = 0;
		float scale = 1; 
		if (pType == 1) {
			scale = 0.85f;
		}
		width = ttr.getTileWidth() * this.mMapScale_Width * scale;
		height = ttr.getTileHeight() * this.mMapScale_Height * scale;
		float px = 0 - width;
		float py = 0 - height;
		
		Bear bear = new Bear(px, py, width, height, ttr.clone(), pType);

		getLayer(this.Layer4Bear).addEntity(bear);
		bear.isInitialize = true;
		this.mBearList.add(bear);
	}
	
	/**
	 * Draws lower bears in front: the bears are ordered by the Y of their feet and numbered from
	 * 1, below the eggs at 100.
	 */
	private void updateBearLayers() {
		mTempBearList.clear();
		for (int i = 0; i < mBearList.size(); i++) {
			Bear bear = mBearList.get(i);
			float y = bear.getY() + bear.getHeight();
			int k = 0;
			// Insertion sort by foot line, where a bear with an equal Y goes after those already
			// placed. For bears with feet at 300, 120 and 300, the order becomes bear 1, bear 0,
			// bear 2, so their z-indexes are 2, 1 and 3.
			while (k < mTempBearList.size() && mTempBearList.get(k).mY <= y) {
				k++;
			}
			mTempBearList.add(k, new ZIndexUpdateEntity(0, i, y));
		}
		for (int k = 0; k < mTempBearList.size(); k++) {
			mBearList.get(mTempBearList.get(k).mIndex).setZIndex(k + 1);
		}
		// sortEntities reorders the whole layer by the new z-indexes, so eggs at 100 and traps
		// above them stay in front of every bear.
		getLayer(Layer4Bear).sortEntities();
	}
	
	/**
	 * Writes each table inside its own try, so a failed write is only logged and does not stop the
	 * other.
	 */
	private void savePropInformation() {
		try {
			this.mPropInfoTable.write(mContext);
		} catch (Exception e) {
			Log.e("write prop information error!", e.toString());
		}
		
		try {
			this.mF2FShareTable.write(mContext);
		} catch (Exception e) {
			Log.e("write f2f share error!", e.toString());
		}
	}
	
	
	/**
	 * Runs every frame while playing, even after the stage is won, so coins can still be picked up
	 * while checkPass waits. A tapped, enabled coin of type 0 or 1 flies to the score. A tapped
	 * diamond bursts into 3 to 6 coins and is put away. A disabled bonus that was removed or
	 * hidden is put away and clears the scan flag.
	 */
	private void checkPropOnAreaTouch() {
		
		if (!isBonusClick) {
			return;
		}
		
		Bonus prop = null;
		for (int i = 0; i < mSpriteBonus.size(); i++) {
			prop = mSpriteBonus.get(i);
			if (prop == null) {
				continue;
			}

			if (prop.isEnable) {
				if (prop.is_Click()) {
					if (CommonConst.GAME_MUSIC_ON) {
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}

					createParticle4Gold(prop.mAnimatedSpriteProp.getX() + prop.mAnimatedSpriteProp.getWidth() / 2, 
							prop.mAnimatedSpriteProp.getY() + prop.mAnimatedSpriteProp.getHeight() / 2);
					
					if (prop.mType == 1 || prop.mType == 0) {
						getGold(prop);
						setGetCoin(prop.mType);
					} else {
						createParticle4Gold(prop.mAnimatedSpriteProp.getX() + prop.mAnimatedSpriteProp.getWidth() / 2, 
								prop.mAnimatedSpriteProp.getY() + prop.mAnimatedSpriteProp.getHeight() / 2);
						
						createMoreBonus(prop.mAnimatedSpriteProp.getX() + prop.mAnimatedSpriteProp.getWidth() / 2, 
								prop.mAnimatedSpriteProp.getY() + prop.mAnimatedSpriteProp.getHeight() / 2);

						prop.destroy();
						this.isBonusClick = false;
					}
					
					// Consumes the tap so each tap is handled only once.
					prop.set_Click(false);
				}
			} else {
				if (prop.isRemove || 
						(prop.mAnimatedSpriteProp.isVisible() == false)) {
					prop.destroy();
					this.isBonusClick = false;
				}
			}
		}
	}
	
	/**
	 * Diamond burst: each coin gets type 0 or 1 at random, starts at the diamond's centre at half
	 * size, and flies over 0.2 to 0.5 s to a random column. It lands between a height read from
	 * Const.BearInitialPositionY at that column index and two tiles above row 0.
	 */
	private void createMoreBonus(float pX, float pY) {
		int count = MathUtils.random(3, 6);
		for (int i = 0; i < count; i++) {
			int type = MathUtils.random(0, 1);
			float time = MathUtils.random(0.2f, 0.5f);
			
			int column = MathUtils.random(0, Const.MAP_WIDTH - 1);
			
			Bonus bonus = createBonus(pX, pY, type);
			float targetX = mPosition[0][column][0] + CommonConst.MAP_TILE_WIDTH / 2 - bonus.mAnimatedSpriteProp.getWidth() / 2;
			float targetY = MathUtils.random(Const.BearInitialPositionY[column] * mMapScale_Height, mPosition[0][0][1] - CommonConst.MAP_TILE_HEIGHT * 2);
			
			bonus.mAnimatedSpriteProp.addShapeModifier(new ParallelShapeModifier(
					new MoveModifier(time, bonus.mAnimatedSpriteProp.getX(), targetX, 
							bonus.mAnimatedSpriteProp.getY(), targetY),
					new ScaleModifier(time, 0.5f, 1)));
		}
	}
	
	private void createParticle4Gold(float px, float py) {
		bombParticle.showParticle(px, py);
	}
	
	/**
	 * Coin pickup. The score rises at once, but the HUD shows it only when the coin arrives.
	 * Flight time is 0.05 s per tile of the larger distance, so a coin 8 tiles up and 3 across
	 * takes 0.4 s. isEnable false together with isModifier true keeps getPropByType from handing
	 * the coin out again while it flies.
	 */
	private void getGold(final Bonus prop) {
		float pX = prop.mAnimatedSpriteProp.getX();
		float pY = prop.mAnimatedSpriteProp.getY();

		float moveTime = Math.max(Math.abs(pY - mTargetScoreY) / Const.MAP_TILE_HEIGHT, 
				Math.abs(pX - mTargetScoreX) / Const.MAP_TILE_WIDTH) * 0.05f;
		
		this.mScore += Const.Score4Bonus[prop.mType];
		
		prop.isEnable = false;
		prop.isModifier = true;
		prop.mAnimatedSpriteProp.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener(){
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						AnimatedSprite sprite = (AnimatedSprite)pItem;
						if (sprite != null) {
							sprite.setVisible(false);
						}
						
						mHudMenu.setScore(mScore);
						checkAchievementTreasure();
						
						// Collecting the tutorial coin moves on to step 4, the double-tap lesson,
						// and that hint comes about a second later.
						if (Const.GAME_MODE_SCENE == 0
								&& level == 0 && insideIndex == 0 
								&& mTutorialStatus == 3) {
							isShowDialog = true;
							isTutorialFirst = false;
							mTutorialTimeIndex = mTutorialTimeDelay;
							mTutorialStatus = 4;
						}
					}}, 
						new ParallelShapeModifier(
								new AlphaModifier(moveTime, 1, 0.5f),
								new MoveModifier(moveTime, pX, mTargetScoreX, pY, mTargetScoreY))));
	}
	
	/**
	 * Returns the first column whose left edge is at or to the right of px, or 0 when px lies past
	 * every left edge. Bullets start at their cell's x, so a bullet's own x maps exactly to its
	 * column. With columns at 4, 72 and 140, px 72 gives 1.
	 */
	private int getPositionColumn(float px) {
		for (int i = 0; i < mPosition[0].length; i++) {
			if (px <= mPosition[0][i][0]) {
				return i;
			}
		}
		
		return 0;
	}
	
	//产生宝物
	private void createProp(float pX, float pY, int pBearType)
	{
		int mTypeOfBonus;
		// A fully fired row 0 has earned a diamond, so the next kill drops it without any chance
		// roll.
		if (mEnableCreateDiamond)
		{
			createBonus(pX, pY, 2);
			mEnableCreateDiamond = false;
		}else
		{
			//产生钻石还是宝石
			if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus < 3)
			{
				mLastTutorialGoldX = pX; 	//保存最后一颗宝石的位置
				mLastTutorialGoldY = pY;
				mTypeOfBonus = 0;
			}else{
				// Two rolls from 1 to 100. If chanceRoll is above BonusScale[type][0], nothing
				// drops; otherwise typeRoll at or below BonusScale[type][1] gives type 0 and
				// higher gives type 1. With {40, 70}, 40 % of kills drop a coin, and 70 % of those
				// coins are type 0.
				int chanceRoll = MathUtils.random(1, 100);
				int typeRoll = MathUtils.random(1, 100);
				if (chanceRoll > Const.BonusScale[pBearType][0])	//按几率决定是否产生宝物
				{
					return;
				}else
				{
					if (typeRoll <= Const.BonusScale[pBearType][1])
					{
						mTypeOfBonus = 0;
					}else
					{
						mTypeOfBonus = 1;
					}
				}
			}
			//产生具体宝物
			createBonus(pX, pY, mTypeOfBonus);
		}
	}
	
	//随机产生宝石(普通或者钻石)
	private Bonus createBonus(float pX, float pY, int pType)
	{
		// Reuses an idle bonus of the same type, or builds and registers a new one. Every drop is
		// passed to setCreateCoin, which counts only types 0 and 1.
		Bonus bonus = getPropByType(pType, 0);
		if (bonus != null)
		{
			bonus.setEnable(pX, pY);
		}else
		{	
			//创建精灵
			TiledTextureRegion mTTRBonus = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_BONUS.mKey);
			bonus = new Bonus(pType, pX, pY, mTTRBonus, this, 5, mMapScale_Width, mMapScale_Height);
			bonus.createProp();
			mSpriteBonus.add(bonus);
		}
		setCreateCoin(pType);//显示产生金币的数目
		return bonus;
	}
	
	//由给予的参数，获得宝物的序号
	//参数：种类、色彩
	private Bonus getPropByType(int type, int goldType)
	{
		// Returns the first bonus of this type that is neither enabled nor mid-flight, or null
		// when there is none.
		Bonus bonus = null;
		for(int i = 0; i < mSpriteBonus.size(); i++)
		{
			bonus = mSpriteBonus.get(i);
			if (bonus != null && bonus.mType == type && !bonus.isEnable && !bonus.isModifier)
			{
				return bonus;
			}
		}
		return null;
	}
	
	//计算物品是否相互碰撞
	//ture：表示相交，flse：得当表示不想交
	//传入参数sprite1, 手势控制精灵，sprite2，宝物，pColumn1, 手势控制精灵所在列， pColumn2物品所在列，pScale：缩放
	private boolean checkCollides(AnimatedSprite sprite1, AnimatedSprite sprite2, int pColumn1, int pColumn2, float pScale)
	{
		if (sprite1 == null || sprite2 == null)
		{
			return false;
		}
		// Objects in different columns never collide, whatever their boxes do.
		if (pColumn1 != pColumn2)
		{
			return false;
		}
		
		//求出两个物品的宽度之和
		float width = sprite1.getWidth() + sprite2.getWidth();
		//求出两个物品的高度之和
		float height = sprite1.getHeight() + sprite2.getHeight();
		
		//求出sprite1的中心点
		float sprite1_centerx = sprite1.getX() + sprite1.getWidth()/2;
		float sprite1_centery = sprite1.getY() + sprite1.getHeight()/2;
		
		//求出精灵的中心点
		float sprite2_centerx = sprite2.getX() + sprite2.getWidth()/2;
		float sprite2_centery = sprite2.getY() + sprite2.getHeight()/2;
		
		// The boxes must overlap horizontally, and vertically the centres may be at most pScale
		// times the summed heights apart. For heights 64 and 96, pScale 0.25 allows 40 px and 0.5
		// allows 80 px.
		boolean result = (Math.abs(sprite2_centerx - sprite1_centerx) <=
						   width/2) && (Math.abs(sprite2_centery - sprite1_centery) <= height*pScale);
		return result;
	}
	
	//初始化hud场景
	private void initializeHudScene()
	{
		//初始化hud的按钮和条形等资源
		Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		//加载hud
		mHudMenu = new HudMenu(mContext, mFontHud, this, 0, 0); 
		// This HUD has no life, timer or pause controls.
		mHudMenu.mEnableLife = false;
		mHudMenu.mEnableRemainTime = false; 
		mHudMenu.mEnablePause = false;
		mHudMenu.createHud();
		
		//隐藏得分条，取而代替的是自己定义的条
		if (Const.GAME_MODE_SCENE == 1)
		{
			// The arena replaces the score bar with its own HUD_SCORE sprite at RATE_SMALL_VALUE
			// size and shows the wave number.
			mHudMenu.mSpriteScoreBar.setVisible(false);
			TextureRegion mTRScore = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.HUD_SCORE.mKey);
			float px = mHudMenu.mSpriteScoreBar.getX();
			float py = mHudMenu.mSpriteScoreBar.getY();
			Sprite mSpriteScoreBar = new Sprite(px, py, mTRScore.getWidth()
					*CommonConst.RATE_SMALL_VALUE, mTRScore.getHeight()*CommonConst.RATE_SMALL_VALUE, mTRScore);
			mHudMenu.mHud.getLayer(0).addEntity(mSpriteScoreBar);
			mHudMenu.mLevelLabel.setText(String.valueOf(mGroupHint));	
		}else if (Const.GAME_MODE_SCENE == 0)
		{
			
		}
		// The score text sits 40 scaled px in from the bar's left edge and is centred vertically
		// on it. The HUD is then hidden until onShopStart calls enableHud.
		float px = mHudMenu.mSpriteScoreBar.getX();
		float py = mHudMenu.mSpriteScoreBar.getY();
		float height = mHudMenu.mSpriteScoreBar.getHeight();
		px += 40 * mMapScale_Width;
		py += (height - mHudMenu.scoreText.getHeight()) / 2;
		mHudMenu.scoreText.setPosition(px, py);
		//取消hud场景
		disableHud();
	}
	
	//检查是否后退，如果后退则返回
	private void checkBackToUpScene()
	{
		// back() runs only once: clearing both flags afterwards also stops the update handler from
		// calling this again.
		if (mMenuBackToUp)
		{
			back();
			mMenuBackToUp = false;
			isUpdate = false;
		}
	}
	
	//检查场景的宝石是否已经全部拿取，true：还有，false，没有
	private boolean checkGoldEnable()
	{
		// Any bonus that is still visible counts, flying or lying. checkPass waits until this is
		// false, and the tutorial's coin hint is skipped when it is.
		Bonus bonus = null;
		for(int i = 0; i < mSpriteBonus.size(); i++)
		{
			bonus = mSpriteBonus.get(i);
			if (bonus != null && bonus.mAnimatedSpriteProp.isVisible())      //宝物仍然可见
			{
				return true;
			}
		}
		return false;
	}
	
	//每隔1秒检查一次是否完成任务
	//检查次数用完且宝石全部拿取后，判定为过关
	private void checkPass()
	{
		// Win sequence. The first call arms two one-second ticks, and once both have passed and no
		// bonus is visible, the stage is passed, recorded and the game ends. The win therefore
		// comes at least 2 s after the last kill, and later if coins are still lying on the field.
		if (isPassLevel)	//判断是否过关
		{
			if (isFirstCheckPass)
			{
				mCheckPassRemain = 2;
				mPassLevelDelay = System.currentTimeMillis();
				isFirstCheckPass = false;
			}
			if (System.currentTimeMillis() - mPassLevelDelay >= 1000)
			{
				mPassLevelDelay = System.currentTimeMillis();
				mCheckPassRemain--;
			}
			if (mCheckPassRemain <= 0 && !checkGoldEnable())
			{
				isGameOver4StoryMode = true;
				setPassLevel();	//设置通过某一关	
				setFlurryCoin();
				setFlurryGameOver("success", "score", mScore, null, null, null, null);
				isGameOver = true;
			}
		}
	}
	
	//设置过关政策
	private void setPassLevel()
	{
		//停止音乐和音效
		if (CommonConst.GAME_MUSIC_ON)
		{
			//停止背景音乐
			if (mContext.mResource != null
					&& mContext.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying())
			{
				mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
			
			if	(isTimeLimitedPlaying)
			{
				mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
			}
		}	
		
		//更新分数
		setGoldScore(mScore);
		
		//判断是否完成G关
		if (insideIndex + 1 >= PortConst.LevelInfo[level][0])		//通关，所有的关都过了
		{
			// PortConst.LevelInfo[level][0] is the number of stages in the level. Finishing its
			// last stage counts as passing them all; otherwise the next stage's lock state is
			// looked up for onNextLevelBtn.
			loadPassAllLevelTips();
		}else	//过关，依然剩余关
		{
			isPass = true;	//表示过关
			// When the next stage is still locked, onNextLevelBtn later asks the sub-level screen
			// to unlock it.
			isNextLevelEnable = mContext.getMGameInfo().getLevelInfoByModeID(level).get(insideIndex + 1).getIsEnable();
			loadNextLevelTips();
		}
		// Unlocks the following stage in the saved game info right away, before the player presses
		// any button.
		saveGameInfo(true); //保存游戏信息
	}
	
	//载入下一个关卡的提示
	private void loadNextLevelTips()
	{
		//隐藏游戏
		showGameOverDialog(true, false, mScore);
		mChildStatus = ChildSceneStatus.GAME_NEXLLEVEL;
	}
	
	//设置积分
	private void setGoldScore(int pGoldenCount)
	{
		//积累分数
		mF2FShareTable.mTotalScore += mScore;
		
		//如果分数超过9999999，则只保留9999999
		if (mF2FShareTable.mTotalScore > Const.MAX_GOLD)
		{
			mF2FShareTable.mTotalScore = Const.MAX_GOLD;
		}
	}
	
	//载入通过全部关卡的提示
	private void loadPassAllLevelTips()
	{
		// The Lite and full builds show the same dialog and differ only in mChildStatus. The Lite
		// status makes the dialog's OK button replay the stage.
		if (PortConst.enableLiteVersion)	//Lite版本
		{
			//隐藏游戏
			showGameOverDialog(true, true, mScore);
			mChildStatus = ChildSceneStatus.GAME_PASSALLLEVEL_LITE;
		}else{
			//隐藏游戏
			showGameOverDialog(true, true, mScore);
			mChildStatus = ChildSceneStatus.GAME_PASSALLLEVEL;
		}
	}
	
	//显示游戏结束的对话框
	private void showGameOverDialog(boolean pIsSuccess, boolean isPassAll, int pScoreValue)
	{
		// Marks the game as over globally, which operSound checks, and stores isPassAll for
		// showOKDialog. Both branches go through showOKDialog.
		CommonConst.IS_GAMEOVER = true;
		mIsPassAll = isPassAll;
		//显示对话框
		if (pIsSuccess)
		{
			showOKDialog();
		}
		else
		{
			showOKDialog();
		}
	}
	
	@Override
	public void showOKDialog()
	{
		showGameOverDialog(true, mIsPassAll);
	}
	
	//显示子场景
	public void showGameOverDialog(boolean isSuccess, boolean isPassAll)
	{
		// Hides the HUD and shows a new GameOverDialog with the round score and the saved total.
		// Each call builds a fresh dialog.
		disableHud();
		GameOverDialog mGameOverDialog = new GameOverDialog(mContext.getEngine().getCamera(), mContext, this, isSuccess, mMapScale_Width,
				mMapScale_Height, mScore, mF2FShareTable.mTotalScore, isGameOver4StoryMode, isPassAll);
		setChildScene(mGameOverDialog, false, true, true);
	    
	}
	
	//初始化背景图片资源
	private void initializeBackground()
	{
		int index = 0;		//- 0 天空 1草原 2花团 3树林
		if (Const.GAME_MODE_SCENE == 0)
		{
			index = level;
		} else {
			index = Const.mCurrentModeScene;
		}
		float width = CommonConst.CAMERA_WIDTH;
		float height = CommonConst.CAMERA_HEIGHT;
		TextureRegion tr_bg; 
		Sprite bg;
		// Texture i of GAME_BG goes on scene layer Map_Layer_Settings[index][i]. The first texture
		// fills the camera, and the others span its width at their own scaled height from the top
		// edge.
		for (int i = 0; i < Const.Map_Layer_Settings[index].length; i++)
		{
			//加载背景图片
			tr_bg = mContext.mResource.getArrayTextureRegionByKey(Resource.TEXTURE.GAME_BG.mKey)[i];
			if (i == 0)
			{
				width = CommonConst.CAMERA_WIDTH;
				height = CommonConst.CAMERA_HEIGHT;
			}else {
				width = CommonConst.CAMERA_WIDTH;		//每一层的图片的宽都是相同的
				height = tr_bg.getHeight() * mMapScale_Height;
			}
			bg = new Sprite(0,0,
					width, height, tr_bg);
			//放入图层
			getLayer(Const.Map_Layer_Settings[index][i]).addEntity(bg);
			// Hidden until backFromShop reveals the background.
			bg.setVisible(false);
			mSpriteList.add(bg);	//满足缩放要求
		}
		
		//添加动画效果 - 蝴蝶飞舞
		AnimatedSprite spriteButterfly = null;
		AnimatedSprite spriteButterfly2 = null;
		// Background 2 gets two butterflies flying right to left, and background 0 gets three
		// birds flying left to right. Each loops one crossing (20, 30 or 5, 8, 10 s) followed by a
		// pause from a 1-to-1 ScaleModifier, and ends up to 10 px above or below where it started.
		if (index == 2)
		{
			float px;
			float py;
			float targetx;
			float targety;
			/*加载蝴蝶*/	
			TiledTextureRegion butterfly = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_BUTTERFLY.mKey);
			width = butterfly.getTileWidth() * mMapScale_Width;
			height = butterfly.getTileWidth() * mMapScale_Height;
			/*构建轨迹*/
			px = CommonConst.CAMERA_WIDTH + width;
			py = 40 * mMapScale_Height;
			targetx = -width;
			targety = py + MathUtils.random(0, 20) - 10;
			
			TiledTextureRegion region = butterfly.clone();
			spriteButterfly = new AnimatedSprite(px,py,width, height, region);
			
			//设置循环移动动画
			
			getTopLayer().addEntity(spriteButterfly);
			spriteButterfly.animate(200);
			
			IShapeModifier[] shapeModifiers = new IShapeModifier[2];
			shapeModifiers[0] = new MoveModifier(20, px, targetx,  py, targety);
			shapeModifiers[1] = new ScaleModifier(3,1,1);
			SequenceShapeModifier sequenceShapeModifier = new SequenceShapeModifier(shapeModifiers);
			LoopShapeModifier loopShapeModifier = new LoopShapeModifier(sequenceShapeModifier);
			spriteButterfly.addShapeModifier(loopShapeModifier);
			
			//蝴蝶2
			px = CommonConst.CAMERA_WIDTH + width;
			py = 50 * mMapScale_Height;
			targetx = -width;
			targety = py + MathUtils.random(0, 20) - 10;
			
			region = butterfly.clone();
			spriteButterfly2 = new AnimatedSprite(px,py,width, height, region);
			
	
			
			//设置循环移动动画
			
			getTopLayer().addEntity(spriteButterfly2);
			spriteButterfly2.animate(200);
			
			shapeModifiers = new IShapeModifier[2];
			shapeModifiers[0] = new MoveModifier(30, px, targetx,  py, targety);
			shapeModifiers[1] = new ScaleModifier(1,1,1);
			
			sequenceShapeModifier = new SequenceShapeModifier(shapeModifiers);
			
			loopShapeModifier = new LoopShapeModifier(sequenceShapeModifier);
			spriteButterfly2.addShapeModifier(loopShapeModifier);
			
			//隐藏所有的精灵
			spriteButterfly.setVisible(false);
			spriteButterfly2.setVisible(false);
			
			//存入到动画列表
			mAnimatedSpriteList.add(spriteButterfly);
			mAnimatedSpriteList.add(spriteButterfly2);
		}else if (index == 0)
		{
			float px;
			float py;
			float targetx;
			float targety;
			/*加载鸟*/	
			TiledTextureRegion bird = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_BIRD.mKey);
			width = bird.getTileWidth() * mMapScale_Width;
			height = bird.getTileWidth() * mMapScale_Height;
			/*构建轨迹*/
			px = -width * 2;
			py = 40 * mMapScale_Height;
			targetx = CommonConst.CAMERA_WIDTH + width;
			targety = py + MathUtils.random(0, 20) - 10;
			
			AnimatedSprite spriteBird1, spriteBird2, spriteBird3;
			TiledTextureRegion region = bird.clone();
			spriteBird1 = new AnimatedSprite(px,py,width, height, region);
			
			//设置循环移动动画
			
			getTopLayer().addEntity(spriteBird1);
			spriteBird1.animate(200);
			
			IShapeModifier[] shapeModifiers = new IShapeModifier[2];
			shapeModifiers[0] = new MoveModifier(5, px, targetx,  py, targety);
			shapeModifiers[1] = new ScaleModifier(3,1,1);
			SequenceShapeModifier sequenceShapeModifier = new SequenceShapeModifier(shapeModifiers);
			LoopShapeModifier loopShapeModifier = new LoopShapeModifier(sequenceShapeModifier);
			spriteBird1.addShapeModifier(loopShapeModifier);
			
			//鸟2
			px = -width * 2;
			py = 50 * mMapScale_Height;
			targetx = CommonConst.CAMERA_WIDTH + width;
			targety = py + MathUtils.random(0, 20) - 10;
			
			region = bird.clone();
			spriteBird2 = new AnimatedSprite(px,py,width, height, region);
			
	
			
			//设置循环移动动画
			
			getTopLayer().addEntity(spriteBird2);
			spriteBird2.animate(200);
			
			shapeModifiers = new IShapeModifier[2];
			shapeModifiers[0] = new MoveModifier(8, px, targetx,  py, targety);
			shapeModifiers[1] = new ScaleModifier(1,1,1);
			
			sequenceShapeModifier = new SequenceShapeModifier(shapeModifiers);
			
			loopShapeModifier = new LoopShapeModifier(sequenceShapeModifier);
			spriteBird2.addShapeModifier(loopShapeModifier);
			
			//鸟3
			px = -width * 2;
			py = 60 * mMapScale_Height;
			targetx = CommonConst.CAMERA_WIDTH + width;
			targety = py + MathUtils.random(0, 20) - 10;
			
			region = bird.clone();
			spriteBird3 = new AnimatedSprite(px,py,width, height, region);
			
	
			
			//设置循环移动动画
			
			getTopLayer().addEntity(spriteBird3);
			spriteBird3.animate(200);
			
			shapeModifiers = new IShapeModifier[2];
			shapeModifiers[0] = new MoveModifier(10, px, targetx,  py, targety);
			shapeModifiers[1] = new ScaleModifier(1,1,1);
			
			sequenceShapeModifier = new SequenceShapeModifier(shapeModifiers);
			
			loopShapeModifier = new LoopShapeModifier(sequenceShapeModifier);
			spriteBird3.addShapeModifier(loopShapeModifier);
			
			//隐藏所有的精灵
			spriteBird1.setVisible(false);
			spriteBird2.setVisible(false);
			spriteBird3.setVisible(false);
			
			//存入到动画列表
			mAnimatedSpriteList.add(spriteBird1);
			mAnimatedSpriteList.add(spriteBird2);
			mAnimatedSpriteList.add(spriteBird3);
		}
		
		//萤火虫
		if (index == 3)
		{
			loadFirefly();
		}
		
		//光云
		if (index == 2 || index == 0)
		{
			loadLight();
		}
		
		//创建粒子特效
		
		if (index != 0)
		{
			// Backgrounds 1, 2 and 3 add particles falling from a strip across the top right half:
			// 1 to 3 per second, at most 20 at once, drifting left 40 to 60 and down 30 to 60
			// scaled px per second, spinning, and gone after 10 s.
			float pCenterX, pCenterY, emitterWidth, emitterHeight;
			TextureRegion tr = null;
			if (index == 1)
			{
				tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE4.mKey);
			}else if (index == 3)	//树林
			{
				tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_LEAF.mKey);
			}else if (index == 2)	//花园
			{
				tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_FLOWER.mKey);
			}
			//初始化粒子发射器
			pCenterX = CommonConst.CAMERA_WIDTH * 3 / 4;
			pCenterY = 10 * mMapScale_Height;
			emitterWidth = CommonConst.CAMERA_WIDTH / 2;
			emitterHeight = 2 * pCenterY;
			
			RectangleParticleEmitter particleEmitter = new RectangleParticleEmitter(pCenterX, pCenterY, emitterWidth, emitterHeight);
			particleSystem = new ParticleSystem(particleEmitter, 1f, 3f, 20, tr);
			
			float minVelocityX = -60 * mMapScale_Width;
			float maxVelocityX = -40 * mMapScale_Width;
			float minVelocityY = 30 * mMapScale_Height;
			float maxVelocityY = 60 * mMapScale_Height;
			particleSystem.addParticleInitializer(new VelocityInitializer(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY));
			particleSystem.addParticleInitializer(new RotationInitializer(10, 20));
			particleSystem.addParticleModifier(new org.anddev.andengine.entity.particle.modifier.RotationModifier(0, 720, 0, 10));
			particleSystem.addParticleModifier(new ExpireModifier(10));
			getTopLayer().addEntity(particleSystem);
		}
	}
	
	//萤火虫
	private void loadFirefly()
	{
		TiledTextureRegion firefly = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_FIREFLY.mKey);
		float width = firefly.getTileWidth() * mMapScale_Width;
		float height = firefly.getTileHeight() * mMapScale_Height;
		// Three fireflies at random places above the stumps, hidden until the shop closes.
		for (int i = 0; i < 3; i++)
		{
			AnimatedSprite sprite = new AnimatedSprite(MathUtils.random(0, CommonConst.CAMERA_WIDTH - width),
					MathUtils.random(0, mPosition[0][0][1] - CommonConst.MAP_TILE_HEIGHT - height), width, height, firefly.clone());
			getTopLayer().addEntity(sprite);
			sprite.animate(300);
			sprite.setVisible(false);
			mAnimatedSpriteList.add(sprite);
		}
	}
	
	//光云
	private void loadLight()
	{
		TextureRegion light = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_LIGHT.mKey);
		float width = light.getWidth() * mMapScale_Width;
		float height = light.getHeight() * mMapScale_Height;
		// Centred past the top-right corner, turning once every 20 s, hidden until the shop closes.
		Sprite sprite = new Sprite(CommonConst.CAMERA_WIDTH + 50 * mMapScale_Width - width / 2,
				-50 * mMapScale_Height - height / 2, width, height, light.clone());
		getTopLayer().addEntity(sprite);
		sprite.addShapeModifier(new LoopShapeModifier(new RotationModifier(20, 0, 360)));
		sprite.setVisible(false);
		mSpriteList.add(sprite);
	}
	
	//创建显示分数的文本
	private void createTextAddScore(float pX, float pY, int pScore)
	{
		// Arena score popup on the HUD. It reuses a hidden text or makes one, adds pScore through
		// setScore, then drops the text from just above the top edge to a random height over 0.2
		// to 0.6 s. The text fades to half alpha and then hides. pX and pY only place a newly made
		// text before setPosition moves it.
		ChangeableText mGetScore = null;
		boolean isFind = false;
		for (int i = 0; i < mTextAddScore.size(); i++)
		{
			mGetScore = mTextAddScore.get(i);
			if (mGetScore != null && !mGetScore.isVisible())
			{
				mGetScore.clearShapeModifiers();
				mGetScore.setAlpha(1);
				mGetScore.setVisible(true);
				mGetScore.setText(String.format("+ %d", pScore));
				isFind = true;
				break;
			}
		}
		if (!isFind)
		{	
			Font mFontScoreHint = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			mGetScore = new ChangeableText(pX, pY, mFontScoreHint, String.format("+ %d", pScore), 6);
		
			mGetScore.setColor(1, 1, 1);
			mHudMenu.mHud.getTopLayer().addEntity(mGetScore);
			mTextAddScore.add(mGetScore);
		}
		//添加到分数中
		setScore(pScore);
		
		
		/*构建轨迹*/
		float originalx = MathUtils.random(10, 100) * mMapScale_Width;
		float originaly = -mGetScore.getHeight();
		float targetx = originalx;
		float targety = 35 * mMapScale_Height + MathUtils.random(0, 15) * mMapScale_Width;			//分数出现的位置
		mGetScore.setPosition(originalx, originaly);
		float time = MathUtils.random(0.2f, 0.6f);
		IShapeModifier.IShapeModifierListener shapeModifierListener = new IShapeModifier.IShapeModifierListener(){
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				ChangeableText text = (ChangeableText)pItem;
				text.setVisible(false);
			}
		};
		IShapeModifier[] shapeModifiers = new IShapeModifier[2];
		shapeModifiers[0] = new MoveModifier(time, originalx, targetx,  originaly, targety);
		shapeModifiers[1] = new AlphaModifier(0.5f,1.0f,0.5f);
		SequenceShapeModifier sequenceShapeModifier = new SequenceShapeModifier(shapeModifierListener, shapeModifiers);
		mGetScore.addShapeModifier(sequenceShapeModifier);		
	}
	
	/** Arena mode: adds to the score and shows it on the HUD. */
	private void setScore(int pScore)
	{
		mScore += pScore;
		mHudMenu.setScore(mScore);
	}

	/***********************************************************************************
	 * 游戏结束处理
	 **********************************************************************************/
	private void setGameOver()
	{
		// Arena: stores the score and its ranking place for the ranking screen and leaves through
		// back() on the next frame. Story: records the coins and shows the lost-round dialog, and
		// saveGameInfo(false) saves nothing.
		if (Const.GAME_MODE_SCENE == 1)
		{
			Const.mFromArenaToRanking = true;
		    Const.LAST_ARENA_SCORE = mScore;
		    Const.LAST_ARENA_HIGHSCORE_NO = Utils.checkInTop(mContext, mScore);
			// 竞技模式
			isChildSceneClick = true;
			isUpdate = true;
			isGameOver = true;
			this.mMenuBackToUp = true;
			isGameOver4StoryMode = false;
		}
		else
		{
			setFlurryCoin();
			// 故事模式
			isGameOver4StoryMode = true;
			setGameOver(false, false);
		}
	}
	private void setGameOver(boolean isSuccess, boolean isPassAll)
	{
		// 显示游戏结束框
		showGameOverDialog(isSuccess, isPassAll);
		
		saveGameInfo(isSuccess);
	}
	
	/**
	 * Called by a stump that has no defence left: the game is lost.
	 */
	private void setFail()
	{
		isGameOver = true;
		isFail = true;
		updateGameOver = System.currentTimeMillis();
		// Reports the highest-numbered stump that is already down as the broken column.
		int column = 0;
		for (int i = 0; i < mStumps.size(); i++)
		{
			if (mStumps.get(i).isRemove)
			{
				column = i;
			}
		}
		setFlurryGameOver("fail", "score", mScore, "group", String.valueOf(mGroupIndex), "column", String.valueOf(column));
	}
	
	/**
	 * After a fail, every egg on the board breaks once no egg is moving, and the game over
	 * follows 2 s after the fail.
	 */
	private void checkGameOver()
	{
		if (!isFail || updateGameOver == 0)
		{
			return;
		}
		// Waits for a still board, so no egg is mid-move when every cell is broken.
		if (!isFailClearAll && checkStatus())
		{
			isFailClearAll = true;
			for (int i = 0; i < Const.MAP_HEIGHT; i++)
			{
				for (int j = 0; j < Const.MAP_WIDTH; j++)
				{
					removeEgg(i, j);
				}
			}
		}
		if (System.currentTimeMillis() - updateGameOver >= 2000)
		{
			updateGameOver = 0;
			setGameOver();
		}
	}
	
	/***********************************************************************************
	 * 公共函数
	 **********************************************************************************/
	private void initializeEntity()
	{
		// 创建动物
		for (int i = 0; i < 4; i++)
		{
			// Two bears of each of the four types are made off screen in advance.
			for (int j = 0; j < 2; j++)
			{
				createBear(i);
			}
		}
		
        // 创建奖励
        for (int i = 0; i < 3; i++)
        {
        	// One bonus of each type 0 to 2 is built and put away at once, so createBonus can
        	// reuse it.
        	for (int j = 0; j < 1; j++)
        	{
    			TiledTextureRegion mTTRBonus = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_BONUS.mKey);
	        	Bonus gold = new Bonus(i, -100f, -100f,
	        			mTTRBonus, this, 5, mMapScale_Width, mMapScale_Height);            		
	        	gold.createProp();
	        	gold.destroy();
	        	mSpriteBonus.add(gold);        		
        	}
        }  
        
        // 创建宝石
        TiledTextureRegion mTREgg = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_EGG.mKey);
        // Two pooled eggs of each of the 11 types, hidden at z-index 100. Building them reads
        // mStatus[0][0], so the grid arrays must already exist.
        for (int i = 0; i < 11; i++)
        {
        	for (int j = 0; j < 2; j++)
        	{
	            Egg sprite = new Egg(i, -100f, -100f,                                        //创建棋子
	            							  mTREgg.getTileWidth() * mMapScale_Width,
	            							  mTREgg.getTileHeight() * mMapScale_Height,
											  mTREgg.clone(), 0, 0);
	
	            getLayer(Layer4Bear).addEntity(sprite);
	            sprite.setVisible(false);

				sprite.setZIndex(100);
	            mRemovedLink.add(sprite);
        	}
        }

		// 升级动画
		loadLevelUp();
	      
		// 加载过关动画
        loadAchievementParticle();
        
        // 加载新手教学指示图标
        loadTutorialFinger();
	}
	
	// 加载过关动画和成就框
	private void loadAchievementParticle()
	{
		// Background 3 uses a ParticleEntity for celebrations and the others use a
		// FloatDownParticle. showAchievement uses whichever one exists.
		int index = Const.GAME_MODE_SCENE == 0 ? level : Const.mCurrentModeScene;
		TiledTextureRegion pBreakRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_BIRD.mKey);
		if (index == 3)
		{
			TextureRegion pParticleRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE8.mKey);
			mParticleEntity = new ParticleEntity(this, pBreakRegion, pParticleRegion, 2, 300);
		}
		else
		{
			TextureRegion pParticleRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EFFECT_PARTICLE2.mKey);
			mFloatDownParticle = new FloatDownParticle(this, pParticleRegion,
					pBreakRegion, 2, 5);
		}

		// 加载成就框
		TextureRegion	bg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.ACHIEVEMENT_FRAME.mKey);
		float width = bg.getWidth() * mMapScale_Width;
		float height = bg.getHeight() * mMapScale_Height;
		// The achievement frame is centred horizontally and parked just above the screen; it
		// slides down to 40 scaled px from the top.
		mAchievementOriginalX = (CommonConst.CAMERA_WIDTH - width) / 2.0f;
		mAchievementTargetX = mAchievementOriginalX;
		mAchievementOriginalY = (0 - height);
		mAchievementTargetY = 40.0f* mMapScale_Height;
		mSpriteAchievementBg = new Sprite(mAchievementOriginalX, 
    			mAchievementOriginalY, width, height, bg);
		
		Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		mTextAchievement = new ChangeableText(0, 0, mFontHud, "", 100);
		mTextAchievement.setColor(0.29411764705882354f, 0.09019607843137255f, 0);
		mAchievementTextOriginalX = mSpriteAchievementBg.getX() + 90 * mMapScale_Width;
		mAchievementTextOriginalY = mAchievementOriginalY + (height - mTextAchievement.getHeight()) / 2.0f;
		mAchievementTextTargetX = mAchievementTextOriginalX;
		mAchievementTextTargetY = mAchievementTargetY + (height - mTextAchievement.getHeight()) / 2.0f;
		mTextAchievement.setPosition(mAchievementTextOriginalX, mAchievementTextOriginalY);
		
		// 创建模拟动画
		mTextTempModifier = new ChangeableText(0, 0, mFontHud, "", 1);
		mTextTempModifier.setVisible(false);

		// 加载分享ICON
		TextureRegion mTRAchievementShareIcon = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.ACHIEVEMENT_SHARE_ICON.mKey);
		width = mTRAchievementShareIcon.getWidth() * mMapScale_Width;
		height = mTRAchievementShareIcon.getHeight() * mMapScale_Height;
		float px = 0;
		float py = CommonConst.CAMERA_HEIGHT - height;
		mSpriteShareIcon = new Sprite(px, py, width, height, mTRAchievementShareIcon.clone());
		mSpriteShareIcon.setVisible(false);
		
		getTopLayer().addEntity(mSpriteAchievementBg);
		getTopLayer().addEntity(mTextAchievement);
		getTopLayer().addEntity(mTextTempModifier);
		getTopLayer().addEntity(mSpriteShareIcon);
		
		mSpriteAchievementBg.setVisible(false);
		mTextAchievement.setVisible(false);

		// The celebration effect starts switched off.
		if (mParticleEntity != null)
			mParticleEntity.showPassLevel(false);
		else if (mFloatDownParticle != null)
			mFloatDownParticle.showParticle(false);
	}
	
	// 加载升级动画
	private void loadLevelUp()
	{
		// Full-width banner band centred on the screen. Its text is parked just off the right edge
		// so showLevelUp can slide it across, and both start hidden.
		TextureRegion	levelupBg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_LEVEL_UP_BG.mKey);
		float width = CommonConst.CAMERA_WIDTH;
		float height = levelupBg.getHeight() * mMapScale_Height;
		float px = (CommonConst.CAMERA_WIDTH - width) / 2.0f;
		float py = (CommonConst.CAMERA_HEIGHT - height) / 2.0f;
		mSpriteLevelUpBg = new Sprite(px, py, width, height, levelupBg);
		getTopLayer().addEntity(mSpriteLevelUpBg);
		
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
    	String str = mContext.getResources().getString(R.string.str_level_up);

    	mLevelUpText = new ChangeableText(0, 0, mTitleFont, str);
		px = CommonConst.CAMERA_WIDTH;
		py = mSpriteLevelUpBg.getY() + (height - mLevelUpText.getHeight()) / 2;
		mLevelUpText.setPosition(px, py);
   	
		mLevelUpText.setColor(1.0f, 1.0f, 1.0f);
		getTopLayer().addEntity(mLevelUpText);
		
		mSpriteLevelUpBg.setVisible(false);
		mLevelUpText.setVisible(false);
	}
	
	// 创建墓碑
	public void createTomb(float pX, float pY)
	{
		// Pooled tombs, reused when hidden. The tomb is centred on (pX, pY), which setDead passes
		// as the middle of the bear's feet.
		boolean isFind = false;
		// 从墓碑组中找到可以使用的墓碑
		for (int m = 0; m < mTombs.size(); m++)
		{
			Tomb sprite = mTombs.get(m);
			if (sprite == null)
				continue;
			
			if (!sprite.isVisible())                    //获取不可见墓碑
			{
				// 重置墓碑位置
				sprite.clearShapeModifiers();
				sprite.setScale(1.0f);
				pX -= sprite.getWidth() / 2.0f;
				pY -= sprite.getHeight() / 2.0f;
				sprite.setPosition(pX, pY);
				sprite.setVisible(true);
				isFind = true;
				break;
			}
		}
		
		// 如果没有，则创建一个墓碑
		if (!isFind)
		{
			TextureRegion tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_TOMB.mKey);
			float pWidth = tr.getWidth() * mMapScale_Width;
			float pHeight = tr.getHeight() * mMapScale_Height;
			pX -= pWidth / 2.0f;
			pY -= pHeight / 2.0f;
			Tomb sprite = new Tomb(pX, pY, pWidth, pHeight, tr);
			getBottomLayer().addEntity(sprite);
			mTombs.add(sprite);
		}
	}

	private void setFeather(float px, float py)
	{
		featherParticle.showParticle(CommonConst.MAP_TILE_WIDTH / 4.0f + px, CommonConst.MAP_TILE_HEIGHT / 4.0f + py);
	}
	// 创建爆炸
	private void setExplosion(float px, float py, float width, float height)
	{
		// Plays the smoke animation once on layer 4, centred on the given box, reusing a hidden
		// and stopped smoke sprite before making one. Each smoke hides itself when its animation
		// ends.
		boolean isFind = false;
		AnimatedSprite sprite = null;
		float centerx;
		float centery;
		// 从爆炸集合中找到可以使用的爆炸
		for (int m = 0; m < mSpriteExplosion.size(); m++)
		{
			sprite = mSpriteExplosion.get(m);
			if (!sprite.isVisible() && !sprite.isAnimationRunning())                    //获取不可见爆炸对象
			{
				centerx = px + (width - sprite.getWidth()) / 2;
				centery = py + (height - sprite.getHeight()) / 2;
				sprite.setPosition(centerx, centery);
				sprite.setCurrentTileIndex(0);
				sprite.setVisible(true);
				isFind = true;
				break;
			}
		}
		
		// 如果没有，则创建一个爆炸
		if (!isFind)
		{
			TiledTextureRegion tr = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_BOMB_SMOKE.mKey);
			float width_ = tr.getTileWidth() * mMapScale_Width;
			float height_ = tr.getTileHeight() * mMapScale_Height;
			centerx = px + (width - width_) / 2;
			centery = py + (height - height_) / 2;
			sprite = new AnimatedSprite(centerx, centery, width_, height_, tr.clone()); 
			getLayer(4).addEntity(sprite);
			mSpriteExplosion.add(sprite); 
		}
		
		sprite.animate(150, 0, new org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener()
		{
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
			{
				if (pAnimatedSprite != null)
					pAnimatedSprite.setVisible(false);
			}
		});
	}
	
	// 设置状态
	private void setStatus(int i, int j, int status)
	{
		mStatus[i][j] = status;
	}
	// 创建棋子
	private void createEgg(int i, int j, float pX, float pY, int pType, boolean enableFeather)
	{
		if (enableFeather)
			setFeather(pX, pY);

		// Reuses a hidden pooled egg of the same type, taking it out of mRemovedLink, or makes a
		// new egg on the bear layer at z-index 100. The cell is always overwritten and marked
		// still, and the on-board count goes up by one.
		boolean isFind = false;
		Egg sprite = null;
		for (int m = 0; m < mRemovedLink.size(); m++)
		{
			sprite = mRemovedLink.get(m);
			// 如果棋子组中某个棋子是可用的，则直接使用
			if (sprite.mType == pType && !sprite.isVisible()) //不可见对象
			{
				sprite.mStatus = 0;
				sprite.setPosition(pX, pY);
                sprite.resetEgg();
				sprite.mColumn = j;
				sprite.mRow = i;
				// Removing by index inside the loop works because the loop breaks right
				// afterwards.
				mRemovedLink.remove(m);
				isFind = true;
				break;
			}
		}
		
		// 如果棋子组中棋子均不可用，则创建一个新的棋子，并使用
		if (!isFind)
		{
			TiledTextureRegion mTREgg = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_EGG.mKey);
			mSpritePictures[i][j] = new Egg(pType, pX, pY,                                        //创建棋子
                    mTREgg.getTileWidth() * mMapScale_Width,
                    mTREgg.getTileHeight() * mMapScale_Height,
                    mTREgg.clone(),
                    i, j);

			getLayer(Layer4Bear).addEntity(mSpritePictures[i][j]);
			mSpritePictures[i][j].setZIndex(100);
		}
		else
		{
			mSpritePictures[i][j] = sprite;
		}
		// 重置该格子的状态
		setStatus(i, j, 0);
		
		// 画面中要增加相应的棋子数量
		mCurrentCount++;
	}
	
	// 创建子弹
	private void createBullet(int i, int j, float pX, float pY, int pType)
	{
		// Pool lookup by type; a reused bullet keeps its layer and trail sprite. Defend eggs (5)
		// and landmines (8) go on the bear layer so they sort with the bears, and flying types go
		// on layer 4, where fire and rocket types get their trail. initialize then starts the
		// bullet in column j. Only bullets from row 0 get a follow effect: kind 0 for types 7, 9
		// and 10, and kind 1 for type 6.
		boolean isFind = false;
		Bullet sprite = null;
		for (int m = 0; m < mBullets.size(); m++)
		{
			sprite = mBullets.get(m);
			// 如果子弹组中某个子弹是可用的，则直接使用
			if (sprite.mType == pType && !sprite.isVisible()) //不可见对象
			{
				sprite.setPosition(pX, pY);
				isFind = true;
				break;
			}
		}
		
		// 如果子弹组中子弹均不可用，则创建一个新的子弹，并使用
		if (!isFind)
		{
			TiledTextureRegion mTREgg = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_EGG.mKey);
			if (pType == 5)
				sprite = new DefendEgg(pType, pX, pY, mTREgg.getTileWidth() * mMapScale_Width,
						mTREgg.getTileHeight() * mMapScale_Height, mTREgg.clone());
			else
				sprite = new Bullet(pType, pX, pY, mTREgg.getTileWidth() * mMapScale_Width,
						mTREgg.getTileHeight() * mMapScale_Height, mTREgg.clone());
			if (pType == 8 || pType == 5)
			{
				getLayer(Layer4Bear).addEntity(sprite);
			}
			else
			{
				sprite.loadAnimation(4);
				getLayer(4).addEntity(sprite);
			}
				
			mBullets.add(sprite);
		}
		sprite.initialize(j);
		if (i == 0)
		{
			if (pType == 9 || pType == 7 || pType == 10)
				mFollowListParticle.showFollowParticle(0, sprite);
			else if (pType == 6)
				mFollowListParticle.showFollowParticle(1, sprite);
		}
	}


	private void doChange(int pFirstRow, int pFirstColumn, int pSecondRow, int pSecondColumn)
	{
		// Swaps the contents of two cells and animates each egg toward its new cell over
		// Const.MOVE_MODIFIER_TIME; either cell may be empty. Each cell that receives an egg is
		// marked moving (1) until that egg's animation calls resetStatus. The slide methods use it
		// to swap an egg with an empty target cell.
		Egg firstSprite = mSpritePictures[pFirstRow][pFirstColumn];
		Egg secondSprite = mSpritePictures[pSecondRow][pSecondColumn];

		final float firstX = mPosition[pFirstRow][pFirstColumn][0];
		final float firstY = mPosition[pFirstRow][pFirstColumn][1];
		
		final float secondX = mPosition[pSecondRow][pSecondColumn][0];
		final float secondY = mPosition[pSecondRow][pSecondColumn][1];
		
		mSpritePictures[pSecondRow][pSecondColumn] = firstSprite;
		mSpritePictures[pFirstRow][pFirstColumn] = secondSprite;

		if (mSpritePictures[pSecondRow][pSecondColumn] != null)
		{
			// 重置角度旋转
			mSpritePictures[pSecondRow][pSecondColumn].setRotation(0);

			// 更新标记编号
			mSpritePictures[pSecondRow][pSecondColumn].mRow = pSecondRow;
			mSpritePictures[pSecondRow][pSecondColumn].mColumn = pSecondColumn;
			// Must run before setStatus marks the cell moving, since it only clears while the cell
			// is not 1. It must also run before the move modifier is added, since it clears every
			// modifier, and this stops a leftover idle hop or wiggle from fighting the move.
			mSpritePictures[pSecondRow][pSecondColumn].clearSpecialAction();

			setStatus(pSecondRow, pSecondColumn, 1);
			// Restarts the egg's idle timer after the move.
			mSpritePictures[pSecondRow][pSecondColumn].isFirstUpdate = true;
			mSpritePictures[pSecondRow][pSecondColumn].addShapeModifier(
					new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener()
					{
						@Override
						public void onModifierFinished(IModifier<IShape> pModifier, IShape pShape)
						{
						if (pShape != null)
						{
							final Egg egg = (Egg ) pShape;
							resetStatus(egg);
						}
						}
					},
					new MoveModifier(
						Const.MOVE_MODIFIER_TIME,
						firstX,
						secondX,
						firstY,
						secondY)));
		}
		
		if (mSpritePictures[pFirstRow][pFirstColumn] != null)
		{	
			// 重置角度旋转
			mSpritePictures[pFirstRow][pFirstColumn].setRotation(0);
			
			// 更新标记编号
			mSpritePictures[pFirstRow][pFirstColumn].mRow = pFirstRow;
			mSpritePictures[pFirstRow][pFirstColumn].mColumn = pFirstColumn;
			mSpritePictures[pFirstRow][pFirstColumn].clearSpecialAction();
			
			setStatus(pFirstRow, pFirstColumn, 1);
			mSpritePictures[pFirstRow][pFirstColumn].isFirstUpdate = true;
			mSpritePictures[pFirstRow][pFirstColumn].addShapeModifier(
					 new SequenceShapeModifier(
						 new IShapeModifier.IShapeModifierListener()
				         {
				                 @Override
				                 public void onModifierFinished(IModifier<IShape> pModifier, IShape pShape)
				                 {
				                	 if (pShape != null)
				                	 {
				                		 final Egg egg = (Egg ) pShape;
				                		 resetStatus(egg);
				                	 }
				                 }
				         },
				         new MoveModifier(
							 Const.MOVE_MODIFIER_TIME,
							 secondX,
							 firstX,
							 secondY,
							 firstY)));
		}
	} 
	
	// 重置状态
	private void resetStatus(Egg egg)
	{
		// Snaps the arrived egg onto its cell and marks the cell still. In the tutorial stage, any
		// finished move also advances step 0 to 1 or step 1 to 2, with the next hint about a
		// second later; later steps are left unchanged.
		int i = egg.mRow;
		int j = egg.mColumn;
		mSpritePictures[i][j].setPosition(mPosition[i][j][0], mPosition[i][j][1]);
		setStatus(i, j, 0);
		if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0)
		{
			isShowDialog = true;
			isTutorialFirst = false;
			mTutorialTimeIndex = mTutorialTimeDelay;
			if (mTutorialStatus < 1)
				mTutorialStatus = 1;
			else if (mTutorialStatus < 2)
				mTutorialStatus = 2;
		}
	}
	
	// 消除
	public void doRemoveEgg(int i, int j)
	{
		// Takes an egg off the grid with no break animation, when it turns into a bullet. It
		// counts the egg for achievements and returns it to the pool.
		if (mSpritePictures[i][j] != null)
		{
			setStatus(i, j, 0);
			int achievementType = getEggAchievementType(mSpritePictures[i][j].mType);
			checkAchievement(achievementType);
			
			mSpritePictures[i][j].setDisable();
			mRemovedLink.add(mSpritePictures[i][j]);
            mSpritePictures[i][j] = null;
            
            // 画面中要减少相应的棋子数量
            mCurrentCount--;			
		}
	}
	
	// 获取动物类型对应的成就编号
	public int getBearAchievementType(int pType)
	{
		// Maps bear types 0 to 3 to the first of their achievement tiers; any other type gives 0.
		int achievementType = 0;
    	switch (pType)
    	{
			case 0:
				achievementType = Const.AchievementType.bear1_1;
				break;
			case 1:
				achievementType = Const.AchievementType.bear2_1;
				break;
			case 2:
				achievementType = Const.AchievementType.bear3_1;
				break;
			case 3:
				achievementType = Const.AchievementType.bear4_1;
				break;
		}
    	return achievementType;
	}

	// 获取棋子类型对应的成就编号
	public int getEggAchievementType(int pType)
	{
		// Egg types 0 and 1 share the normal-egg tier, and an unknown type gives 0.
		int achievementType = 0;
    	switch (pType)
    	{
			case 0:
				achievementType = Const.AchievementType.egg_normal_1;
				break;
			case 1:
				achievementType = Const.AchievementType.egg_normal_1;
				break;
			case 2:
				achievementType = Const.AchievementType.egg_poisongas_1;
				break;
			case 3:
				achievementType = Const.AchievementType.egg_plastocene_1;
				break;
			case 4:
				achievementType = Const.AchievementType.egg_food_1;
				break;
			case 5:
				achievementType = Const.AchievementType.egg_defend_1;
				break;
	    	case 6:
	    		achievementType = Const.AchievementType.egg_ice_1;
		    	break;
	    	case 7:
	    		achievementType = Const.AchievementType.egg_fire_1;
		    	break;
		    case 8:
		    	achievementType = Const.AchievementType.egg_landmine_1;
		    	break;
		    case 9:
		    	achievementType = Const.AchievementType.egg_bomb_1;
		    	break;
		    case 10:
		    	achievementType = Const.AchievementType.egg_rocket_1;
		    	break;
		}
    	return achievementType;
	}	
	
	// 检查是否处于静止状态
	private boolean checkStatus()
	{
		// True when no cell holds a moving egg. On the way it resets the status of every empty
		// cell to 0, so an empty cell can never hold the board up.
		for (int i = 0; i < Const.MAP_HEIGHT; i++)
		{
			for (int j = 0; j < Const.MAP_WIDTH; j++)
			{
				if (mSpritePictures[i][j] == null)
				{
					setStatus(i, j, 0);
				}
				else if (mStatus[i][j] == 1)
				{
					return false;
				}
			}
		}
		return true;
	}
    
	/**
	 * Checks only the cells on the swipe's side for moving eggs: rows above pRow for Up, pRow and
	 * below for Down, columns left of pColumn for Left, and pColumn and to its right for Right.
	 * Swiping up from row 3 looks at rows 0 to 2.
	 */
	private boolean checkStatus(int pRow,int pColumn,Direction pDirection) {
		switch (pDirection) {
		case Up:
			for(int i = 0;i < pRow;i++) {
				if(mStatus[i][pColumn] == 1){
					return false;
				}
			}
			break;
		case Down:
			for(int i = pRow;i < Const.MAP_HEIGHT;i++) {
				if(mStatus[i][pColumn] == 1){
					return false;
				}
			}
			break;
		case Left:
			for(int i = 0;i < pColumn;i++) {
				if(mStatus[pRow][i] == 1){
					return false;
				}
			}
			break;
		case Right:
			for(int i = pColumn;i < Const.MAP_WIDTH;i++) {
				if(mStatus[pRow][i] == 1){
					return false;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	

	private void doCreateEggByTime() {

		// Timed spawns, held back in the unfinished tutorial and while any egg moves. Each of the
		// five slots with an egg type counts down Const.EggFrequency[type] one-second ticks, then
		// places that type in a random free cell with a puff; a frequency of 3 gives an egg about
		// every 3 s. A frequency of 0 never arms the slot. At Const.SETTING_MAX_COUNT eggs the
		// method returns with the countdown spent, so that slot tries again on every later tick.
		if((Const.GAME_MODE_SCENE == 0 && level ==0 && insideIndex == 0 && mTutorialStatus != 5)
				|| !checkStatus()){
			return;
		}
    	isCreateEgg = false;
    	for(int i = 0;i < 5;i++) {
    		int type = getEggType(i);
    		if(type >= 0 ) {
    			if(isFirstRandomCreateEgg[i]) { 
    				mRemainRandomCreateEgg[i] = Const.EggFrequency[type];
    				if (mRemainRandomCreateEgg[i] == 0) continue;
    				mUpdateRandomCreateEgg[i] = System.currentTimeMillis();
    				isFirstRandomCreateEgg[i] = false;
    			}
    			if(System.currentTimeMillis() - mUpdateRandomCreateEgg[i] >= 1000) {
    				mUpdateRandomCreateEgg[i] = System.currentTimeMillis();
    				mRemainRandomCreateEgg[i] --;
    				if(mRemainRandomCreateEgg[i] <= 0) {
    					if(mCurrentCount >= Const.SETTING_MAX_COUNT) return;
    					createRandomEgg(type,true);
            			isCreateEgg = true;
            			isFirstRandomCreateEgg[i] = true;
    				}
    				
    			}
    		}
    			
    	}
    	// Sorting once after the loop puts the new eggs into the layer's z order.
    	if(isCreateEgg)
        getLayer(Layer4Bear).sortEntities();
	}
	
	/** 获得出蛋的类型的表 */
	private int getEggType(int i) {
		// Slots 0 to 3 map the item id in Const.mKnapsacksStatus[i] to an egg type through the
		// switch (item 0 to egg 0, item 1 to egg 3, and so on); an empty slot or unknown id gives
		// -1. Slot 4 gives the normal type 1 egg when Const.mNormalEggIndex names a filled
		// knapsack slot.
		int type = -1;
		if(i < 4 && Const.mKnapsacksStatus[i] >= 0) {
			switch (Const.mKnapsacksStatus[i]) {
			case 0:
				type = 0;
				break;
			case 1:
				type = 3;
				break;
			case 2:
				type = 5;
				break;
			case 3:
				type = 8;
				break;
			case 4:
				type = 4;
				break;
			case 5:
				type = 6;
				break;
			case 6:
				type = 7;
				break;
			case 7:
				type = 9;
				break;
			case 8:
				type = 2;
				break;
			case 9:
				type = 10;
				break;
			default:
				break;
			}
		}else if(i >=4 && Const.mNormalEggIndex >=0 && Const.mKnapsacksStatus[Const.mNormalEggIndex] >= 0){
			type = 1;
		}
		return type;
	}
	/** 在随机的空位置创建一颗蛋，并标记需要检查消除 */
	private void createRandomEgg(int pType,boolean isFeather) {
		// Scans from a random cell down its column, wrapping to the next column and from the last
		// column back to the first. It stops at an empty cell other than the one just broken by a
		// double tap. With 5 rows, starting at (4,6) the scan checks (4,6), then (0,0), then
		// (1,0). The loop only ends on a free cell, so callers must leave one.
		int i = MathUtils.random(0, Const.MAP_HEIGHT - 1);
		int j = MathUtils.random(0, Const.MAP_WIDTH - 1);
		while (true) {
			if (i > Const.MAP_HEIGHT - 1) {
				i = 0;
				++j;
			}
			if (j > Const.MAP_WIDTH - 1) {
				j = 0;
			}

			if (mSpritePictures[i][j] == null &&  !(i == mLastBreakRow && j ==mLastBreakColumn)) {
				createEgg(i, j, mPosition[i][j][0],
						mPosition[i][j][1], pType,
						isFeather);
				break;
			}
			++i;
		}
		isNeedCheckSame = true;

	}
	/** 在每帧更新的循环中检查是否需要更新状态来判定梅花桩的绘制和所有海星的绘制 */
	private void doCheckTheSame() {
		
		if(!isNeedCheckSame || !checkStatus()) {
			return;
		}

    	updateStatus();
    	isNeedCheckSame = false;
		
	}
	
	/** 更新状态 */
	private void updateStatus() {
		// Marks fireable eggs. From every visible egg in row 0 it flood-fills same-type
		// neighbours, and groups of at least Const.SAME_CLEAR_COUNT are marked 1 while every other
		// egg gets 0. With a count of 3, type-0 eggs at (0,2), (1,2) and (1,3) are marked and
		// columns 2 and 3 raise jet hints. The same shape one row lower is not marked. Eggs whose
		// mark changed refresh their tile.
		mTempEggStatus = new int[Const.SETTING_ENABLE_ROW][CommonConst.MAP_ARRAY_X];
		int type = 0;

		for (int i = 0; i < Const.MAP_WIDTH; i++) {
			if (mSpritePictures[0][i] != null && mSpritePictures[0][i].isVisible()) {
				type = mSpritePictures[0][i].mType;
				checkSame(0, i, type);
				if (sameArrayList.size() >= Const.SAME_CLEAR_COUNT) {
					for (int j = 0; j < sameArrayList.size(); j++) {
						int k = sameArrayList.get(j).mRow;
						int m = sameArrayList.get(j).mColumn;
						if (mSpritePictures[k][m] != null && mSpritePictures[k][m].isVisible()) {
							mTempEggStatus[k][m] = 1;
						}
					}
				}
			}
		}
		// Rebuilt on every update so that a column with no marked egg goes back to 0. Stump i
		// reads mJetHintFlags[i], so stumps are indexed by column.
		mJetHintFlags = new int[Const.MAP_WIDTH];
		for (int l = 0; l < Const.MAP_HEIGHT; l++) {
			for (int j = 0; j < Const.MAP_WIDTH; j++) {
				if (mSpritePictures[l][j] != null && mSpritePictures[l][j].isVisible()) {
					mSpritePictures[l][j].mStatus = mTempEggStatus[l][j];
					if(mSpritePictures[l][j].mStatus != 
					mSpritePictures[l][j].mLastStatus) {
						mSpritePictures[l][j].setEggStatus();
						mSpritePictures[l][j].mLastStatus = mSpritePictures[l][j].mStatus;
					}
					
					if(mSpritePictures[l][j].mStatus == 1) mJetHintFlags[j] = 1;
				}
			}
		}

		for(int i = 0;i < mStumps.size();i++) {
			Stump stump = mStumps.get(i);
			if(stump != null && stump.isVisible()) {
				if(mJetHintFlags[i] == 1) {
					stump.setJetHintEnable(true);
				}else {
					stump.setJetHintEnable(false);
				}
			}
			
		}
	}
	
	private void checkThereSame(int pRow,int pColumn,int pType) {
		// Depth-first flood fill over the left, right, upper and lower neighbours that are
		// visible, of pType and not yet in mClear. Each one found is marked, added to
		// sameArrayList and searched from in turn, so the recursion depth is at most the number of
		// cells.
		if(pRow < 0 || pRow >= Const.MAP_HEIGHT) return;
		if(pColumn < 0 || pColumn >= Const.MAP_WIDTH) return;
		if (pColumn - 1 >= 0 && mClear[pRow][pColumn -1] == 0 && mSpritePictures[pRow][pColumn - 1] != null && mSpritePictures[pRow][pColumn - 1].isVisible() &&
				mSpritePictures[pRow][pColumn - 1].mType == pType) {

			mClear[pRow][pColumn - 1] = 1;
			sameArrayList.add(new F2FVector(pRow, pColumn - 1));
			checkThereSame(pRow, pColumn -1, pType);
		}
		if(pColumn + 1 < Const.MAP_WIDTH && mClear[pRow][pColumn+1] == 0 && mSpritePictures[pRow][pColumn + 1] != null && mSpritePictures[pRow][pColumn + 1].isVisible() &&
				mSpritePictures[pRow][pColumn + 1].mType == pType) {

			mClear[pRow][pColumn+1] = 1;
			sameArrayList.add(new F2FVector(pRow, pColumn + 1));
			checkThereSame(pRow, pColumn+1, pType);
		}
		if(pRow - 1 >= 0 && mClear[pRow-1][pColumn] == 0 && mSpritePictures[pRow - 1][pColumn] != null && mSpritePictures[pRow - 1][pColumn].isVisible() &&
				mSpritePictures[pRow - 1][pColumn].mType == pType) {

			mClear[pRow - 1][pColumn] = 1;
			sameArrayList.add(new F2FVector(pRow - 1, pColumn));
			checkThereSame(pRow - 1, pColumn, pType);
		}
		if(pRow + 1 < Const.MAP_HEIGHT && mClear[pRow+1][pColumn] == 0 && mSpritePictures[pRow + 1][pColumn] != null && mSpritePictures[pRow + 1][pColumn].isVisible() &&
				mSpritePictures[pRow + 1][pColumn].mType == pType) {

			mClear[pRow + 1][pColumn] = 1;
			sameArrayList.add(new F2FVector(pRow + 1, pColumn));
			checkThereSame(pRow + 1, pColumn, pType);
		}

		
	}
	
	private void checkSame(int pRow, int pColumn, int pType) {
		// Clears the visited marks, then starts the fill with the start cell, which is always the
		// first entry in sameArrayList.
		clearCheckSameArray();
		sameArrayList.clear();
		sameArrayList.add(new F2FVector(pRow, pColumn));
		mClear[pRow][pColumn] = 1;
		checkThereSame(pRow, pColumn, pType);
	}
	private void clearCheckSameArray() {
		for(int i =0;i < Const.MAP_HEIGHT;i++) {
			for(int j = 0;j < Const.MAP_WIDTH;j++) {
				mClear[i][j] = 0;
			}
		}
	}

	
	public void replayGame() {
		// Ends the round. On the next frame the game-over branch calls back(), which sees isReplay
		// and goes to the storage screen to start the stage again.
		isUpdate = true;
		isReplay = true;
		isGameOver = true;
		mMenuBackToUp = true;
	}
	
	/** 根据触摸点寻找选中的海星 */
	private void getSelectedEgg(float pX, float pY) {
		// Hit test over every cell. Horizontally a cell reaches OFFSET_X past each side, covering
		// the gaps, and the first match in row order wins. A still egg there is selected;
		// otherwise the first existing neighbour (left, right, up, then down) is taken, whatever
		// its state. With no neighbour, the empty cell goes to mTempVector for a fire swipe.
		// Outside every cell both vectors stay at -1.
		mTempVector.set(-1, -1);
		mOriginalVector.set(-1, -1);
		for(int i = 0;i < Const.MAP_HEIGHT;i++) {
			for(int j = 0;j < Const.MAP_WIDTH;j++) {
				if (Math.abs(pX - mPosition[i][j][0] - CommonConst.MAP_TILE_WIDTH / 2.0f)
						<= CommonConst.MAP_TILE_WIDTH / 2.0f + Const.OFFSET_X
						&& Math.abs(pY - mPosition[i][j][1] - CommonConst.MAP_TILE_HEIGHT / 2.0f) 
						<= CommonConst.MAP_TILE_HEIGHT / 2.0f){
					if(mSpritePictures[i][j] != null && mStatus[i][j] == 0) {
						mOriginalVector.set(i, j);
						return;
					}
					if(j - 1 >=0 && mSpritePictures[i][j-1] != null) {
						mOriginalVector.set(i, j-1);
						return;
					}
					if(j + 1 < Const.MAP_WIDTH &&mSpritePictures[i][j+1] != null ) {
						mOriginalVector.set(i, j+1);
						return;
					}
					if(i - 1 >= 0 && mSpritePictures[i-1][j] != null) {
						mOriginalVector.set(i - 1, j);
						return;
					}
					if(i + 1 < Const.MAP_HEIGHT && mSpritePictures[i+1][j] != null) {
						mOriginalVector.set(i+ 1, j);
						return;
					}
					
					mTempVector.set(i, j);
					return;
				}
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {		
		// Runs on the input side, so it only stores the event for onUpdateSceneTouchEvent to act
		// on during the update loop. Touches count only after the first draw and before game over,
		// and every event is consumed.
		if(isGameOver || isFirstDraw)
			return true;

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if(isChildSceneClick) {
				return true;
			}else {
				mDownX = pSceneTouchEvent.getX();
				mDownY = pSceneTouchEvent.getY();
				
				saveSceneTouchEvent_Down(mDownX, mDownY);
			}
			
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if(isChildSceneClick) {
				isChildSceneClick = false;
				return true;
			}
			
			saveSceneTouchEvent_Move(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if(isChildSceneClick) {
				isChildSceneClick = false;
				return true;
			}
			float x = pSceneTouchEvent.getX();
			float y = pSceneTouchEvent.getY();
			
			saveSceneTouchEvent_Up(x, y);
		}

		return true;
	}
	
	private void saveSceneTouchEvent_Down(float x,float y) {
		// A down arriving while the update loop is handling the previous one is dropped.
		if(sceneTouchDowndata[4] != 2) {
			sceneTouchDowndata[0] = x;
			sceneTouchDowndata[1] = y;
			sceneTouchDowndata[4] = 1;
		}
	}
	
	private void saveSceneTouchEvent_Move(float original_x,float original_y,float target_x,float target_y) {
		if(sceneTouchMovedata[4] != 2) {
			sceneTouchMovedata[0] = original_x;
			sceneTouchMovedata[1] = original_y;
			sceneTouchMovedata[2] = target_x;
			sceneTouchMovedata[3] = target_y;
			sceneTouchMovedata[4] = 1;
		}
	}
	
	private void saveSceneTouchEvent_Up(float original_x,float original_y,float target_x,float target_y) {
		if(sceneTouchUpdata[4] != 2) {
			sceneTouchUpdata[0] = original_x;
			sceneTouchUpdata[1] = original_y;
			sceneTouchUpdata[2] = target_x;
			sceneTouchUpdata[3] = target_y;
			sceneTouchUpdata[4] = 1;
		}
	}
	
	private void onUpdateSceneTouchEvent() {
		// Handles at most one down, one move and one up per frame, in that order. Each slot is
		// marked 2 while its handler runs and emptied afterwards, so a same-kind event stored
		// during handling is dropped.
		if(sceneTouchDowndata[4] == 1) {
			sceneTouchDowndata[4] = 2;
			doTouchDown(sceneTouchDowndata[0],sceneTouchDowndata[1]);
		}
		sceneTouchDowndata[4] = 0;
		if(sceneTouchMovedata[4] == 1) {
			sceneTouchMovedata[4] = 2;
			doTouchMove(sceneTouchMovedata[0],sceneTouchMovedata[1],sceneTouchMovedata[2],sceneTouchMovedata[3]);
		}
		sceneTouchMovedata[4] = 0;
		if(sceneTouchUpdata[4] == 1) {
			sceneTouchUpdata[4] = 2;
			doTouchUp(sceneTouchUpdata[0],sceneTouchUpdata[1],sceneTouchUpdata[2],sceneTouchUpdata[3]);
		}
		sceneTouchUpdata[4] = 0;
	}
	
	private void doTouchDown(float x,float y) {

		// A new touch first picks its cell, then destroyEgg decides whether it completes a double
		// tap.
		isTouchMove = false;
		getSelectedEgg(x, y);
        destroyEgg();		
	}
	
	private void removeEgg(int k,int m) {
		// Breaks the egg in a cell with its break effect at 50 ms per frame and frees the cell.
		// The tutorial, the fail sweep and pooling all use it. Eggs already breaking
		// (isGameFailRemove) are skipped. The cell becomes the last broken cell, so a timed spawn
		// will not refill it at once.
		if (mSpritePictures[k][m] != null
				&& mSpritePictures[k][m].isVisible()
				&& mSpritePictures[k][m].isGameFailRemove == false) {
			mLastBreakRow = k;
			mLastBreakColumn = m;
			setStatus(k, m, 0);
			mSpritePictures[k][m].setDead(50);

			mRemovedLink.add(mSpritePictures[k][m]);

			mSpritePictures[k][m] = null;
			mCurrentCount--;
			isNeedCheckSame = true;
		}
		
	}
	/** 销毁棋子 */
	private void destroyEgg() {
		// Second half of a double tap, run on touch down. More than 500 ms after the first tap,
		// everything resets. Within 500 ms, on the same cell, with no egg moving and the tutorial
		// allowing it, the egg breaks like in removeEgg, and isTouchMove keeps this touch from
		// starting another first tap. Taps at 0 and 350 ms on one cell break its egg; at 600 ms
		// they do not.
		if (isFirstClick) {

			if (System.currentTimeMillis() - mDoubleClickTime > 500) {
				isFirstClick = false;
				isTouchMove = false;
				mLastBreakRow = -1;
				mLastBreakColumn = -1;
				return;
			}

			if (mVectorClear1_Row != -1 && mVectorClear1_Column != -1) {
				if ((System.currentTimeMillis() - mDoubleClickTime <= 500)
						&& checkStatus()) {
					if (mOriginalVector.mRow != -1
							&& mOriginalVector.mColumn != -1
							&& checkDoubleClickEgg()
							&& mVectorClear1_Row == mOriginalVector.mRow
							&& mVectorClear1_Column == mOriginalVector.mColumn) {
						int k = mVectorClear1_Row;
						int m = mVectorClear1_Column;

						if (mSpritePictures[k][m] != null
								&& mSpritePictures[k][m].isVisible()
								&& mSpritePictures[k][m].isGameFailRemove == false) {
							mLastBreakRow = k;
							mLastBreakColumn = m;
							setStatus(k, m, 0);
							mSpritePictures[k][m].setDead(50);

							mRemovedLink.add(mSpritePictures[k][m]);

							mSpritePictures[k][m] = null;
							mCurrentCount--;

							isNeedCheckSame = true;
						} else {
							mLastBreakRow = -1;
							mLastBreakColumn = -1;
						}
						
						isTouchMove = true;
					}
					isFirstClick = false;
					mVectorClear1_Row = -1;
					mVectorClear1_Column = -1;
				} else {
					isFirstClick = false;
					mVectorClear1_Row = -1;
					mVectorClear1_Column = -1;
					mLastBreakRow = -1;
					mLastBreakColumn = -1;
				}
			} else {
				isFirstClick = false;
				mVectorClear1_Row = -1;
				mVectorClear1_Column = -1;
				mLastBreakRow = -1;
				mLastBreakColumn = -1;
			}
		}
	}	

	private void doTouchMove(float original_x, float original_y, float target_x, float target_y)
	{
		// A swipe from a selected egg must pass 15 px times mMoveScale along its main axis. The
		// block slides only if no egg is moving on that side; a success clears the vectors so one
		// swipe moves once. If a slide is blocked, mOriginalVector is kept, and later move events
		// of the same touch try again.
		if (mOriginalVector.mRow != -1 && mOriginalVector.mColumn != -1 && !isTouchMove)
		{
			isTouchMove = true;
			
			float direction_x = 0;
			float direction_y = 0;
			Direction pDirection = Direction.Unknown;
			
			//Let's get the direction user wants to swipe.
			float deltaX = Math.abs(target_x - original_x);
			float deltaY = Math.abs(target_y - original_y);
			if (deltaX > deltaY && deltaX > ERROR_VALUE_X * mMoveScale)
			{
				direction_x = target_x - original_x;
				direction_y = 0;
			}
			else if (deltaX < deltaY && deltaY > ERROR_VALUE_Y * mMoveScale)
			{
				direction_y = target_y - original_y;
				direction_x = 0;
			}
			else
			{
				isTouchMove = false;
			}
			
			if (isTouchMove)
			{
				mRow = mOriginalVector.mRow;
				mColumn = mOriginalVector.mColumn;

				if (Math.abs(direction_x) >= Math.abs(direction_y))
				{
					if (direction_x > 0)
					{
						if (checkStatus(mRow, mColumn, Direction.Right))
						{
							doMoveEgg(mRow, mColumn, Direction.Right);
							pDirection = Direction.Right;
							mOriginalVector.set(-1, -1);
							isFirstClick = false;
							mVectorClear1_Row = -1;
							mVectorClear1_Column = -1;
						}
						else
						{
							isTouchMove = false;
						}
					}
					else
					{
						if (checkStatus(mRow, mColumn, Direction.Left))
						{
							doMoveEgg(mRow, mColumn, Direction.Left);
							pDirection = Direction.Left;
							mOriginalVector.set(-1, -1);
							isFirstClick = false;
							mVectorClear1_Row = -1;
							mVectorClear1_Column = -1;
						}
						else
						{
							isTouchMove = false;
						}
					}
				}
				else
				{
					if (direction_y > 0)
					{
						if (checkStatus(mRow, mColumn, Direction.Down))
						{
							doMoveEgg(mRow, mColumn, Direction.Down);
							pDirection = Direction.Down;
							mOriginalVector.set(-1, -1);
							isFirstClick = false;
							mVectorClear1_Row = -1;
							mVectorClear1_Column = -1;
						}
						else
						{
							isTouchMove = false;
						}
					}
					else
					{
						if (checkStatus(mRow, mColumn, Direction.Up))
						{
							if (doMoveEgg(mRow, mColumn, Direction.Up))
							{
								mOriginalVector.set(-1, -1);
								isFirstClick = false;
								mVectorClear1_Row = -1;
								mVectorClear1_Column = -1;
							}
							else
							{
								isTouchMove = false;
							}
							pDirection = Direction.Up;
						}
						else
						{
							isTouchMove = false;
						}
					}
				}

				// An up swipe that could not slide, because the block is already against the top,
				// an egg is moving, or the tutorial refused it, fires instead. It fires the swiped
				// egg if that egg is marked, otherwise the nearest marked egg above it in the
				// column.
				boolean isFire = false;
				if (pDirection == Direction.Up && !isTouchMove
						&& mSpritePictures[mRow][mColumn] != null
						&& mSpritePictures[mRow][mColumn].mStatus == 1)
				{
					isFire = true;
					isTouchMove = true;
					doFire(mRow, mColumn);
					mOriginalVector.set(-1, -1);
					isFirstClick = false;
					mVectorClear1_Row = -1;
					mVectorClear1_Column = -1;
				}

				if (!isTouchMove)
				{
					for (int i = mRow - 1; i >= 0; i--)
					{
						if (pDirection == Direction.Up
								&& mSpritePictures[i][mColumn] != null
								&& mSpritePictures[i][mColumn].mStatus == 1)
						{
							doFire(i, mColumn);
							mOriginalVector.set(-1, -1);
							isFirstClick = false;
							mVectorClear1_Row = -1;
							mVectorClear1_Column = -1;
							isTouchMove = true;
							break;
						}
					}
				}
				else
				{
					// After a successful slide isTouchMove is reset, but the cleared vectors keep
					// the rest of this touch from acting, and doTouchUp then finds no cell for a
					// first tap.
					if (isFire)
					{
						isTouchMove = true;
					}
					else
					{
						isTouchMove = false;
					}
				}

			}
		}
		else if (mOriginalVector.mRow == -1 && mOriginalVector.mColumn == -1
				&& mTempVector.mRow != -1 && mTempVector.mColumn != -1)
		{
			// User had finished moving, the original vector became invalid, so
			// fire.
			isTouchMove = true;
			float direction_x = 0;
			float direction_y = 0;
			
			float deltaX = Math.abs(target_x - original_x);
			float deltaY = Math.abs(target_y - original_y);
			if (deltaX > deltaY && deltaX > ERROR_VALUE_X * mMoveScale)
			{
				direction_x = target_x - original_x;
				direction_y = 0;
			}
			else if (deltaX < deltaY && deltaY > ERROR_VALUE_Y * mMoveScale)
			{
				direction_y = target_y - original_y;
				direction_x = 0;
			}
			else
			{
				isTouchMove = false;
			}
			
			if (isTouchMove)
			{
				mRow = mTempVector.mRow;
				mColumn = mTempVector.mColumn;

				// Only a mainly upward swipe counts here; it fires the nearest marked egg above
				// the empty cell.
				if (Math.abs(direction_x) <= Math.abs(direction_y))
				{
					if (direction_y <= 0)
					{
						for (int i = mRow - 1; i >= 0; i--)
						{
							if (mSpritePictures[i][mColumn] != null
									&& mSpritePictures[i][mColumn].mStatus == 1)
							{
								doFire(i, mColumn);
								mOriginalVector.set(-1, -1);
								isFirstClick = false;
								mVectorClear1_Row = -1;
								mVectorClear1_Column = -1;
								isTouchMove = true;
								break;
							}
						}
					}
					else
					{
						isTouchMove = false;
					}
				}
				else
				{
					isTouchMove = false;
				}
			}
		}
	}

	private void doTouchUp(float original_x, float original_y, float target_x, float target_y)
	{
		// A touch that moved nothing and landed on an egg becomes the first tap of a possible
		// double tap, timed from now. A touch that moved or fired cancels any pending first tap.
		if (!isTouchMove)
		{
			if (!isFirstClick)
			{
				// First click.
				mVectorClear1_Row = mOriginalVector.mRow;
				mVectorClear1_Column = mOriginalVector.mColumn;
				
				if (mVectorClear1_Row != -1 && mVectorClear1_Column != -1)
				{
					mDoubleClickTime = System.currentTimeMillis();
					isFirstClick = true;
				}
			}
		}
		else
		{
			isFirstClick = false;
			mVectorClear1_Row = -1;
			mVectorClear1_Column = -1;
		}
	}
	
	private void saveSceneTouchEvent_Up(float x, float y)
	{
		saveSceneTouchEvent_Up(mDownX, mDownY, x, y);
	}
	
	private void saveSceneTouchEvent_Move(float x, float y)
	{
		saveSceneTouchEvent_Move(mDownX, mDownY, x, y);
	}
	
	private void sortSameArray() {
		// Reorders the found group by row, row 0 first, keeping the fill order within each row.
		// doFire then creates the bullets in that order.
		mTempCheckSame.clear();
		for (int i = 0; i < Const.MAP_HEIGHT; i++) {
			for (int j = 0; j < sameArrayList.size(); j++) {
				if (i == sameArrayList.get(j).mRow) {
					mTempCheckSame.add(sameArrayList.get(j));
				}
			}
		}
		sameArrayList.clear();
		sameArrayList.addAll(mTempCheckSame);
	}

	private void createBullet(int row, int column, int pType) {
		// Turns the egg in a cell into a bullet at the same position: the egg leaves the grid
		// first, then the bullet starts there.
		float px = mPosition[row][column][0];
		float py = mPosition[row][column][1];
		doRemoveEgg(row, column);
		createBullet(row, column, px, py, pType);
	}

	private void doFire(int pRow, int pColumn) {
		// Fires a group. If the same-type group around the cell has at least
		// Const.SAME_CLEAR_COUNT eggs, each egg in it becomes a bullet of its type, row 0 first,
		// and the group size goes into the launch tally. If the group covered all Const.MAP_WIDTH
		// cells of row 0, the next kill drops a diamond. A smaller group fires nothing but still
		// asks for a fresh group check.
		if (mSpritePictures[pRow][pColumn] != null) {
			isNeedCheckSame = true;
			
			int pType = mSpritePictures[pRow][pColumn].mType;
			checkSame(pRow, pColumn, pType);
			if (sameArrayList.size() >= Const.SAME_CLEAR_COUNT) {
				mDiamondCheck.clear();
				sortSameArray();
				for (int i = 0; i < sameArrayList.size(); i++) {
					int row = sameArrayList.get(i).mRow;
					int column = sameArrayList.get(i).mColumn;
					if (mSpritePictures[row][column] != null)
						createBullet(row, column, pType);

					if (row == 0) {
						mDiamondCheck.add(column);
					}
				}
				setFlurryLaunch(pType, sameArrayList.size());

				if (mDiamondCheck.size() >= Const.MAP_WIDTH) {
					mEnableCreateDiamond = true;
				}

				if (Const.GAME_MODE_SCENE == 0 && level == 0
						&& insideIndex == 0 && mTutorialStatus <= 2) {
					flag4Tutorial = false;
				}
			}
		}
	}

	private boolean doMoveEgg(int pStartRow, int pStartColumn,
			Direction direction) {

		// Dispatches an allowed swipe. It returns false when the tutorial refuses the swipe or
		// nothing could slide, and doTouchMove then tries to fire on an up swipe.
		if (checkCustomAction(direction)) 
		{
			isNeedCheckSame = true;
			switch (direction) 
			{
			case Up:
				return doMoveUp(pStartRow, pStartColumn);
			case Down:
				return doMoveDown(pStartRow, pStartColumn);
			case Left:
				return doMoveLeft(pStartRow, pStartColumn);
			case Right:
				return doMoveRight(pStartRow, pStartColumn);
			default:
				break;
			}
		}
		return false;
	}

	private boolean doMoveUp(int pStartRow, int pStartColumn) {
		// Slides the unbroken block of eggs from the first gap above the start down to the start,
		// up until it meets the next egg or the top. Example in one column: row 0 egg, rows 1 and
		// 2 empty, rows 3 and 4 eggs, start at row 4. Then index1 = 2 + 1 = 3 and index2 = 0 + 1 =
		// 1, so row 3 moves to 1 and row 4 to 2. With no gap above the start, nothing moves and
		// the result is false.
		if (pStartRow > 0) {
			// first empty cell above the start
			int index1 = -1;
			for (int i = pStartRow - 1; i >= 0; i--) {
				if (mSpritePictures[i][pStartColumn] == null) {
					index1 = i;
					break;
				}
			}
			if (index1 == -1)
				return false;
			index1++;
			// target slot right below the next occupied cell
			int index2 = -2;
			for (int i = index1 - 1; i >= 0; i--) {
				if (mSpritePictures[i][pStartColumn] != null) {
					index2 = i;
					break;
				} else {
					if (i == 0)
						index2 = -1;
				}
			}
			if (index2 == -2)
				return false;
			index2++;
			for (int i = index1; i <= pStartRow; i++) {
				doChange(i, pStartColumn, index2, pStartColumn);
				index2++;
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean doMoveDown(int pStartRow, int pStartColumn) {
		// Mirror of doMoveUp downward: the block from the start to just above the first gap below
		// it slides down onto the next egg or the bottom row. The bottom egg moves first, so each
		// swap targets an empty cell. Example with 5 rows: start at row 1, egg at row 2, row 3
		// empty, egg at row 4. Rows 2 and 1 move to 3 and 2.
		if (pStartRow < Const.MAP_HEIGHT) {
			// first empty cell below the start
			int index1 = -1;
			for (int i = pStartRow + 1; i < Const.MAP_HEIGHT; i++) {
				if (mSpritePictures[i][pStartColumn] == null) {
					index1 = i;
					break;
				}
			}
			if (index1 == -1)
				return false;
			index1--;
			// target slot right above the next occupied cell
			int index2 = -2;
			for (int i = index1 + 1; i < Const.MAP_HEIGHT; i++) {
				if (mSpritePictures[i][pStartColumn] != null) {
					index2 = i;
					break;
				} else {
					if (i == Const.MAP_HEIGHT - 1)
						index2 = Const.MAP_HEIGHT;
				}
			}
			if (index2 == -2)
				return false;
			index2--;
			for (int i = index1; i >= pStartRow; i--) {
				doChange(i, pStartColumn, index2, pStartColumn);
				index2--;
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean doMoveLeft(int pStartRow, int pStartColumn) {
		// Same as doMoveUp along the row: the block from the first gap left of the start through
		// the start slides left until it meets the next egg or column 0.
		if (pStartColumn > 0) {
			// first empty cell left of the start
			int index1 = -1;
			for (int i = pStartColumn - 1; i >= 0; i--) {
				if (mSpritePictures[pStartRow][i] == null) {
					index1 = i;
					break;
				}
			}
			if (index1 == -1)
				return false;
			index1++;
			// target slot right of the next occupied cell
			int index2 = -2;
			for (int i = index1 - 1; i >= 0; i--) {
				if (mSpritePictures[pStartRow][i] != null) {
					index2 = i;
					break;
				} else {
					if (i == 0)
						index2 = -1;
				}
			}
			if (index2 == -2)
				return false;
			index2++;
			for (int i = index1; i <= pStartColumn; i++) {
				doChange(pStartRow, i, pStartRow, index2);
				index2++;
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean doMoveRight(int pStartRow, int pStartColumn) {
		// Same as doMoveDown along the row: the block slides right until it meets the next egg or
		// the last column, with the rightmost egg moving first.
		if (pStartColumn < Const.MAP_WIDTH) {
			// first empty cell right of the start
			int index1 = -1;
			for (int i = pStartColumn + 1; i < Const.MAP_WIDTH; i++) {
				if (mSpritePictures[pStartRow][i] == null) {
					index1 = i;
					break;
				}
			}
			if (index1 == -1)
				return false;
			index1--;
			// target slot left of the next occupied cell
			int index2 = -2;
			for (int i = index1 + 1; i < Const.MAP_WIDTH; i++) {
				if (mSpritePictures[pStartRow][i] != null) {
					index2 = i;
					break;
				} else {
					if (i == Const.MAP_WIDTH - 1) {
						index2 = Const.MAP_WIDTH;
					}
				}
			}
			if (index2 == -2)
				return false;
			index2--;
			for (int i = index1; i >= pStartColumn; i--) {
				doChange(pStartRow, i, pStartRow, index2);
				index2--;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public ContextMenuScene getmContextMenuScene() {
		return mContextMenuScene;
	}

	public void setNextLevel() {
		// Arena rounds do not go to the sub-level screen from here.
		if (Const.GAME_MODE_SCENE != 1) {
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
		}
	}

	private void saveGameInfo(boolean isPassLevel) {
		// After a pass, unlocks what comes next. On the level's last stage the call names subLevel
		// + 1 with the same stage index; otherwise it names the next stage of this sub level. A
		// lost round saves nothing.
		if (isPassLevel) {
			if (insideIndex + 1 == PortConst.LevelInfo[level][0]) {
				mContext.getMGameInfo().updateEnableByIndex(level, subLevel + 1, insideIndex, true);
			} else if (insideIndex + 1 < PortConst.LevelInfo[level][0]) {
				mContext.getMGameInfo().updateEnableByIndex(level, subLevel, insideIndex + 1, true);
			}
			mContext.setGameInfo();
		}
	}

	@Override
	public void loadGameOverTips() {

	}

	@Override
	public void showHelpDialog() {
		// Opens the help dialog modally with the HUD hidden; onImageDialogCancelBtn shows the HUD
		// again.
		disableHud();
		this.setChildScene(mHelpDialog, false, true, true);
		mChildStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}

	private void loadHelp() {
		// The help texts are read by adding i to R.string.str_caption_start, which needs the
		// Const.GAME_IN_HELP_COUNT caption strings to have consecutive ids.
		String[] contents = new String[Const.GAME_IN_HELP_COUNT];
		Resources res = mContext.getResources();
		int id = R.string.str_caption_start;
		for (int i = 0; i < Const.GAME_IN_HELP_COUNT; i++) {
			contents[i] = res.getString(id + i);
		}
		Font mTitleContent = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		TextureRegion[] ttrHelp = mContext.mResource
				.getArrayTextureRegionByKey(Resource.TEXTURE.GAME_IN_HELP.mKey);
		mHelpDialog = new ImageDialog4Single(2, mContext.getEngine().getCamera(),
				mContext, ttrHelp, Const.GAME_IN_HELP_COUNT, contents,
				mTitleContent);
	}

	@Override
	public void onMenuBtn() {
		// Leaves through back() on the next frame, and isChildSceneClick swallows the rest of this
		// touch.
		isChildSceneClick = true;
		isUpdate = true;
		isGameOver = true;
		mMenuBackToUp = true;
	}

	@Override
	public void onReplayBtn() {
		isChildSceneClick = true;
		rePlayGame();
	}

	@Override
	public void onNextLevelBtn() {
		// Leaves through back(), which sees isNextLevel. If the stage was passed but the next one
		// is locked, these globals ask the sub-level screen to unlock stage insideIndex + 1.
		isChildSceneClick = true;
		isUpdate = true;
		isNextLevel = true;
		isGameOver = true;
		mMenuBackToUp = true;
		if (isPass && !isNextLevelEnable) {
			Const.SUBLEVEL_UNLOCK  = true;
			Const.SUBLEVEL_UNLOCK_UNIT = insideIndex + 1;
		}
	}

	@Override
	public void onImageDialogCancelBtn() {
		// Closing the help shows the HUD either way and marks the help as seen.
		isChildSceneClick = true;
		if (isFirstPlayGame) {
			enableHud();
			isFirstPlayGame = false;
		} else {
			enableHud();
		}
	}

	@Override
	public void onTextDialogOKBtn() {
		// A start dialog or an undefined state shows the HUD. A lost round, a won round and the
		// Lite pass-all dialog replay the stage; any other state does nothing here.
		isChildSceneClick = true;
		switch (mChildStatus) {
		case GAME_START_DIALOG:
			enableHud();
			break;
		case GAME_OVER_FAIL:
			rePlayGame();
			break;
		case GAME_OVER_OK:
			rePlayGame();
			break;
		case GAME_PASSALLLEVEL_LITE:
			rePlayGame();
			break;
		case UNDIFINE:
			enableHud();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextDialogCancelBtn() {
		isChildSceneClick = true;
		switch (mChildStatus) {
		case UNDIFINE:
			enableHud();
			break;
		default:
			break;
		}
	}

	@Override
	public void rePlayGame() {
		// Records the replay together with the score and the wave number.
		replayGame();
		setFlurryGameOver("replay", "score", mScore, "group", String
				.valueOf(mGroupIndex), null, null);
	}

	@Override
	public void clearContextMenu() {
		mContextMenuScene.clearContextMenu(F2FGameActivity.Status.GAME);
	}

	@Override
	public void enableHud() {
		if (CommonConst.GAME_MUSIC_ON) {
		}

		if (mHudMenu != null && mHudMenu.mHud != null) {
			mHudMenu.mHud.setVisible(true);
		}
	}

	@Override
	public void disableHud() {
		if (mHudMenu != null && mHudMenu.mHud != null) {
			mHudMenu.mHud.setVisible(false);
		}
	}

	@Override
	public void showContextMenu() {
		// Makes the context menu once; after that it reloads the same scene before showing it
		// modally.
		disableHud();
		if (mContextMenuScene == null) {
			mContextMenuScene = new ContextMenuScene(mContext.getEngine()
					.getCamera(), mContext);
			this.setChildScene(mContextMenuScene, false, true, true);
		} else {
			mContextMenuScene.loadScene(false);
			this.setChildScene(mContextMenuScene, false, true, true);
		}
	}

	@Override
	public void backToUpMenu() {
		// Leaves through back() without touching isUpdate. It takes effect only while isUpdate is
		// still true, which holds until a back() has run.
		isGameOver = true;
		mMenuBackToUp = true;
		setFlurryGameOver("back_menu", "score", mScore, "group", String
				.valueOf(mGroupIndex), null, null);
	}
	
	private void setPassLevelShare()
	{
		// Share dialog after passing all stages of levels 0 to 3: the same picture for every
		// level, with that level's own title and text. Any other level gets empty strings and a
		// picId of -1.
		TextureRegion trShare = null;
		String title = "";
		String content = "";
		int picId = -1;
		switch (level)
		{
		case 0:
			picId = R.drawable.share_passlevel;
			trShare = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_PASS_LEVEL.mKey);
			title = mContext.getResources().getString(R.string.str_share_pass_level1_title);
			content = mContext.getResources().getString(R.string.str_share_pass_level1_content);	
			break;
		case 1:
			picId = R.drawable.share_passlevel;
			trShare = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_PASS_LEVEL.mKey);
			title = mContext.getResources().getString(R.string.str_share_pass_level2_title);
			content = mContext.getResources().getString(R.string.str_share_pass_level2_content);	
			break;
		case 2:
			picId = R.drawable.share_passlevel;
			trShare = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_PASS_LEVEL.mKey);
			title = mContext.getResources().getString(R.string.str_share_pass_level3_title);
			content = mContext.getResources().getString(R.string.str_share_pass_level3_content);	
			break;
		case 3:
			picId = R.drawable.share_passlevel;
			trShare = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_PASS_LEVEL.mKey);
			title = mContext.getResources().getString(R.string.str_share_pass_level4_title);
			content = mContext.getResources().getString(R.string.str_share_pass_level4_content);	
			break;
		default:
			break;
		}
		TextureRegion mTRBg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
		TextureRegion sharebutton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
		
		TextureRegion closebutton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
		
		//Common fonts
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		
		Dialog4Share d4s = new Dialog4Share(this, mContext.getEngine()
				.getCamera(), mContext, mTRBg, trShare, closebutton, sharebutton, mTitleFont, mContentFont, title, content, picId);
		
		this.setChildScene(d4s, false, true, true);
	}

    @Override
    public void back() {
        // Ends the round: music off, HUD hidden, saved counters written and pools cleared before
        // the screen changes. Replay and next-level exits go straight on. Otherwise a won story
        // stage with mMenuBackToUp goes to the arena, a story pass-all shows the share dialog and
        // the level screen, and other story exits go to the sub-level screen. A failed arena round
        // opens the sub-level screen with mode 2, other arena exits the level screen, and these
        // paths also reset the game scene.
        CommonConst.PASS_LEVEL_NUM=0;
        if (CommonConst.GAME_MUSIC_ON) {
            mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
        }
        Const.enableBackgroundMusic = false;
        disableHud();
        savePropInformation();
        unloadGameResource();

        if (isReplay) {
            mContext.setStatus(F2FGameActivity.Status.GAME_STORAGE);

        } else if (isNextLevel) {

            setNextLevel();
        } else {

            if(mMenuBackToUp && Const.GAME_MODE_SCENE == 0 && isPassLevel){
                Const.GO_ARENA_FROM_STORY = true;
                Const.GAME_MODE_SCENE = 1;
                mContext.setStatus(F2FGameActivity.Status.GAME_STORAGE);
            }else if (mIsPassAll && Const.GAME_MODE_SCENE == 0) {
                setPassLevelShare();
                Const.MODE_FOR_SCENE = 1;
                mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
            } else if (Const.GAME_MODE_SCENE != 1) {
                mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
            } else {
                if (isFail) {
                    Const.GAME_MODE_SCENE = 2;
                    mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
                } else {
                    Const.MODE_FOR_SCENE = 0;
                    mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
                }
            }
            mContext.resetGameScene();
        }


    }

    private void unloadGameResource() {

        // Clears every effect and empties the pools and lists; it is called from back() just
        // before the screen changes.
        disappearParticle.clearParticle();
        mFollowListParticle.clearParticle();
        bombParticle.clearParticle();
        featherParticle.clearParticle();
        mFireSnowFollowListParticle.clearParticle();
        iceEggBreakParticle.clearParticle();
        if (particleSystem != null) {
            particleSystem.reset();
        }
        if (mParticleEntity != null) {
            mParticleEntity.clearParticle();
        }
        if (mFloatDownParticle != null) {
            mFloatDownParticle.clearParticle();
        }
        mPlastocenes.clear();
        mBearList.clear();
        mTempBearList.clear();
        mEmitterList.clear();
        mStumps.clear();
        mSpriteBonus.clear();
        mSpriteExplosion.clear();
        mTombs.clear();
        mRemovedLink.clear();
        sameArrayList.clear();
        mTempCheckSame.clear();
        mBullets.clear();
    }

    @Override
    public void operSound(boolean isPlay) {
        // Plays the time-limit sound only when sound is on, the game is not over, the time-limit
        // sound is active and remainTime is within Const.REMAIN_TIME. Pausing always goes through.
        if (isPlay) {
            if (CommonConst.GAME_MUSIC_ON
                    && !CommonConst.IS_GAMEOVER
                    && isTimeLimitedPlaying
                    && remainTime <= Const.REMAIN_TIME) {
                mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
            }
        } else {
            mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
        }
    }

    public boolean checkEnableRoadChange(Bear pBear) {
        // False when a settled defend egg in the bear's column overlaps the bear vertically,
        // meaning the centres are closer than half the sum of 3/4 of the bear's height and the
        // egg's height. A bear 96 px high and an egg 64 px high give a limit of (72 + 64) / 2 = 68
        // px.
        float bear_height = pBear.getHeight() * 3 / 4;
        float bear_centery = pBear.getY() + pBear.getHeight() / 2;
        for (int i = 0; i < mBullets.size(); i++) {
            Bullet bullet = mBullets.get(i);
            if (bullet != null && bullet.isVisible()) {
                float bullet_centery = bullet.getY() + bullet.getHeight() / 2;
                float bullet_height = bullet.getHeight();
                if (bullet.mType == 5 && bullet.isFix && bullet.mColumn == pBear.mColumn  ) {
                    if (Math.abs(bullet_centery - bear_centery) <= (bear_height + bullet_height) / 2) {
                        //is collide
                        return false;
                    }
                }
            }
        }

        return true;
    }


    public void setCollideWithBullet(Bear pBear) {

        // Called every frame by each live bear. A defend egg starts an attack on itself; other
        // bullets hit at most once, tracked by isCollide or, for rockets, by the id list, when
        // checkCollides passes with the per-type vertical factor. Then poison is checked, and a
        // bear over a visible plastocene slips until it leaves. A bear that dies or turns home
        // during the loop stops being tested.
        for (int i = 0; i < mBullets.size(); i++) {
            Bullet bullet = mBullets.get(i);
            if (pBear.isDead || pBear.isGetFoodBackHome) {
                return;
            }
            if (bullet != null && bullet.isVisible()) {

                if (bullet.mType == 5) {
                    if (!pBear.isAttacking && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.4f)) {
                        pBear.setAttackAnimation((DefendEgg) bullet);
                    }
                } else {
                    switch (bullet.mType) {
                        case 0://普通蛋还未碰撞到熊
                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttackedByNormalEgg(0);
                                bullet.setCollideWithBear();
                            }
                            break;
                        case 1:
                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttackedByNormalEgg(1);
                                bullet.setCollideWithBear();
                            }
                            break;
                        case 2:
                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                bullet.setCollideWithBear();

                            }
                            break;
                        case 3:

                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                // A sticky egg hitting an attacking bear knocks it a quarter of
                                // its height back up, sends it walking again, and nudges the
                                // bullet up by an eighth of the bear's height.
                                if (pBear.isAttacking) {
                                    pBear.setPosition(pBear.getX(), pBear.getY() - pBear.getHeight() / 4);
                                    pBear.setWalkingAnimation();
                                    pBear.setVelocityY(pBear.mInitialSpeed * mMapScale_Height);
                                    bullet.setPosition(bullet.getX(), bullet.getY() - pBear.getHeight() / 8);
                                }
                                bullet.setCollideWithBear();
                            }

                            break;
                        case 4://吃了食物的蛋还未碰撞到熊
                            if (!bullet.isCollide && !pBear.isGetFoodBackHome && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttackedByFoodEgg();
                                bullet.setCollideWithBear();
                            }

                            break;
                        // A type 3 bear that is not attacking is hit by ice from further away
                        // (factor 0.75), and setBeAttackedByIceEgg only plays an animation for
                        // that type.
                        case 6:
                            if (pBear.mType == 3 && !pBear.isAttacking) {
                                if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.75f)) {
                                    pBear.setBeAttackedByIceEgg();
                                    bullet.setCollideWithBear();
                                }
                            } else {
                                if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                    pBear.setBeAttackedByIceEgg();
                                    bullet.setCollideWithBear();
                                }
                            }


                            break;
                        case 7:
                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttackedByFireEgg();
                                bullet.setCollideWithBear();
                            }

                            break;
                        // Only a settled landmine can be walked into.
                        case 8://landmine
                            if (bullet.isFix && !bullet.isCollide) {
                                if (checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                    pBear.setBeAttackedByLandmineEgg();
                                    bullet.setCollideWithBear();
                                    break;
                                }
                            }

                            break;
                        case 9://Bomb

                            if (!bullet.isCollide && checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                pBear.setBeAttackedByBombEgg();
                                checkBombAttackOtherBear(pBear);
                                bullet.setCollideWithBear();
                            }
                            break;
                        // A rocket keeps flying, since setCollideWithBear leaves it moving, and
                        // remembers each bear it hits, so it damages every bear in its column
                        // once.
                        case 10://rocket
                            if (!bullet.isCollide && !bullet.mAttackedBearId.containsKey(pBear.mId)) {
                                if (checkCollides(bullet, pBear, bullet.mColumn, pBear.mColumn, 0.25f)) {
                                    pBear.setBeAttackedByRocketEgg();
                                    bullet.setCollideWithBear();
                                    bullet.mAttackedBearId.put(pBear.mId, 0);
                                }
                            }
                            break;
                        case 11:
                        default:
                            break;
                    }
                }
            }

        }


        if (pBear.isDead || pBear.isGetFoodBackHome) {
            return;
        }
        mPoisonParticle.checkInPoison(pBear);

        for (int i = 0; i < mPlastocenes.size(); i++) {
            Plastocene plastocene = mPlastocenes.get(i);
            if (plastocene.isVisible()) {
                if (checkSlipByPlastocene(plastocene, pBear)) {
                    if (!pBear.isGetFoodBackHome && !pBear.isSlip) {
                        pBear.setBeAttackedByPlastoceneEgg();
                    }
                    // One slippery patch under the bear is enough, so the rest are not checked.
                    return;
                }

            }
        }

        // no plastocene under the bear any more
        if (pBear.isSlip) {
            pBear.recoveryFromPlastoceneEgg();
        }
    }

    public boolean checkSlipByPlastocene(Plastocene plastocene, Bear bear) {
        return checkCollides(plastocene, bear, plastocene.mColumn, bear.mColumn, 0.5f);
    }

    public void checkBombAttackOtherBear(Bear pBear) {
        // Splash damage: besides the bear that was hit, at most one other visible bear in each of
        // the left, same and right columns takes bomb damage. That bear is the first in mBearList
        // whose centre is within one tile height. Bears carrying food home are spared.
        boolean left = false;
        boolean center = false;
        boolean right = false;
        float centerY = pBear.getY() + pBear.getHeight() / 2;
        Bear bear;
        for (int i = 0; i < mBearList.size(); i++) {
            bear = mBearList.get(i);
            if (!pBear.equals(bear)) {
                if (bear.isVisible() && !bear.isGetFoodBackHome) {
                    if (Math.abs(pBear.mColumn - bear.mColumn) <= 1) {
                        if (!left && pBear.mColumn - bear.mColumn == 1) {

                            if (Math.abs(bear.getY() + bear.getHeight() / 2 - centerY) <= CommonConst.MAP_TILE_HEIGHT) {
                                bear.setBeAttackedByBombEgg();
                                left = true;
                            }

                        } else if (!right && bear.mColumn - pBear.mColumn == 1) {

                            if (Math.abs(bear.getY() + bear.getHeight() / 2 - centerY) <= CommonConst.MAP_TILE_HEIGHT) {
                                bear.setBeAttackedByBombEgg();
                                right = true;
                            }

                        } else if (!center && bear.mColumn - pBear.mColumn == 0) {

                            if (Math.abs(bear.getY() + bear.getHeight() / 2 - centerY) <= CommonConst.MAP_TILE_HEIGHT) {
                                bear.setBeAttackedByBombEgg();
                                center = true;
                            }

                        }
                    }
                }
            }

        }
    }

    private void createPlastocenes(float pX, float pY) {
        // A patch that would reach row 0 is lifted so its top sits 1.5 tiles above row 0. pX is
        // the bullet's left edge, which getPositionColumn maps to the bullet's column.
        if (pY + CommonConst.MAP_TILE_HEIGHT >= mPosition[0][0][1]) {
            pY = mPosition[0][0][1] - CommonConst.MAP_TILE_HEIGHT * 1.5F;
        }
        int index = getPositionColumn(pX);
        createPlastocene(pX, pY, index);
    }

    private void createPoisonGas(float pX, float pY, int pColumn) {
        mPoisonParticle.showParticle(pX, pY, Const.POISON_GAS_DURATION, pColumn);
    }

    private void createPlastocene(float pX, float pY, int pColumn) {
        // Reuses a hidden patch or adds a new one on the layer below the bears;
        // initializePlastocene restarts its lifetime.
        boolean isFind = false;
        Plastocene sprite = null;
        for (int m = 0; m < mPlastocenes.size(); m++) {
            sprite = mPlastocenes.get(m);
            if (!sprite.isVisible()) {
                sprite.setPosition(pX, pY);
                isFind = true;
                break;
            }
        }

        if (!isFind) {
            TiledTextureRegion mTREgg = mContext.mResource
                    .getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_EGG.mKey);
            sprite = new Plastocene(pX, pY, mTREgg.getTileWidth() * mMapScale_Width, mTREgg.getTileHeight()
                    * mMapScale_Height, mTREgg.clone());
            getLayer(Layer4Bear - 1).addEntity(sprite);
            mPlastocenes.add(sprite);
        }
        sprite.initializePlastocene(pColumn);
    }


    public void setCollideWithStump(Bear pBear) {
        // A bear reaching a standing stump in its column (vertical factor 0.4) starts attacking
        // it, and only the first match counts.
        Stump stump;
        for (int i = 0; i < mStumps.size(); i++) {
            stump = mStumps.get(i);
            if (stump != null
                    && !stump.isRemove
                    && stump.isVisible()
                    && checkCollides(stump, pBear, stump.mColumn, pBear.mColumn, 0.4f)) {
                pBear.setAttackAnimation(stump);
                break;
            }
        }
    }

    private float getBearSpeed(int pType) {
        // Random whole speed within base plus or minus spread from settings row 0, where entry 4
        // holds the spread; base 20 with spread 5 gives 15 to 25. The result is scaled by
        // mMapScale_Height later. Story mode reads the current wave, the arena reads the fast_*
        // row.
        int pMin = 0, pMax = 0;
        if (Const.GAME_MODE_SCENE == 0) {
            pMin = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][pType]
                    - Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][4];
            pMax = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][pType]
                    + Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][4];
        } else if (Const.GAME_MODE_SCENE == 1) {
            pMin = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][0][pType]
                    - Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][0][4];
            pMax = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][0][pType]
                    + Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][0][4];
        }
        return MathUtils.random(pMin, pMax);
    }

    private int getBearDefend(int pType) {
        // Hit points from settings row 1 for the bear type; in the arena's last wave they come
        // from FAST_MODE_SETTINGS instead.
        int defend = 0;
        if (Const.GAME_MODE_SCENE == 0) {
            defend = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][1][pType];
        } else if (Const.GAME_MODE_SCENE == 1) {

            if (mGroupIndex + 1 >= mMaxGroup) {
                defend = Const.FAST_MODE_SETTINGS[0][1][pType];
            } else {
                defend = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][1][pType];
            }

        }
        return defend;
    }


    private void showLevelUp(){
        // Between waves the text crosses the screen right to left in 6 s, while the band's alpha
        // runs through three steps of 1, 4 and 1 s. When the text arrives, the banner hides,
        // isLevelUp clears, the wave timer restarts and resetEmitter starts the next wave.
        float px = CommonConst.CAMERA_WIDTH;
        float py = mLevelUpText.getY();

        float targetx = 0 - mLevelUpText.getWidth();
        float targety = py;

        mLevelUpText.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
            @Override
            public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
                mLevelUpText.setVisible(false);
                mSpriteLevelUpBg.setVisible(false);
                isLevelUp = false;

            isFirstUpdateGroup = true;
                resetEmitter();
            }
        }, new MoveModifier(6, px, targetx, py, targety)));

        mSpriteLevelUpBg.addShapeModifier(new SequenceShapeModifier(new AlphaModifier(1, 0.4f, 1),new AlphaModifier(4, 0.0f, 1), new AlphaModifier(1, 1, 0.4f)));
        isLevelUp = true;
        mLevelUpText.setVisible(true);
        mSpriteLevelUpBg.setVisible(true);
    }

    private boolean checkKillAll() {
        // True when no type has bears left to kill, so a wave planned with zero bears ends at
        // once.
        for (int i = 0; i < mBearCount4Dead.length; i++) {
            if (mBearCount4Dead[i] > 0) {
                return false;
            }
        }
        return true;
    }

    private int getBearRandomType() {

        // Draws a type weighted by how many of each are still to spawn, and takes one off that
        // type. With counts {2, 0, 3, 1} the total is 6; a roll of 4 passes type 0 (4 > 2) and
        // type 1 (4 > 2) and picks type 2 (4 <= 5), leaving {2, 0, 2, 1}. It returns -1 when
        // nothing is left.
        int totalBearCount = 0;
        int count = 0;
        for (int i = 0; i < mBearCount4All.length; i++) {
            totalBearCount += mBearCount4All[i];
        }

        if (totalBearCount != 0) {
            int random = MathUtils.random(1, totalBearCount);
            for (int i = 0; i < mBearCount4All.length; i++) {
                if (random <= mBearCount4All[i] + count) {
                    mBearCount4All[i]--;
                    return i;
                }
                count += mBearCount4All[i];
            }
            mBearCount4All[0]--;
            return 0;
        }
        return -1;
    }


    private void checkAchievement(int pType) {
        // Story mode only. pType is the first of three consecutive tiers: the first unfinished
        // tier counts up, and its banner shows when the count reaches Const.ACHIEVEMENT_CONDITION.
        // With goals of 10, 50 and 100, the 10th count shows tier 1 and counts 11 to 50 feed tier
        // 2. Once all three tiers are met, nothing more is counted.
        if (Const.GAME_MODE_SCENE == 0) {
            if (mPropInfoTable.mAchievementArray[pType] < Const.ACHIEVEMENT_CONDITION[pType]) {
                mPropInfoTable.mAchievementArray[pType]++;
                if (mPropInfoTable.mAchievementArray[pType] >= Const.ACHIEVEMENT_CONDITION[pType]) {
                    ShowAchievement(pType);
                }
            } else if (mPropInfoTable.mAchievementArray[pType + 1] < Const.ACHIEVEMENT_CONDITION[pType + 1]) {
                mPropInfoTable.mAchievementArray[pType + 1]++;
                if (mPropInfoTable.mAchievementArray[pType + 1] >= Const.ACHIEVEMENT_CONDITION[pType + 1]) {
                    ShowAchievement(pType + 1);
                }
            } else if (mPropInfoTable.mAchievementArray[pType + 2] < Const.ACHIEVEMENT_CONDITION[pType + 2]) {
                mPropInfoTable.mAchievementArray[pType + 2]++;
                if (mPropInfoTable.mAchievementArray[pType + 2] >= Const.ACHIEVEMENT_CONDITION[pType + 2]) {
                    ShowAchievement(pType + 2);
                }
            }
        }

    }

    /**
     * Each collected coin counts towards the treasure hunter tiers.
     */
    private void checkAchievementTreasure() {
        checkAchievement(Const.AchievementType.treasure_hunter_1);
    }

    private void ShowAchievement(int pType) {
        // Texts come from string ids computed by offset: the name at achievement_1_name + 2 *
        // pType, the share title at str_share_1_name + 2 * pType and the share text right after
        // it. That needs those strings to have consecutive ids in that order. The share text is
        // formatted with the tier's goal.
        Resources res = mContext.getResources();
        String name = res.getString(R.string.achievement_1_name + pType * 2);
        String share_title = res.getString(R.string.str_share_1_name + pType * 2);
        String share_content = res.getString(R.string.str_share_1_name + pType * 2 + 1);
        share_content = String.format(share_content, Const.ACHIEVEMENT_CONDITION[pType]);
        showAchievement(name, share_title, share_content);
    }
	
	
	
	
	private void showAchievement(String pText, final String pTitle, final String pContent) {
		// The frame slides down in 0.5 s, stays 4 s and slides back, with the text on the same
		// path; the frame's end clears showAchievement. A hidden text runs a 3.5 s timer that
		// opens the share dialog while the frame is still showing. The text is centred 250 scaled
		// px into the frame.
		showAchievement = true;
		if(CommonConst.GAME_MUSIC_ON){
			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_ACHIEVEMENT);
		}
		mTextAchievement.setText(pText);
		this.mAchievementTextOriginalX = (this.mSpriteAchievementBg.getX() + 250.0f*this.mMapScale_Width) - this.mTextAchievement.getWidth()/2.0f ;
		this.mAchievementTextTargetX = this.mAchievementTextOriginalX;
		
		this.mTextAchievement.setPosition(this.mAchievementTextOriginalX, this.mAchievementTextOriginalY);
		this.mSpriteAchievementBg.setVisible(true);
		this.mTextAchievement.setVisible(true);
		this.mSpriteAchievementBg.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						showAchievement = false;
						mSpriteAchievementBg.setVisible(false);
						mTextAchievement.setVisible(false);
						
						mSpriteShareIcon.setVisible(false);
					}
				},
				new MoveModifier(0.5f, this.mAchievementOriginalX, this.mAchievementTargetX, this.mAchievementOriginalY, this.mAchievementTargetY),
				new ScaleModifier(4f, 1f, 1f),
				new MoveModifier(0.5f, this.mAchievementTargetX, this.mAchievementOriginalX, this.mAchievementTargetY, this.mAchievementOriginalY)
				));
		this.mTextAchievement.addShapeModifier(new SequenceShapeModifier(
				new MoveModifier(0.5f, this.mAchievementTextOriginalX, this.mAchievementTextTargetX, this.mAchievementTextOriginalY, this.mAchievementTextTargetY),
				new ScaleModifier(4f, 1f, 1f),
				new MoveModifier(0.5f, this.mAchievementTextTargetX, this.mAchievementTextOriginalX, this.mAchievementTextTargetY, this.mAchievementTextOriginalY)
				));
		this.mTextTempModifier.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						showShare(pTitle, pContent);
					}
				},
				new MoveModifier(0.5f, this.mAchievementTextOriginalX, this.mAchievementTextTargetX, this.mAchievementTextOriginalY, this.mAchievementTextTargetY),
				new ScaleModifier(3f, 1f, 1f)
				));
		
		// mFloatDownParticle exists whenever mParticleEntity does not, as set up in
		// loadAchievementParticle.
		if(mParticleEntity != null){
			mParticleEntity.showPassLevel(true);
		}else{
			mFloatDownParticle.showParticle(true);
		}
		
	}
	
	/**
	 * When screen capture is available, the dialog is given the whole camera area and the share
	 * icon shows. Otherwise a fixed achievement picture is shared. The remaining numbers go
	 * straight to Dialog4Share.
	 */
	private void showShare(String pText, String pContent){
				
		TextureRegion mTRBg = this.mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
		TextureRegion sharebutton = this.mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
		TextureRegion closebutton = this.mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
		Font mTitleFont = this.mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		Font mContentFont = this.mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		
		if(Utils.checkEnableCapture()){
			mSpriteShareIcon.setVisible(true);
			int captureStartX = 0;
			int captureStartY = 0;
			int width = CommonConst.CAMERA_WIDTH;
			int height = CommonConst.CAMERA_HEIGHT;
			Dialog4Share d4s = new Dialog4Share(GameScene.this, this.mContext.getEngine().getCamera(),
										this.mContext, mTRBg, closebutton, sharebutton, mTitleFont, mContentFont, pText,pContent, 5, 0.25f,
										captureStartX, captureStartY, width, height,
										-1.0f, -1.0f,
										Utils.getHeight(120.0f), Utils.getWidth(200.0f));
			GameScene.this.setChildScene(d4s, false, true, true);
		}else{
			int picId = R.drawable.share_achievement;
			TextureRegion tr = this.mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_ACHIVEMENT.mKey);
			Dialog4Share d4s = new Dialog4Share(GameScene.this, this.mContext.getEngine().getCamera(), 
					this.mContext, mTRBg, tr, closebutton, sharebutton, mTitleFont, mContentFont, pText, pContent, picId);
			GameScene.this.setChildScene(d4s, false, true, true);
		}
		
	}
	
	

	/**
	 * Spawns bears into one column, with mType as the column number. initialize sets how many
	 * bears it may spawn this wave and the seconds between them, and doUpdateEmitter calls update
	 * every frame.
	 */
	public class Emitter{
		
		public int mType;
		public int mMaxBearCount;
		public int mCreatePerTime;
		
		public int mCreateCount = 0;
		
		boolean isFirstCreate = true;
		
		long mUpdateCreate = 0;
		int mRemainCreate = 0;
		
		public Emitter(int pType){
			mType = pType;
		}
		
		public void initialize(int pMaxCount, int pCreatePerTime){
			this.mCreateCount = 0;
			this.mMaxBearCount = pMaxCount;
			this.mCreatePerTime = pCreatePerTime;
			isFirstCreate = true;
		}
		
		/**
		 * Counts down mCreatePerTime one-second ticks, spawns, and rearms, returning true on a
		 * spawn tick. A value of 3 gives a bear about every 3 s, and 0 still waits one tick. It
		 * stops once mCreateCount reaches mMaxBearCount.
		 */
		public boolean update(){
			
			//when created all, return.
			if(mCreateCount >= mMaxBearCount) return false;
			
			if(isFirstCreate){
				mRemainCreate = mCreatePerTime;
				mUpdateCreate = System.currentTimeMillis();
				isFirstCreate = false;
			}
			
			if( System.currentTimeMillis() - mUpdateCreate >= 1000){
				mUpdateCreate = System.currentTimeMillis();
				mRemainCreate --;
				if(mRemainCreate <=0){
					create();
					isFirstCreate = true;
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * Skips when the column's cap is 0 or no bear type is left to spawn. In both cases
		 * mCreateCount does not grow.
		 */
		private void create(){
			if(mBearCount4Emitter[this.mType] == 0) return;
			
			int mBearType = getBearRandomType();
			if(mBearType == -1) return;
			
			createBear(mBearType, this.mType);
			
			mCreateCount++;
			
		}
		
	}
	
	/**
	 * A column's defence post. Attacking bears lower mDefend, and its tile shows the damage in
	 * quarters of mLife. When a bear finds it out of defence, the bear hides it, and
	 * onManagedUpdate then ends the game.
	 */
	public class Stump extends AnimatedSprite{
		
		public AnimatedSprite mSpriteWarning = null;
		public Sprite mSpriteJetHint = null;
		
		public boolean isRemove = false;
		
		public int mLife = 100;
		public int mColumn = 0;
		
		public boolean isAttack = false;
		public int mDefend = 0;
		public int mLastDefend = -1;
		
		public int mAttackBearCount = 0;
		
		boolean isFirstCreate = true;
		
		long mUpdateCreate = 0;
		int mRemainCreate = 0;
		
		public Stump(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed){
			
			// A hidden stump with no defence left loses the game; setEnable(false) marks it
			// removed so bears and jet hints skip it. The isGameOver check keeps setFail to a
			// single call.
			if(!isVisible()){
				if(mDefend<=0){
					//设置不可用
					setEnable(false);
					if((!isGameOver))
						setFail();
				}
			}else{
				// Refreshes the damage tile only when the defence changed.
				if( mDefend != mLastDefend){
					checkDead();
					mLastDefend = mDefend;
				}
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
		
		public void initialize(int pLife, int pAttackPerTime){
			this.mLife = pLife;
			this.mDefend = pLife;
		}
		
		/**
		 * Builds the warning sprite centred on the stump, one layer above the bears, and the jet
		 * hint just above it on layer 5, both hidden. It reads the stump's position, so the stump
		 * must already be placed.
		 */
		public void createEntity(){
			TiledTextureRegion mTTRWarning = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_WARNING.mKey);
			float width = mTTRWarning.getTileWidth() * mMapScale_Width;
			float height = mTTRWarning.getTileHeight() * mMapScale_Height;
			float px = mX + this.getWidth()/2.0f - width/2.0f;
			float py = mY + this.getHeight()/2.0f - height/2.0f;
			mSpriteWarning = new AnimatedSprite(px, py, width, height, mTTRWarning.clone());
			mSpriteWarning.setVisible(false);
			getLayer(Layer4Bear+1).addEntity(mSpriteWarning);
			
			TextureRegion mTRJetHint = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_JET_HINT.mKey);
			width = mTRJetHint.getWidth() * mMapScale_Width;
			height = mTRJetHint.getHeight() * mMapScale_Height;
			px = this.getX() + this.getWidth()/2.0f - width/2.0f;
			py = this.getY() - height;
			mSpriteJetHint = new Sprite(px, py, width, height, mTRJetHint.clone());
			mSpriteJetHint.setVisible(false);
			getLayer(5).addEntity(mSpriteJetHint);
		}
		
		private boolean isShow = false;
		
		/**
		 * isShow stops the bob from being added again on every update. The hint bobs up a quarter
		 * of its height and back once a second until it is turned off.
		 */
		public void setJetHintEnable(boolean isEnable){
			if(isEnable){
				if(!isShow){
					isShow = true;
					mSpriteJetHint.setVisible(true);
					
					float px = mSpriteJetHint.getX();
					float py = this.getY() - mSpriteJetHint.getHeight();

					
					final Path path = new Path(3).to(px, py).to(px, py - mSpriteJetHint.getHeight()/4.0f).to(px, py);
					mSpriteJetHint.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
							new PathModifier(1.0f, path))));
				}
			}else{
				if(isShow){
					isShow = false;
					mSpriteJetHint.clearShapeModifiers();
					mSpriteJetHint.setVisible(false);
				}
			}
				
		}

		
		/**
		 * Damage tile by defence, using integer maths: below 1/4 of mLife it shows tile 3 with the
		 * warning flashing, below 1/2 tile 2, below 3/4 tile 1, and otherwise tile 0. With mLife
		 * 100, a defence of 60 gives tile 1, 40 gives tile 2 and 20 gives tile 3.
		 */
		private boolean checkDead() {
			if(this != null){
				if(mDefend<mLife/4){
					if(getCurrentTileIndex()!=3){
						setCurrentTileIndex(3);

						mSpriteWarning.setVisible(true);
						mSpriteWarning.animate(200, true);
					
					}
				}else if(mDefend<(mLife*1/2)){
					if(getCurrentTileIndex()!=2){
						setCurrentTileIndex(2);
					}
				}else if(mDefend<(mLife*3/4)){
					if(getCurrentTileIndex()!=1){
						setCurrentTileIndex(1);
					}
				}else{
					if(getCurrentTileIndex()!=0){
						setCurrentTileIndex(0);
					}
				}
			}
			return false;
		}
		
		/**
		 * Disabling also drops the jet hint and stops the warning.
		 */
		public void setEnable(boolean isEnable){
			if(isEnable){
				isRemove = false;
				if(this != null)
					setVisible(true);
			}else{
				isRemove = true;
				setJetHintEnable(false);
				setVisible(false);
				mSpriteWarning.setVisible(false);
				mSpriteWarning.stopAnimation();
			}
		}
		
	}
	
	public void setFlurryCoin(){
		// Story mode only: four separate "coin" records, one per tally, each sent with only its
		// own key.
		if(Const.GAME_MODE_SCENE == 0){
			LinkedHashMap<String, String> flurryData;
			flurryData = new LinkedHashMap<String, String>();		
			
			flurryData.put("total_silver", String.valueOf(mTotalSilver));
			mFlurryData.setCheckPointData(mContext, "coin", flurryData);
			flurryData.clear();
			
			flurryData.put("total_gold", String.valueOf(mTotalGold));
			mFlurryData.setCheckPointData(mContext, "coin", flurryData);
			flurryData.clear();
			
			flurryData.put("get_silver", String.valueOf(mGetSilver));
			mFlurryData.setCheckPointData(mContext, "coin", flurryData);
			flurryData.clear();
			
			flurryData.put("get_gold", String.valueOf(mGetGold));
			mFlurryData.setCheckPointData(mContext, "coin", flurryData);
		}	
	}
	
	public void setCreateCoin(int pType){
		
		// Counts dropped coins for the story record; type 2 is not counted.
		if(Const.GAME_MODE_SCENE == 0){
			if(pType == 0)
				mTotalSilver++;
			else if(pType == 1)
				mTotalGold++;
		}
	}
	
	public void setGetCoin(int pType){
		if(Const.GAME_MODE_SCENE == 0){
			if(pType == 0)
				mGetSilver++;
			else if(pType == 1)
				mGetGold++;

		}
	}
	
	public void setFlurryLaunch(int pType, int pCount){
		// Adds pCount fired eggs of pType to this wave's tally, in story mode.
		if(Const.GAME_MODE_SCENE == 0){
			if(mLaunchEggs.containsKey(pType)){
				pCount += mLaunchEggs.get(pType);
			}
			mLaunchEggs.put(pType, pCount);
		}
	}
	
	/**
	 * Sends one "group" record per fired egg type, with the wave number counted from 1 and the
	 * count, then empties the tally.
	 */
	public void setFlurryLaunch(){
		//记录当前的launch数据
		
		LinkedHashMap<String, String> flurryData = new LinkedHashMap<String, String>();
		Iterator<Map.Entry<Integer, Integer>> iter = mLaunchEggs.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Integer> entry = iter.next();
			Object key = entry.getKey();
			Object val =  entry.getValue();
			
			flurryData.put("no", String.valueOf(mGroupIndex+1));
			flurryData.put("launch_type", String.valueOf(key));
			flurryData.put("launch_count", String.valueOf(val));
			
			mFlurryData.setCheckPointData(mContext, "group", flurryData);

		}
		
		mLaunchEggs.clear();
		
	}
		
	public void updateGroupDuration(){
		// Counts whole seconds of the current wave in story mode; the count restarts when
		// isFirstUpdateGroup is set at a wave change.
		if(Const.GAME_MODE_SCENE == 0){
			if(isFirstUpdateGroup){
				mGroupDurationIndex = 0;
				isFirstUpdateGroup = false;			
				updateGroupDuration = System.currentTimeMillis();
			}else{		
				if(System.currentTimeMillis() - updateGroupDuration>=1000){
					
					mGroupDurationIndex++;
					updateGroupDuration = System.currentTimeMillis();
				}
			}
		}

	}
	
	/**
	 * At the end of a story wave, records each bear type that took part with its attack, defence
	 * and speed, then the wave's average spawn interval, duration, bears per column and fired
	 * eggs. The average uses integer division over the seven columns, so intervals summing to 23
	 * give 3. The spawn table is then rebuilt empty.
	 */
	private void setFlurryEachGroup() {
		
		if(Const.GAME_MODE_SCENE == 0){
			
			for(int i=0; i<4; i++){
				if(Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][4][i] > 0){
					int speed = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][i];
					int defense = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][1][i];
					int attack = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][2][i];
					setFlurryBear(mGroupIndex, i, attack, defense, speed);
				}
			}
			
			int frequency = 0;
			for(int i = 0; i< CommonConst.MAP_ARRAY_X; i++){
				frequency += Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][6][i];
			}
			frequency = frequency / CommonConst.MAP_ARRAY_X;
			
			setFlurryGroup(mGroupIndex, frequency, mGroupDurationIndex);
			
			//记录当前的bear info
			setFlurryGroupBear(mGroupIndex);
			
			//记录当前的launch数据
			setFlurryLaunch();
			
			resetFlurryGroupInfo();
			
		}
		

	}
	
	private void setFlurryGroup(int pGroup, int pFrequency, int pDuration) {
		if(Const.GAME_MODE_SCENE == 0){
			LinkedHashMap<String, String> flurryData = new LinkedHashMap<String, String>();
			flurryData.put("no", String.valueOf(pGroup+1));
			flurryData.put("duration",String.valueOf(pDuration));
			flurryData.put("bear_frequency",String.valueOf(pFrequency));
			mFlurryData.setCheckPointData(mContext, "group", flurryData);
			flurryData.clear();
		}
		
	}

	/**
	 * One record per column and bear type with a non-zero count, with columns reported from 1.
	 */
	public void setFlurryGroupBear(int pGroup){
		//遍历二维数组，统计所有的不为0的项
		if(Const.GAME_MODE_SCENE == 0){

			LinkedHashMap<String, String> flurryData = new LinkedHashMap<String, String>();
		
			
			for(int i = 0; i< mFlurryGroupInfo.length; i++){
				for(int j = 0; j< mFlurryGroupInfo[i].length; j++){
					if(mFlurryGroupInfo[i][j] > 0){
						flurryData.clear();
						flurryData.put("no", String.valueOf(pGroup+1));
						flurryData.put("column", String.valueOf(i+1));
						flurryData.put("bear_type",String.valueOf(j));
						flurryData.put("bear_count",String.valueOf(mFlurryGroupInfo[i][j]));
						mFlurryData.setCheckPointData(mContext, "group", flurryData);
					}
				}
				
			}
		}
		
	}
			
	public void setFlurryBear(int pGroup, int pType, int pAttack, int pDefense, int pSpeed){
		
		if(Const.GAME_MODE_SCENE == 0){
			LinkedHashMap<String, String> flurryData;
			flurryData = new LinkedHashMap<String, String>();		
			flurryData.put("no", String.valueOf(pGroup+1));
			flurryData.put("bear_type", String.valueOf(pType));
			flurryData.put("bear_attack", String.valueOf(pAttack));
			flurryData.put("bear_defense", String.valueOf(pDefense));
			flurryData.put("bear_speed", String.valueOf(pSpeed));
			mFlurryData.setCheckPointData(mContext, "group", flurryData);
		}
	}
	
	/**
	 * Records the score under name, plus up to two optional key-value pairs, each added only when
	 * its key is neither null nor empty.
	 */
	private void setFlurryGameOver(String mode, String name, int pScore, String pGroupName, String pGroupIndex, String pBreakColumnName, String breakColumn){
		
		LinkedHashMap<String, String> flurryData = new LinkedHashMap<String, String>();
			
		flurryData.put(name, String.valueOf(pScore));
		
		if(pGroupName != null && !pGroupName.equals(""))
			flurryData.put(pGroupName, pGroupIndex);
		
		if(pBreakColumnName != null && !pBreakColumnName.equals(""))
			flurryData.put(pBreakColumnName, breakColumn);
		
		mFlurryData.setCheckPointData(mContext, mode, flurryData);	
		
	}
	
	/**
	 * Only story mode counts spawns by column and type, since mFlurryGroupInfo exists only in
	 * story mode.
	 */
	private void updateFlurryGroupInfo(int pColumn, int pType){
		if(Const.GAME_MODE_SCENE == 0){
			mFlurryGroupInfo[pColumn][pType]++;
		}		
	}	
	
	private void resetFlurryGroupInfo(){
		mFlurryGroupInfo = new int[CommonConst.MAP_ARRAY_X][4];			
	}
	
	/**
	 * Story mode also tags the record with the level and stage and creates the spawn table.
	 */
	public void initializeFlurry(){
		
		mFlurryData = new FlurryDataRecord(Const.GAME_MODE_SCENE);
		
		if(Const.GAME_MODE_SCENE == 0){
			mFlurryGroupInfo = new int[CommonConst.MAP_ARRAY_X][4];
			mFlurryData.setmLevel(level);
			mFlurryData.setmSubLevel(insideIndex);
		}
		
		
	}

	/**
	 * An egg that has been fired. Flying types (all but 5 and 8) rise at
	 * Const.VELOCITY_BULLET_DEFAULT until they hit a bear or leave the top. Type 5 (DefendEgg)
	 * moves onto its column's stump, and type 8 settles as a landmine above it. Bullets are pooled
	 * in mBullets and restarted through initialize.
	 */
	public class Bullet extends AnimatedSprite {

		// key:Bear id
		// value:count for bear attacked
		public LinkedHashMap<Integer, Integer> mAttackedBearId = new LinkedHashMap<Integer, Integer>();

		// bullet type
		public int mType = 4;

		// is collide
		public boolean isCollide = false;

		// bullet column
		public int mColumn = 0;

		// target
		private float mTargetY = 0.0f;

		// first update after being fixed
		private boolean isFirstUpdate = true;
		private int mRemainUpdate = 0;
		private long mUpdateTime = 0;

		protected boolean isFix = false;

		public AnimatedSprite mSpriteFireRocketAnimation = null;

		public Bullet(int pType, float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
			mType = pType;
		}

		/**
		 * Only fire (7) and rocket (10) get a trail sprite. It is made once on the bullet's layer
		 * and kept when the bullet is reused.
		 */
		private void loadAnimation(int layer) {
			if (mSpriteFireRocketAnimation == null) {
				// fire or rocket trail
				if (mType == 7 || mType == 10) {
					TiledTextureRegion mAnimation = mContext.mResource
							.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_FIRE_ROCKET.mKey);
					float width = mAnimation.getTileWidth() * mMapScale_Width;
					float height = mAnimation.getTileHeight() * mMapScale_Height;
					mSpriteFireRocketAnimation = new AnimatedSprite(0, 0,
							width, height, mAnimation.clone());
					getLayer(layer).addEntity(mSpriteFireRocketAnimation);
					updateFireOrRocketAnimation();
				}
			}
		}

		/**
		 * Keeps the trail centred under the bullet, starting from the bullet's middle for fire and
		 * from its top for a rocket.
		 */
		private void updateFireOrRocketAnimation() {
			if (mSpriteFireRocketAnimation != null) {
				float px = 0, py = 0;
				if (mType == 7) {
					px = getX() + (getWidth() - mSpriteFireRocketAnimation.getWidth())
							/ 2;
					py = getY() + getHeight() / 2;
				} else if (mType == 10) {
					px = getX() + (getWidth() - mSpriteFireRocketAnimation.getWidth())
							/ 2;
					py = getY();
				}
				mSpriteFireRocketAnimation.setPosition(px, py);
			}
		}

		private void disableFireOrRocketAnimation() {
			if (mSpriteFireRocketAnimation != null) {
				mSpriteFireRocketAnimation.setVisible(false);
				mSpriteFireRocketAnimation.stopAnimation();
			}
		}

		/**
		 * Restarts the trail, looping frames 0 to 3 for fire and 4 to 7 for a rocket at 200 ms
		 * each, drawn at z-index mDefendEggId.
		 */
		public void initializeAnimation() {
			if (mSpriteFireRocketAnimation != null) {
				mSpriteFireRocketAnimation.setZIndex(mDefendEggId);
				mSpriteFireRocketAnimation.setVisible(true);
				int tileColumns = 4;
				long[] mTime = Const.getAnimationTime(tileColumns, 200);
				int orderS = 0, orderE = 0;
				if (mType == 7) {
					orderS = 0;
					orderE = 3;
				} else if (mType == 10) {
					orderS = 4;
					orderE = 7;
				}
				mSpriteFireRocketAnimation.animate(mTime, orderS, orderE, true);
			}
		}

		/**
		 * Resets the hit state and column, then shows the bullet with its type's tile or
		 * animation. Traps get the next z-index and a layer resort, and flying types get their
		 * upward speed. For types 5 and 8, setAttackAnimation starts their placement, which reads
		 * mColumn, so the column must be set first.
		 */
		public void initialize(int pColumn) {
			mAttackedBearId.clear();
			mColumn = pColumn;
			isCollide = false;
			isFix = false;
			setVisible(true);
			stopAnimation();
			setAttackAnimation();
			initializeAnimation();
			if (mType == 5 || mType == 8) {
				setZIndex(mDefendEggId++);
				getLayer(Layer4Bear).sortEntities();
			} else {
				mVelocityY = -Const.VELOCITY_BULLET_DEFAULT * mMapScale_Height;
			}
		}

		/**
		 * Picks a still tile, or a looping 4-frame animation with a random frame time of 100 to
		 * 200 ms, by type. Types 5 and 8 start their placement instead and return.
		 */
		public void setAttackAnimation() {
			int currentTileIndex = 0;
			int tileColumns = 0;
			int orderS = 0, orderE = 0;
			boolean isAnimation = false;

			switch (mType) {
			case 0:
				currentTileIndex = 1;
				break;
			case 1:
				currentTileIndex = 16;
				break;
			case 2:
				tileColumns = 4;
				orderS = 125;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				break;
			case 3:
				currentTileIndex = 92;
				break;
			case 4:
				currentTileIndex = 135;
				break;
			case 5:
				currentTileIndex = 82;
				setCurrentTileIndex(currentTileIndex);
				setDefendEgg();
				return;
			case 6:
				currentTileIndex = 31;
				break;
			case 7:
				tileColumns = 4;
				orderS = 54;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				break;
			case 8:
				currentTileIndex = 65;
				setCurrentTileIndex(currentTileIndex);
				setLandmine();
				return;
			case 9:
				tileColumns = 4;
				orderS = 112;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				break;
			case 10:
				tileColumns = 4;
				orderS = 152;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				break;
			default:
				break;
			}

			if (isAnimation) {
				animate(Const.getAnimationTime(tileColumns,
						MathUtils.random(100, 200)), orderS,
						orderE, true);
			} else {
				setCurrentTileIndex(currentTileIndex);
			}
		}

		/**
		 * Moves the egg to sit with its bottom quarter over the stump's top, at 0.2 s per tile of
		 * distance, so 320 px with 64 px tiles takes 1 s. fixDefendEgg runs on arrival.
		 */
		private void setDefendEgg() {
			Stump stump = mStumps.get(mColumn);
			if (stump != null) {
				float mOriginalY = getY();
				mTargetY = stump.getY() - getHeight() * 3 / 4;
				float mTime = (Math.abs(mOriginalY - mTargetY) / CommonConst.MAP_TILE_HEIGHT)
						* 0.2f;
				this.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								fixDefendEgg();
							}
						}, new MoveYModifier(mTime, mOriginalY, mTargetY)));
			}
		}

		/**
		 * Aims one tile plus the first stump's height above row 0, then moves the aim up 10 scaled
		 * px at a time while a visible bear, or another trap's target, lies within a tile in both
		 * directions. If the aim ends within 32 scaled px of the bears' start height, the landmine
		 * flies off like a bullet. Otherwise it moves there at 0.2 s per tile and settles.
		 */
		private void setLandmine() {
			float mx = this.getX() + this.getWidth() / 2;
			float my = mPosition[0][mColumn][1] - mStumps.get(0).getHeight()
					- CommonConst.MAP_TILE_HEIGHT;
			Bear mBear = null;
			Bullet mBullet = null;
			int mLen = Math.max(mBearList.size(), mBullets.size());
			// move the target up until no bear or trap occupies the spot
			while (true) {
				boolean ignoreTrap = true;
				for (int i = 0; i < mLen; i++) {
					if (i < mBearList.size()) {
						mBear = mBearList.get(i);
						if (mBear != null && mBear.isVisible()) {
							if (Math.abs(mBear.getY() + mBear.getHeight() / 2
									- my) < CommonConst.MAP_TILE_HEIGHT
									&& Math.abs(mBear.getX() + mBear.getWidth()
											/ 2 - mx) < CommonConst.MAP_TILE_WIDTH) {
								ignoreTrap = false;
								break;
							}
						}
					}
					if (i < mBullets.size()) {
						mBullet = mBullets.get(i);
						if (mBullet != null && mBullet.isVisible()
								&& !mBullet.equals(this)) {
							if (mBullet.mType == 5
									|| mBullet.mType == 8) {
								if (Math.abs(mBullet.mTargetY
										+ mBullet.getHeight() / 2 - my) < CommonConst.MAP_TILE_HEIGHT
										&& Math.abs(mBullet.getX()
												+ mBullet.getWidth() / 2 - mx) < CommonConst.MAP_TILE_WIDTH) {
									ignoreTrap = false;
									break;
								}
							}
						}
					}
				}
				if (ignoreTrap) {
					break;
				} else {
					my -= 10 * mMapScale_Height;
				}
			}
			float mOriginalY = getY();
			mTargetY = my - CommonConst.MAP_TILE_HEIGHT / 2.0f;

			if (mTargetY <= (Const.BearInitialPositionY[mColumn] + 32)
					* mMapScale_Height) {
				setVelocityY(-Const.VELOCITY_BULLET_DEFAULT * mMapScale_Height);
			} else {
				float mTime = (Math.abs(mTargetY - mOriginalY) / CommonConst.MAP_TILE_HEIGHT)
						* 0.2f;
				this.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								fixLandmine();
							}
						}, new MoveYModifier(mTime, mOriginalY, mTargetY)));
			}
		}

		/**
		 * Settles the landmine on tile 74 with isFix set, then resorts the bear layer.
		 */
		private void fixLandmine() {

			int currentTileIndex = 74;
			setCurrentTileIndex(currentTileIndex);
			isFix = true;

			updateBearLayers();
		}

		/**
		 * While settled, calls updateBulletStatus once every 4 one-second ticks.
		 */
		public void update() {
			if (isFix) {
				if (isFirstUpdate) {
					mRemainUpdate = 4;
					mUpdateTime = System.currentTimeMillis();
					isFirstUpdate = false;
				}
				if ((System.currentTimeMillis() - mUpdateTime) >= 1000) {
					mUpdateTime = System.currentTimeMillis();
					--mRemainUpdate;
					if (mRemainUpdate <= 0) {
						// update status
						updateBulletStatus();
						isFirstUpdate = true;
					}
				}
			}
		}

		/**
		 * A settled landmine plays frames 74 to 76 twice at 200 ms and returns to tile 74; other
		 * types do nothing here.
		 */
		private void updateBulletStatus() {
			if (mType == 8) {
				int tileColumns = 3;
				int orderS = 74;
				int orderE = orderS + tileColumns - 1;

				long[] mTotalDuration = Const
						.getAnimationTime(tileColumns, 200);

				animate(mTotalDuration, orderS, orderE, 2,
						new IAnimationListener() {

							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								if (pAnimatedSprite != null) {
									int index = 0;
									if (mType == 5) {
										index = 87;
									} else if (mType == 8) {
										index = 74;
									}
									pAnimatedSprite
											.setCurrentTileIndex(index);
								}
							}
						});
			}
		}

		/**
		 * When an egg lands, visible bears overlapping it are pushed up to 5 scaled pixels above
		 * it and restart walking at their initial speed. Dying bears and bears carrying food home
		 * are left alone.
		 */
		private void fixDefendEgg() {
			int index = 87;
			setCurrentTileIndex(index);

			Stump stump = mStumps.get(mColumn);
			if (stump != null) {
				Bear mBear = null;
				for (int i = 0; i < mBearList.size(); i++) {
					mBear = mBearList.get(i);
					if (mBear != null
							&& mBear.isVisible()
							&& !mBear.isDead
							&& !mBear.isGetFoodBackHome
							&& checkCollides(this, mBear, this.mColumn,
									mBear.mColumn, 0.5f)) {
						mBear.setPosition(
								mBear.getX(),
								getY() - mBear.getHeight() - 5
										* mMapScale_Height);
						mBear.mLastVelocityY = mBear.mInitialSpeed
								* mMapScale_Height;
						mBear.setVelocityY(mBear.mLastVelocityY);
						mBear.setWalkingAnimation();
					}
				}
			}
			// Only one settled defend egg per column: older ones in this column are hidden.
			Bullet mBullet = null;
			for (int i = 0; i < mBullets.size(); i++) {
				mBullet = mBullets.get(i);
				if (mBullet.isVisible() && mBullet.isFix
						&& mBullet.mType == 5
						&& !mBullet.equals(this) && mBullet.mColumn == this.mColumn) {
					mBullet.setVisible(false);
				}
			}
			isFix = true;
		}

		/**
		 * Hit effect by type. Every type except rockets stops and counts as hit. Types 0, 1, 3, 6
		 * and 7 play a 6- or 3-frame animation at 100 ms and hide at its end, with type 3 leaving
		 * a plastocene where it hit. Type 2 becomes poison gas, 4 vanishes, 8 explodes and 9
		 * bursts, all hidden at once. Rockets keep flying with their trail.
		 */
		public void setCollideWithBear() {
			if (mType != 10) {
				isCollide = true;
				stopAnimation();
				setVelocity(0, 0);
			}
			int tileColumns = 0;
			int orderS = 0, orderE = 0;
			boolean isAnimation = false;
			switch (mType) {
			case 0:
				tileColumns = 6;
				orderS = 9;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_HIT1);
				}
				break;
			case 1:
				tileColumns = 6;
				orderS = 24;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_HIT1);
				}
				break;
			case 2:
				setVisible(false);
				createPoisonGas(mX + getWidth() / 2,
						mY + getHeight() - 15 * mMapScale_Height, mColumn);
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_EXPLODE);
				}
				break;
			case 3:
				tileColumns = 3;
				orderS = 100;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_EXPLODE);
				}
				break;
			case 4:
				setVisible(false);
				break;
			case 6:
				tileColumns = 6;
				orderS = 39;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_HIT1);
				}
				iceEggBreakParticle.showParticle(getX() + getWidth() / 2,
						getY());
				break;
			case 7:
				tileColumns = 6;
				orderS = 58;
				orderE = orderS + tileColumns - 1;
				isAnimation = true;
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_HIT1);
				}
				disableFireOrRocketAnimation();
				break;
			case 8:
				setVisible(false);
				setExplosion(getX(), getY(), getWidth(), getHeight());
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_EXPLODE);
				}
				break;
			case 9:
				setVisible(false);
				if (CommonConst.GAME_MUSIC_ON) {
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_EXPLODE);
				}
				bombParticle.showBombParticle(getX() + getWidth() / 2, getY());
				break;
			default:
				break;
			}
			if (isAnimation) {
				animate(Const.getAnimationTime(tileColumns, 100), orderS,
						orderE, 0, new IAnimationListener() {
							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								if (mType == 3) {
									createPlastocenes(mX, mY);
								}
								if (pAnimatedSprite != null) {
									pAnimatedSprite.setVisible(false);
								}
							}
						});
			}
		}

		/**
		 * A bullet rising past the top edge stops and hides. In the tutorial this also moves steps
		 * 0 and 1 to step 2 and lets the step 2 hint show again. Hidden bullets skip their update
		 * entirely.
		 */
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				if (getY() <= 0 - getHeight()) {
					mVelocityY = 0;
					setVisible(false);

					disableFireOrRocketAnimation();

					if (Const.GAME_MODE_SCENE == 0 && level == 0
							&& insideIndex == 0) {
						if (mTutorialStatus < 2) {
							isShowDialog = true;
							flag4Tutorial = true;
							isTutorialFirst = false;
							mTutorialTimeIndex = mTutorialTimeDelay;
							mTutorialStatus = 2;
						} else if (mTutorialStatus == 2) {
							flag4Tutorial = true;
						}
					}
				}
				updateFireOrRocketAnimation();
				Bullet.this.update();

				super.onManagedUpdate(pSecondsElapsed);
			}
		}
	};

	public class DefendEgg extends Bullet {
		public float mDefend = Const.EGG_DEFEND_VALUE;
		public float mLastDefend = 0.0f;

		public DefendEgg(int pType, float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pType, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}

		@Override
		public void initialize(int pColumn) {
			super.initialize(pColumn);
			mDefend = Const.EGG_DEFEND_VALUE;
			mVelocityY = 0;
		}

		@Override
		public void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				if (isFix) {
					updateDefendStatus();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		}

		private void updateDefendStatus() {
			if (mDefend < 10) {
				if (getCurrentTileIndex() != 3) {
					setCurrentTileIndex(90);
				}
			} else if (mDefend < 20) {
				if (getCurrentTileIndex() != 2) {
					setCurrentTileIndex(89);
				}
			} else if (mDefend < 30) {
				if (getCurrentTileIndex() != 1) {
					setCurrentTileIndex(88);
				}
			} else {
				if (getCurrentTileIndex() != 0) {
					setCurrentTileIndex(87);
				}
			}
		}
	}

	/************************************************************************************
	 * 
	 * @CLASS Bear
	 */
	public class Bear extends AnimatedSprite {
		// Bear State
		private boolean isInitialize = true;

		public int mId = 0;
		private float mAttack = 0;
		public boolean isSlip = false;
		public boolean isGetHome = false;
		private long stayHomeTime = 0;
		private boolean isFirst = true;
		private int mRemainUpdate = 0;
		private float mInitialSpeed = 10.0f;

		public int mColumn = 0;

		public AnimatedSprite mSpriteAttack = null;

		public int mType = 0;

		public boolean isRemove = false;

		public boolean mEnable = false;

		public int mDefendCount = 3;

		public float mTargetX = 0.0f;
		public float mTargetY = 0.0f;

		public boolean isAttackedOver = false;

		public boolean isAttacked = false;
		public boolean isAttackedByIce = false;
		public boolean isAttackedByFire = false;

		private boolean isFirstIceAttack = true;
		private long updateIceAttack = 0;
		private int iceAttackCount = 0;

		private boolean isGetFoodBackHome = false;

		private boolean isDead = false;

		/* bear attack */
		public boolean isAttacking = false;

		private long updateAttackTime = 0;

		private Stump mAttackStump = null;

		private DefendEgg mDefendEgg = null;

		/* bear shade */
		private Sprite mShade;

		public float mLastVelocityY = 0.0f;

		public Bear(float pX, float pY, float pTileWidth, float pTileHeight,
				TiledTextureRegion pTiledTextureRegion, int pType) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
			mType = pType;

			/********** shade ************/
			TextureRegion mTRShade = mContext.mResource
					.getTextureRegionByKey(Resource.TEXTURE.GAME_BEAR_SHADE.mKey);
			float width = mTRShade.getWidth() * mMapScale_Width;
			float height = mTRShade.getHeight() * mMapScale_Height;
			float px = 0.0f, py = 0.0f;
			mShade = new Sprite(px, py, width, height,
					mTRShade.clone());
			getLayer(Layer4Bear).addEntity(mShade);
			mShade.setVisible(false);
			/********** shade ************/
		}

		private float getBearAttack(int pType) {
			if (Const.GAME_MODE_SCENE == 0) {
				mAttack = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][2][pType];
			} else if (Const.GAME_MODE_SCENE == 1) {
				mAttack = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][2][pType];
			}

			if (isAttackedByIce) {
				mAttack = mAttack / 2;
			}

			return mAttack;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (!isDead && !isInitialize && isVisible()) {
				if (Const.GAME_MODE_SCENE == 0 && level == 0
						&& insideIndex == 0 && mTutorialStatus == 2
						&& mVelocityY != 0.0f) {
					if (getY() + getHeight() >= CommonConst.CAMERA_HEIGHT / 2) {
						setVelocityY(0);
						stopAnimation();
						setCurrentTileIndex(3);
					}
				}
				Bear.this.update();
				if (!isGetHome) {
					if (!isGetFoodBackHome) {
						setCollideWithBullet(this);
					}
					if (!isAttacking && !isGetFoodBackHome) {
						setCollideWithStump(this);
					} else {
						updateAttack();
					}
				} else {
					checkRecoveryFromHome();
				}
				updateShadePosition();
			} else if (isVisible()) {
				if (isDead) {
					if (mVelocityY > 0) {
						setDead();
					}
				}
			}
			super.onManagedUpdate(pSecondsElapsed);
		}

		private void checkRecoveryFromHome() {
			if (isFirst) {
				mRemainUpdate = 3;
				stayHomeTime = System.currentTimeMillis();
				isFirst = false;
			}

			if ((System.currentTimeMillis() - stayHomeTime) >= 1000) {
				stayHomeTime = System.currentTimeMillis();
				mRemainUpdate--;

				if (mRemainUpdate <= 0) {
					initialize(mColumn);
					isGetHome = false;
					isFirst = true;
				}
			}
		}

		public void update() {
			// check whether over the target
			if (isGetFoodBackHome && (getY() <= ((Const.BearInitialPositionY[mType] - 5) * mMapScale_Height))) {
				// get the target position
				setVelocityY(0);
				setPosition(mX, (0 - (this.getHeight())));
				isGetHome = true;
				isGetFoodBackHome = false;
			} else if (isGetFoodBackHome && getY() <= mTargetY) {
				addShapeModifier(new ScaleModifier(0.5f, this.mScaleY, 0.2f));
			}

			updateIceAttack();
		}

		private void initializeTile() {
			if (isSlip || isAttacking || isDead) {
				return;
			}

			isAttackedByFire = false;
			mFireSnowFollowListParticle.disappearFollowParticle(0, this);

			this.setAlpha(1f);

			// walking animation
			int count = 4;
			int startIndex = 0;
			int endIndex = startIndex + count - 1;
			int time = 200;
			if (isAttackedByIce) {
				count = 8;
				startIndex = 36;
				endIndex = startIndex + count - 1;
				if (mType == 1) {
					time = 200;
				} else {
					time = 150;
				}
			} else {
				count = 4;
				startIndex = 0;
				endIndex = startIndex + count - 1;
				if (mType == 1) {
					time = 200;
				} else {
					time = 150;
				}
			}

			this.stopAnimation();
			this.animate(Const.getAnimationTime(count, time), startIndex, endIndex, true);

			this.setVelocityY(mInitialSpeed * mMapScale_Height);
		}

		public void updateShadePosition() {
			if (mShade.isVisible()) {
				float px = this.getX() + this.getWidth() / 2 - mShade.getWidth() / 2;
				float py = 0;
				switch (mType) {
				case 0:
					py = this.getY() + this.getHeight() - mShade.getHeight() - 10 * mMapScale_Height;
					break;
				case 1:
					py = this.getY() + this.getHeight() - mShade.getHeight() + 5 * mMapScale_Height;
					break;
				case 2:
					py = this.getY() + this.getHeight() - mShade.getHeight();
					break;
				case 3:
					py = this.getY() + this.getHeight() - mShade.getHeight() + 10 * mMapScale_Height;
					break;
				default:
					break;
				}
				mShade.setPosition(px, py);
			} else if (mShade.getX() != -100) {
				mShade.setPosition(-100, -100);
			}
		}

		public void initialize(int pColumn) {
			isInitialize = false;
			this.mY = Const.BearInitialPositionY[mType] * mMapScale_Height;
			isAttackedByIce = false;
			isAttackedByFire = false;

			updateShadePosition();
			this.setScale(0.2f);
			if (!isGetHome) {
				mInitialSpeed = getBearSpeed(mType);
				mDefendCount = getBearDefend(mType);

				mBearId++;
				mId = mBearId;
			}
			mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			mVelocityX = 0;

			mShade.setVisible(false);
			addShapeModifier(new ScaleModifier(0.5f, 0.2f, 1.0f, new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pItem) {
					mShade.setVisible(true);
				}
			}));

			this.isDead = false;
			this.isAttacking = false;
			this.isSlip = false;

			mAttackStump = null;
			mDefendEgg = null;
			mEnable = true;
			this.setVisible(true);
			mColumn = pColumn;

			this.setAlpha(1f);

			// walking animation
			int count = 4;
			int startIndex = 0;
			int endIndex = startIndex + count - 1;

			this.stopAnimation();
			int time = 200;
			if (mType == 1) {
				time = 150;
			}
			this.animate(Const.getAnimationTime(count, time), startIndex, endIndex, true);

			// add the attack sprite
			if (mType != 3 && mSpriteAttack == null) {
				TiledTextureRegion ttr = mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ATTACK_EFFECT.mKey);
				mSpriteAttack = new AnimatedSprite(mX, mY, ttr.getTileWidth() * mMapScale_Width, ttr.getTileHeight()
						* mMapScale_Height, ttr.clone());
				mSpriteAttack.setVisible(false);
				getLayer(Layer4Bear + 1).addEntity(mSpriteAttack);
			}
		}

		private void updateIceAttack() {
			if (!isAttackedByIce) {
				return;
			}

			if (isFirstIceAttack) {
				iceAttackCount = Const.ICE_EGG_DURATION; // 10s
				updateIceAttack = System.currentTimeMillis();
				isFirstIceAttack = false;
			}

			if ((System.currentTimeMillis() - updateIceAttack) >= 1000) {
				updateIceAttack = System.currentTimeMillis();
				iceAttackCount--;

				if (iceAttackCount <= 0) {
					isAttackedByIce = false;
					mFireSnowFollowListParticle.disappearFollowParticle(1, this);

					if (isAttacking) {
						isAttacking = false;
						doAttack();
					} else {
						initializeTile();
					}
					isFirstIceAttack = true;
				}
			}
		}

		public void setBeAttackedByIceEgg() {
			if (isDead) {
				return;
			}

			if (mType == 3) {
				if (isSlip || isAttacking) {
					return;
				}

				int count = 6;
				int startIndex = 16;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 100L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								initializeTile();
							}
						});
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[6];
			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 4;
				int startIndex = 12;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (!isAttackedByIce) {
				mFireSnowFollowListParticle.showFollowParticle(1, this, 9);
			}
			isAttackedByIce = true;
			isFirstIceAttack = true;
			mLastVelocityY = mInitialSpeed * mMapScale_Height;

			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}
			this.setVelocityY(mLastVelocityY / 3);
			int count = 8;
			int startIndex = 36;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, true);
		}

		public void setBeAttackedByFireEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[7];
			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 5;
				int startIndex = 7;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParticle(1, this);
				isFirstIceAttack = true;
			}

			if (!isAttackedByFire) {
				mFireSnowFollowListParticle.showFollowParticle(0, this, 3);
			}
			isAttackedByFire = true;
			mLastVelocityY = mVelocityY;

			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 4;
			int startIndex = 32;
			int endIndex = startIndex + count - 1;

			this.animate(Const.getAnimationTime(count, 250L), startIndex, endIndex, 3,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		public void setBeAttackedByFoodEgg() {
			if (isSlip) {
				return;
			}
			if (isDead) {
				return;
			}

			if (isAttacking) {
				resetAttack();
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParticle(1, this);
				isFirstIceAttack = true;
			}

			isGetFoodBackHome = true;
			mTargetY = Const.BearInitialPositionY[mType] * mMapScale_Height;

			// bear eating food
			setBackHome();
		}

		private void setBackHome() {
			int count = 2;
			int startIndex = 22;
			int endIndex = startIndex + count - 1;
			this.setVelocityY(0);
			this.stopAnimation();
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							getFoodBackToHome();
						}
					});
		}

		public void getFoodBackToHome() {

			// bear walks with food to home
			int count = 4;
			int startIndex = 24;
			int endIndex = startIndex + count - 1;

			this.setVelocityY(-(mInitialSpeed) * mMapScale_Height);
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, true);
		}

		public void setBeAttackedByStenchEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[2];
			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 3;
				int startIndex = 4;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				return;
			}

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 3;
			int startIndex = 4;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 5,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		public void setBeAttackedByLandmineEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[8];
			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 5;
				int startIndex = 7;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParticle(1, this);
				isFirstIceAttack = true;
			}

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 4;
			int startIndex = 44;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		private void playSound() {
			if (CommonConst.GAME_MUSIC_ON) {
				if (mType == 0) {
					mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_CRY);
				} else {
					mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_DEATH);
				}
			}
		}

		public void setBeAttackedByBombEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[9];
			// show bomb
			bombParticle.showBombParticle(mX + this.getWidth() / 2, mY + this.getHeight() / 2);

			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 5;
				int startIndex = 7;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParticle(1, this);
				isFirstIceAttack = true;
			}

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 4;
			int startIndex = 44;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		public void setBeAttackedByRocketEgg() {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[10];

			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 5;
				int startIndex = 7;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParticle(1, this);
				isFirstIceAttack = true;
			}

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			int count = 4;
			int startIndex = 32;
			int endIndex = startIndex + count - 1;
			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		public void setBeAttackedByPlastoceneEgg() {
			if (isDead) {
				return;
			}

			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
				return;
			}

			isSlip = true;
			if (isAttackedByIce) {
				isAttackedByIce = false;
				mFireSnowFollowListParticle.disappearFollowParticle(1, this);
				isFirstIceAttack = true;
			}

			mLastVelocityY = mVelocityY;
			mVelocityY = 0;
			mVelocityX = 0;

			int count = 4;
			int startIndex = 28;
			int endIndex = startIndex + count - 1;

			this.stopAnimation();
			this.animate(Const.getAnimationTime(count, 300L), startIndex, endIndex, true);
		}

		public void recoveryFromPlastoceneEgg() {
			isSlip = false;
			this.initializeTile();
		}

		public void setBeAttackedByNormalEgg(final int bulletType) {
			if (isDead) {
				return;
			}

			mDefendCount -= Const.ATTACKPOINT[bulletType];

			if (mDefendCount <= 0) {
				isDead = true;
				this.setVelocityY(0);
				int count = 3;
				int startIndex = 4;
				int endIndex = startIndex + count - 1;
				this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
								setDead();
							}
						});

				// play death sound
				playSound();
				return;
			}

			if (isSlip) {
				return;
			}

			if (isAttackedByIce) {
				return;
			}

			int count = 3;
			int startIndex = 4;
			int endIndex = startIndex + count - 1;

			mLastVelocityY = mVelocityY;
			if (isAttacking) {
				mY -= this.getHeight() / 4;
				setWalkingAnimation();
				mLastVelocityY = mVelocityY = mInitialSpeed * mMapScale_Height;
			}

			this.animate(Const.getAnimationTime(count, 200L), startIndex, endIndex, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
							initializeTile();
						}
					});
		}

		public Bear(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}

		public void setDead() {
			setVelocity(0, 0);
			setVisible(false);
			clearShapeModifiers();
			mShade.setVisible(false);
			setScale(0.5f);
			isRemove = true;
			mEnable = false;
			if (mSpriteAttack != null) {
				mSpriteAttack.stopAnimation();
				mSpriteAttack.setVisible(false);
			}
			mBearCount4Dead[mType]--;
			if (Const.GAME_MODE_SCENE == 0) {
				createProp(mX + getWidth() / 2, mY + getHeight() / 2, mType);
			} else {
				createTextAddScore(mX, mY, 1);
			}
			createTomb(mX + getWidth() / 2, mY + getHeight());

			int achievementType = getBearAchievementType(mType);
			checkAchievement(achievementType);
			if (Const.GAME_MODE_SCENE == 0) {
				if (level == 0 && insideIndex == 0
						&& mTutorialStatus < 3) {
					isShowDialog = true;
					isTutorialFirst = false;
					mTutorialTimeIndex = mTutorialTimeDelay;
					mTutorialStatus = 3;
				}
			}
		}

		private void updateAttack() {
			if (System.currentTimeMillis() - updateAttackTime >= 1000L) {
				if (mDefendEgg != null) {
					if (mDefendEgg.mDefend > 0 && mDefendEgg.isVisible()) {
						mDefendEgg.mDefend -= getBearAttack(mType);
					} else {
						mDefendEgg.setVisible(false);
						setWalkingAnimation();
					}
				} else if (mAttackStump != null) {
					if (mAttackStump.mDefend > 0 && mAttackStump.isVisible()) {
						mAttackStump.mDefend = (int) (mAttackStump.mDefend - getBearAttack(mType));
					} else {
						mAttackStump.setVisible(false);
						setWalkingAnimation();
					}
				}
				updateAttackTime = System.currentTimeMillis();
			}
		}

		public void setAttackAnimation(DefendEgg pEgg) {
			mDefendEgg = pEgg;
			doAttack();
		}

		public void setAttackAnimation(Stump pStump) {
			mAttackStump = pStump;
			doAttack();
		}

		public void resetAttack() {
			if (!isDead) {
				isAttacking = false;
				mAttackStump = null;
				mDefendEgg = null;
				if (mSpriteAttack != null) {
					mSpriteAttack.stopAnimation();
					mSpriteAttack.setVisible(false);
				}
				setRotation(0);
				stopAnimation();
				mY = mY - getHeight() / 4;
			}
		}

		private void doAttack() {
			if (!isDead && !isAttacking) {
				isAttacking = true;
				updateAttackTime = System.currentTimeMillis();
				mLastVelocityY = mVelocityY;
				setVelocityY(0);
				stopAnimation();
				mFireSnowFollowListParticle.disappearFollowParticle(0, this);
				int attackIndex;
				int attackAnimationSize;
				int attackAnimationTime;
				if (isAttackedByIce) {
					attackAnimationSize = 6;
					attackAnimationTime = 400;
					attackIndex = 48;
				} else {
					attackAnimationSize = 6;
					attackAnimationTime = 200;
					attackIndex = 16;
				}
				animate(Const.getAnimationTime(attackAnimationSize,
						attackAnimationTime), attackIndex, attackIndex
						+ attackAnimationSize - 1, true);
				// every bear type except type 3 shows an extra attack effect sprite
				if (mType != 3) {
					mSpriteAttack.setVisible(true);
					mSpriteAttack.setPosition(getX() + getWidth() / 2
							- mSpriteAttack.getWidth() / 2,
							getY() + getHeight() * 3 / 4);
					mSpriteAttack.animate(new long[] { 200, 200, 200, 200 },
							mType * 4, mType * 4 + 3, true);
				}
			}
		}

		public void setWalkingAnimation() {
			if (!isDead) {
				isSlip = false;
				isAttacking = false;
				mAttackStump = null;
				mDefendEgg = null;
				if (mSpriteAttack != null) {
					mSpriteAttack.stopAnimation();
					mSpriteAttack.setVisible(false);
				}
				mShade.setVisible(true);
				setRotation(0);
				stopAnimation();
				initializeTile();
			}
		}
	};

	private class Plastocene extends AnimatedSprite {
		public LinkedHashMap<Integer, Integer> mAttackedBearId = new LinkedHashMap<Integer, Integer>();
		private int mColumn = 0;
		private boolean isFirst = true;
		private int mTimes = 0;
		private long updateTime = 0;

		public Plastocene(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}

		private void initializePlastocene(int pColumn) {
			setVisible(true);
			isFirst = true;
			mColumn = pColumn;
			mAttackedBearId.clear();
			setCurrentTileIndex(102);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				if (isFirst) {
					mTimes = Const.PLASTOCENE_DURATION;
					updateTime = System.currentTimeMillis();
					isFirst = false;
				} else if (System.currentTimeMillis() - updateTime >= 1000L) {
					updateTime = System.currentTimeMillis();
					mTimes--;
					if (mTimes <= 0) {
						stopAnimation();
						setVisible(false);
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		}
	}

	private class Egg extends AnimatedSprite {
		int mType = 0;
		int mRemainUpdate = 0;
		long mUpdateTime = 0;
		boolean isFirstUpdate = true;
		int mStatus = 0;
		int mLastStatus = -1;

		int mRow = 0;
		int mColumn = 0;

		boolean isGameFailRemove = false;

		float originalx = 0f;
		float originaly = 0f;

		boolean isSpecialAction = false;

		private boolean isAnimation = false;

		public Egg(int pType, float pX, float pY, float pWidth, float pHeight,
				TiledTextureRegion pTextureRegion, int pRow, int pColumn) {
			super(pX, pY, pWidth, pHeight, pTextureRegion);
			mType = pType;
			mColumn = pColumn;
			mRow = pRow;
			setFixTiledIndex();
			isGameFailRemove = false;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				if (!isGameFailRemove) {
					update();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		}

		public void resetEgg() {
			stopAnimation();
			setScale(1f);
			setFixTiledIndex();
			setVisible(true);
			isGameFailRemove = false;
			mLastStatus = -1;
		}

		public void setDead(int time) {
			int tileColumns = 0;
			int startIndex = 0;
			int endIndex = 0;
			boolean isAnimation = false;
			switch (mType) {
			case 0:
				tileColumns = 6;
				startIndex = 9;
				endIndex = startIndex + tileColumns - 1;
				isAnimation = true;
				break;
			case 1:
				tileColumns = 6;
				startIndex = 24;
				endIndex = startIndex + tileColumns - 1;
				isAnimation = true;
				break;
			case 2:
				tileColumns = 5;
				startIndex = 129;
				endIndex = startIndex + tileColumns - 1;
				isAnimation = true;
				break;
			case 3:
				setVisible(false);
				break;
			case 4:
				setVisible(false);
				break;
			case 5:
				setVisible(false);
				break;
			case 6:
				tileColumns = 6;
				startIndex = 39;
				endIndex = startIndex + tileColumns - 1;
				isAnimation = true;
				break;
			case 7:
				tileColumns = 6;
				startIndex = 58;
				endIndex = startIndex + tileColumns - 1;
				isAnimation = true;
				break;
			case 8:
				setVisible(false);
				GameScene.this.setExplosion(getX(), getY(), getWidth(),
						getHeight());
				break;
			case 9:
				setVisible(false);
				bombParticle.showBombParticle(mX + getWidth() / 2, mY
						+ getHeight() / 2);
				break;
			case 10:
				setVisible(false);
				GameScene.this.setExplosion(getX(), getY(), getWidth(),
						getHeight());
				break;
			default:
				break;
			}
			if (isAnimation) {
				animate(Const.getAnimationTime(tileColumns, time),
						startIndex, endIndex, 0,
						new IAnimationListener() {
							@Override
							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
								if (pAnimatedSprite != null) {
									pAnimatedSprite.setVisible(false);
									isGameFailRemove = false;
								}
							}
						});
			}
			isGameFailRemove = true;
		}

		public void setDisable() {
			stopAnimation();
			setVelocity(0, 0);
			setVisible(false);
		}

		public void setActiveAnimation() {
			int tileColumns = 0;
			int startIndex = 0;
			int endIndex = 0;

			setRotation(0);
			float pX = mPosition[mRow][mColumn][0];
			float pY = mPosition[mRow][mColumn][1];
			setPosition(pX, pY);
			isAnimation = false;
			int playAni = MathUtils.random(0, 1);
			if (mStatus == 0) {
				if (playAni == 0) {
					originalx = getX();
					originaly = getY();
					float endx = originalx;
					float endy = originaly - getHeight() / 4;
					addShapeModifier(new LoopShapeModifier(
							1,
							new SequenceShapeModifier(
									new MoveModifier(0.1f,
											originalx, endx, originaly, endy),
									new MoveModifier(0.1f,
											endx, originalx, endy, originaly),
									new ScaleModifier(
											0.5f, 1f, 1f))));
					isSpecialAction = true;
				} else {
					addShapeModifier(new LoopShapeModifier(
							0,
							new SequenceShapeModifier(
									new RotationModifier(
											0.1f, 0, 30),
									new RotationModifier(
											0.2f, 30, -30),
									new RotationModifier(
											0.2f, -30, 30),
									new RotationModifier(
											0.1f, 30, 0),
									new ScaleModifier(
											0.5f, 1f, 1f))));
					isSpecialAction = true;
				}
			} else if (mStatus == 1) {
				switch (mType) {
				case 0:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 1;
						endIndex = startIndex + tileColumns - 1;
					} else {
						if (mStatus == 1) {
							tileColumns = 4;
							startIndex = 5;
							endIndex = startIndex + tileColumns - 1;
						}
					}
					break;
				case 1:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 16;
						endIndex = startIndex + tileColumns - 1;
					} else {
						tileColumns = 4;
						startIndex = 20;
						endIndex = startIndex + tileColumns - 1;
					}
					break;
				case 2:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 117;
						endIndex = startIndex + tileColumns - 1;
					} else {
						if (mStatus == 1) {
							tileColumns = 4;
							startIndex = 121;
							endIndex = startIndex + tileColumns - 1;
						}
					}
					break;
				case 3:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 92;
						endIndex = startIndex + tileColumns - 1;
					} else {
						if (mStatus == 1) {
							tileColumns = 4;
							startIndex = 96;
							endIndex = startIndex + tileColumns - 1;
						}
					}
					break;
				case 4:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 135;
						endIndex = startIndex + tileColumns - 1;
					} else {
						tileColumns = 4;
						startIndex = 139;
						endIndex = startIndex + tileColumns - 1;
					}
					break;
				case 5:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 78;
						endIndex = startIndex + tileColumns - 1;
					} else {
						tileColumns = 5;
						startIndex = 82;
						endIndex = startIndex + tileColumns - 1;
					}
					break;
				case 6:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 31;
						endIndex = startIndex + tileColumns - 1;
					} else {
						tileColumns = 4;
						startIndex = 35;
						endIndex = startIndex + tileColumns - 1;
					}
					break;
				case 7:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 46;
						endIndex = startIndex + tileColumns - 1;
					} else {
						tileColumns = 4;
						startIndex = 50;
						endIndex = startIndex + tileColumns - 1;
					}
					break;
				case 8:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 65;
						endIndex = startIndex + tileColumns - 1;
					} else {
						tileColumns = 4;
						startIndex = 70;
						endIndex = startIndex + tileColumns - 1;
					}
					break;
				case 9:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 104;
						endIndex = startIndex + tileColumns - 1;
					} else {
						tileColumns = 4;
						startIndex = 108;
						endIndex = startIndex + tileColumns - 1;
					}
					break;
				case 10:
					if (playAni == 0) {
						tileColumns = 4;
						startIndex = 144;
						endIndex = startIndex + tileColumns - 1;
					} else {
						if (mStatus == 1) {
							tileColumns = 4;
							startIndex = 148;
							endIndex = startIndex + tileColumns - 1;
						}
					}
					break;
				default:
					break;
				}
				int frameTime = 200;
				int loopCount = 2;
				isAnimation = true;
				animate(Const.getAnimationTime(tileColumns, frameTime),
						startIndex, endIndex, loopCount,
						new IAnimationListener() {

							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								clearSpecialAction();
								float pX = mPosition[mRow][mColumn][0];
								float pY = mPosition[mRow][mColumn][1];
								setPosition(pX, pY);
								isAnimation = false;
								setFixTiledIndex();
							}
						});
			}

		}

		private void clearSpecialAction() {
			if (GameScene.this.mStatus[mRow][mColumn] != 1 && isSpecialAction) {
				clearShapeModifiers();
				isSpecialAction = false;
			}

		}

		public void setFixTiledIndex() {
			if (GameScene.this.mStatus[mRow][mColumn] != 1) {
				int index = 0;
				stopAnimation();
				clearShapeModifiers();
				setRotation(0);
				float pX = mPosition[mRow][mColumn][0];
				float pY = mPosition[mRow][mColumn][1];
				setPosition(pX, pY);
				isAnimation = false;
				switch (mType) {
				case 0:
					if (mStatus == 0) {
						index = 0;
					} else if (mStatus == 1) {
						index = 5;
					}
					break;
				case 1:
					if (mStatus == 0) {
						index = 15;
					} else if (mStatus == 1) {
						index = 20;
					}
					break;
				case 2:
					if (mStatus == 0) {
						index = 116;
					} else if (mStatus == 1) {
						index = 121;
					}
					break;
				case 3:
					if (mStatus == 0) {
						index = 91;
					} else if (mStatus == 1) {
						index = 96;
					}
					break;
				case 4:
					if (mStatus == 0) {
						index = 134;
					} else if (mStatus == 1) {
						index = 139;
					}
					break;
				case 5:
					if (mStatus == 0) {
						index = 77;
					} else if (mStatus == 1) {
						index = 82;
					}
					break;
				case 6:
					if (mStatus == 0) {
						index = 30;
					} else if (mStatus == 1) {
						index = 35;
					}
					break;
				case 7:
					if (mStatus == 0) {
						index = 45;
					} else if (mStatus == 1) {
						index = 50;
					}
					break;
				case 8:
					if (mStatus == 0) {
						index = 64;
					} else if (mStatus == 1) {
						index = 70;
					}
					break;
				case 9:
					if (mStatus == 0) {
						index = 103;
					} else if (mStatus == 1) {
						index = 108;
					}
					break;
				case 10:
					if (mStatus == 0) {
						index = 143;
					} else if (mStatus == 1) {
						index = 148;
					}
					break;
				default:
					break;
				}

				setCurrentTileIndex(index);
			}
		}

		public void setEggStatus() {
			setFixTiledIndex();
			isFirstUpdate = true;
		}

		public void update() {
			if (GameScene.this.mStatus[mRow][mColumn] == 0 && !isAnimation) {
				if (isFirstUpdate) {
					mRemainUpdate = 5;
					mUpdateTime = System.currentTimeMillis();
					isFirstUpdate = false;
				}
				if (System.currentTimeMillis() - mUpdateTime >= 1000L) {
					mUpdateTime = System.currentTimeMillis();
					mRemainUpdate--;
					if (mRemainUpdate <= 0) {
						setActiveAnimation();
						isFirstUpdate = true;
					}
				}
			}
		}
	}

	private class Tomb extends Sprite {
		private long mCreateTime = 0;
		private boolean isFirst = true;
		private int mRemainUpdate = 0;

		public Tomb(float pX, float pY, float pWidth, float pHeight,
				TextureRegion pTextureRegion) {
			super(pX, pY, pWidth, pHeight, pTextureRegion);
			setScaleCenterY(getHeight());
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (isVisible()) {
				update();
				super.onManagedUpdate(pSecondsElapsed);
			}
		}

		public void update() {
			if (isFirst) {
				// After TOMB_DISAPPEAR_TIME one-second ticks (2 by default), the tomb shrinks to
				// nothing over 2 s and is hidden.
				mRemainUpdate = TOMB_DISAPPEAR_TIME;
				mCreateTime = System.currentTimeMillis();
				isFirst = false;
			}
			if (System.currentTimeMillis() - mCreateTime >= 1000L) {
				mCreateTime = System.currentTimeMillis();
				mRemainUpdate--;
				if (mRemainUpdate <= 0) {
					remove();
					isFirst = true;
				}
			}
		}

		private void remove() {
			addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							if (pItem != null) {
								Tomb tomb = (Tomb) pItem;
								tomb.setVisible(false);
							}
						}
					}, new ScaleModifier(2, 1f, 0f)));
		}
	}
}
