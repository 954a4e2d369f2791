package com.nordelio.games.scene;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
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
import com.nordelio.games.res.Resource;
import java.util.ArrayList;
import java.util.HashMap;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Game scene for a 12-row by 7-column egg grid. It drives the tutorial, the egg and emitter
 * updates, and the pass and game-over checks from a single update handler.
 */
public class GameScene extends F2FScene {

    public enum ChildSceneStatus {
        UNDIFINE, GAME_HELP_DIALOG, GAME_START_DIALOG, GAME_OVER_FAIL, GAME_OVER_OK, GAME_NEXLLEVEL, GAME_PASSALLLEVEL, GAME_PASSALLLEVEL_LITE
    }

    private enum Direction {
        Up, Down, Left, Right, Unknown
    }

    /**
     * A mutable row and column pair on the egg grid. Instances start at -1, -1, which lies outside
     * the grid.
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
     * Holds an entity's type and list index together with its Y position, so the entity can be
     * found again after reordering by Y.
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

    private ParticleCollection bombParticle;
    ImageDialog4Single dialog2;
    public GoldDisappearParticle disappearParticle;
    private ParticleCollection featherParticle;
    public GoldDisappearParticle iceEggBreakParticle;
    private int[][] mClear;
    private ContextMenuScene mContextMenuScene;
    float mDownX;
    float mDownY;
    public int[] mEnableSpecialEgg;
    private FireSnowParticle mFireSnowFollowListParticle;
    private FloatDownParticle mFloatDownParticle;
    public FlurryDataRecord mFlurryData;
    private int[][] mFlurryGroupInfo;
    private FollowListParticle mFollowListParticle;
    public HudMenu mHudMenu;
    private boolean mIsPallAll;
    private float mLastTutorialGoldX;
    private float mLastTutorialGoldY;
    private ChangeableText mLevelUpText;
    private ParticleEntity mParticleEntity;
    private PoisonParticle mPoisonParticle;
    public float[][][] mPosition;
    private Sprite mSpriteLevelUpBg;
    private Egg[][] mSpritePictures;
    private Sprite mSpriteTutorialClick;
    private Sprite mSpriteTutorialFinger;
    private int[][] mStatus;
    private int[][] mTempEggStatus;
    private ChangeableText mTextTempModifire;
    private AnimatedSprite mTutorialSprite;
    private ParticleSystem particleSystem;
    public ArrayList<Bear> mBearList = new ArrayList<Bear>();
    public ArrayList<ZIndexUpdateEntity> mTempBearList = new ArrayList<ZIndexUpdateEntity>();
    public ArrayList<Emitter> mEmitterList = new ArrayList<Emitter>();
    private float mTargetScoreX = 0;
    private float mTargetScoreY = 0;
    private ArrayList<Stump> mStumps = new ArrayList<Stump>();
    private int Layer_Background = 0;
    private int Layer4Bear = 2;
    public boolean isGameOver = false;
    private int remainTime = 0;
    public boolean isTimeLimitedPlaying = false;
    private boolean isNeedCheckSame = true;
    public int mScore = 0;
    public int level = 0;
    public int subLevel = 0;
    public int insideIndex = 0;
    public boolean isFirstPlayGame = true;
    public int mTutorialStatus = 0;
    private boolean isFirstDraw = true;
    public boolean isBonusClick = false;
    private int mStartRow = 0;
    private float mMapScale_Width = 1;
    private float mMapScale_Height = 1;
    private long mUpdateToturialTime = 0;
    private int mToturialTimeIndex = 10;
    private boolean isToturialFirst = false;
    private boolean flag4Tutorial = true;
    private boolean isShowDialog = true;
    private int mTutorialTimeDelay = 6;
    public int mStumpType = Const.mStumpIndex;
    public PropInformationTable mPropInfoTable = new PropInformationTable();
    public AllGameShareTable mF2FShareTable = new AllGameShareTable();
    private ArrayList<Bonus> mSpriteBonus = new ArrayList<Bonus>();
    private int mGroupHint = 1;
    public boolean isFirstUpdateBack = true;
    private boolean isPassLevel = false;
    private long mPassLevelDelay = 0;
    private boolean isFirstCheckPass = true;
    private int mCheckPassRemain = 0;
    private boolean isPass = false;
    private boolean isNextLevelEnable = true;
    private ArrayList<Sprite> mSpriteList = new ArrayList<Sprite>();
    private ArrayList<AnimatedSprite> mAnimatedSpriteList = new ArrayList<AnimatedSprite>();
    private ArrayList<ChangeableText> mTextAddScore = new ArrayList<ChangeableText>();
    private long updateBearLayer = 0;
    private int mGroupIndex = 0;
    private int mMaxGroup = 0;
    public int[] mBearCount4All = { 0, 0, 0, 0 };
    private int[] mBearCount4Dead = { 0, 0, 0, 0 };
    private int[] mBearCount4Emitter = { 0, 0, 0, 0, 0, 0, 0 };
    private int[] mTimeInterval4Emitter = { 0, 0, 0, 0, 0, 0, 0 };
    private ArrayList<Bear> TempBearList = new ArrayList<Bear>();
    int fast_level = 0;
    int fast_insideIndex = 0;
    int fast_group = 0;
    private boolean isFailClearAll = false;
    private boolean isFail = false;
    private long updateGameOver = 0;
    private boolean isGameOver4StoryMode = true;
    private ArrayList<AnimatedSprite> mSpriteExplosion = new ArrayList<AnimatedSprite>();
    private int TOMB_DISAPPEARE_TIME = 2;
    private ArrayList<Tomb> mTombs = new ArrayList<Tomb>();
    private ArrayList<Egg> mRemovedLink = new ArrayList<Egg>();
    private boolean isFirstRandomCreateEgg[] = { true, true, true, true, true, true };
    private int mRemainRandomCreateEgg[] = { 0, 0, 0, 0, 0, 0 };
    private long mUpdateRandomCreateEgg[] = { 0, 0, 0, 0, 0, 0 };
    boolean isCreateEgg = false;
    private int mCurrentCount = 0;
    private int[] flag = new int[Const.MAP_WIDTH];
    private ArrayList<F2FVector> sameArrayList = new ArrayList<F2FVector>();
    public boolean isUpdate = true;
    boolean isReplay = false;
    boolean isNextLevel = false;
    private F2FVector mOriginalVector = new F2FVector(-1, -1);
    private F2FVector mTempVector = new F2FVector(-1, -1);
    private boolean isChildSceneClick = false;
    private int mRow = -1;
    private int mColumn = -1;
    private float mMoveScale = 1;
    float[] sceneTouchDowndata = new float[5];
    float[] sceneTouchMovedata = new float[5];
    float[] sceneTouchUpdata = new float[5];
    private boolean isFirstClick = false;
    private long mDoubleClickTime = 0;
    private int mVectorClear1_Row = -1;
    private int mVectorClear1_Column = -1;
    private int mLastBreakRow = -1;
    private int mLastBreakColumn = -1;
    boolean isTouchMove = false;
    float[] sceneTouchdata_up = new float[3];
    private float ERROR_VALUE_X = 15;
    private float ERROR_VALUE_Y = 15;
    private ArrayList<F2FVector> mTempCheckSame = new ArrayList<F2FVector>();
    private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();
    private ArrayList<Integer> mDiamondCheck = new ArrayList<Integer>();
    private boolean mEnableCreateDiamond = false;
    private ChildSceneStatus mChildStatus = ChildSceneStatus.UNDIFINE;
    private boolean mMenuBackToUp = false;
    private ArrayList<Plastocene> mPlastocenes = new ArrayList<Plastocene>();
    public int mBearId = 0;
    private int mDefendEggId = 100;
    private boolean isLevelUp = false;
    private float mAchievementOriginalX = 0;
    private float mAchievementOriginalY = 0;
    private float mAchievementTargetX = 0;
    private float mAchievementTargetY = 0;
    private float mAchievementTextOriginalX = 0;
    private float mAchievementTextOriginalY = 0;
    private float mAchievementTextTargetX = 0;
    private float mAchievementTextTargetY = 0;
    private boolean showAchievement = false;
    private Sprite mSpriteAchievementBg = null;
    private Sprite mSpriteShareIcon = null;
    private ChangeableText mTextAchievement = null;
    public int mTotalSilver = 0;
    public int mTotalGold = 0;
    public int mGetSilver = 0;
    public int mGetGold = 0;
    private HashMap<Integer, Integer> mLaunchEggs = new HashMap<Integer, Integer>();
    private boolean isFirstUpdateGroup = true;
    private int mGroupDurationIndex = 0;
    private long updateGroupDuration = 0;

    /**
     * The level indexes are read before resources load, because startGame and the tutorial checks
     * depend on them. loadResources must run before startGame, because loadParticle reads the map
     * scale it sets.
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

    public boolean isChildSceneClick() {
        return isChildSceneClick;
    }


    @Override
    public void setChildSceneClick(boolean isChildSceneClick) {
    }

    @Override
    public void onDrawFinsh() {
        // Runs once, on the first finished draw. Clearing isFirstDraw here also lets the update
        // handler start working, so nothing updates before the first frame is shown.
        if (isFirstDraw) {
            if (CommonConst.GAME_MUSIC_ON) {
                mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
            }
            isFirstDraw = false;
        }
    }

    @Override
    public void loadScene() {
        setOnSceneTouchListener(this);
        setTouchAreaBindingEnabled(true);
    }

    private void loadResources() {
        loadSceneSize();
        loadPropInfo();
        loadTmxTiledMap();
    }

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
     * Writes static map sizes that other code reads for positioning, so it must run before any
     * entity is placed.
     */
    private void loadTmxTiledMap() {
        CommonConst.MAP_ARRAY_Y = 12;
        CommonConst.MAP_ARRAY_X = 7;

        // The map is 448 x 768 at scale 1, which is 7 columns x 64 and 12 rows x 64.
        CommonConst.MAP_TILE_WIDTH = 64 * mMapScale_Width;
        CommonConst.MAP_TILE_HEIGHT = 64 * mMapScale_Height;

        CommonConst.MAP_WIDTH = 448 * mMapScale_Width;
        CommonConst.MAP_HEIGHT = 768 * mMapScale_Height;

        // Leftover width is split into MAP_ARRAY_X + 1 equal gaps: one before each column and one
        // after the last. For example, a 480-wide camera gives (480 - 448) / 8 = 4 px per gap.
        Const.OFFSET_X = (CommonConst.CAMERA_WIDTH - CommonConst.MAP_TILE_WIDTH * CommonConst.MAP_ARRAY_X)
                / (CommonConst.MAP_ARRAY_X + 1);
        // Leftover height is split evenly above and below the map. For example, an 800-high camera
        // gives (800 - 768) / 2 = 16.
        Const.OFFSET_Y = (CommonConst.CAMERA_HEIGHT - CommonConst.MAP_TILE_HEIGHT * CommonConst.MAP_ARRAY_Y) / 2;
    }

    private void loadSceneSize() {
        mMapScale_Width = 1;
        mMapScale_Height = 1;
        // mMoveScale takes the width scale only when both scales are below 1. With both set to 1
        // here, it is 1.
        if ((mMapScale_Width >= 1) || (mMapScale_Height >= 1)) {
            mMoveScale = 1;
        } else {
            mMoveScale = mMapScale_Width;
        }
    }

    private void startGame() {
        
        initializeGameSettings();
        initializeHudScene();
        initializeEntity();
        initializeFlurry();
        loadParticle();
        loadHelp();
        onShopStart();
        mContext.getEngine().enableVibrator(mContext);

        // This is registered last so that every particle system and entity it touches already
        // exists when the first update runs.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                if (!isFirstDraw) {
                    mFollowListParticle.updateFollowParictile();
                    mFireSnowFollowListParticle.updateFollowParictile();
                    // Bear layers are re-sorted at most once per 1000 ms of wall-clock time, not
                    // on every frame.
                    if ((System.currentTimeMillis() - updateBearLayer) >= 1000) {
                        updateBearLayer = System.currentTimeMillis();

                        updateBearLayers();
                    }
                    if (!isGameOver) {
                        // Pass checks and prop touches keep running while a level-pass delay is
                        // pending. Input, egg creation, matching, emitters and the tutorial stop
                        // once isPassLevel is set.
                        checkPass();
                        checkPropOnAreaTouch();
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
                        // The return to the upper scene is only attempted while isUpdate is true.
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

    public void doProcessTutorialClearGold() {
        // Only applies to tutorial step 3 of the first level in mode 0.
        if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus == 3) {
            // The sprite is built once and stays hidden. Later calls only replay its animation.
            if (mTutorialSprite == null) {
                TiledTextureRegion pBreakRegion = mContext.mResource
                        .getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_BIRD.mKey);
                // The region is cloned so this sprite's frame changes do not move the frames of
                // other sprites that share the region.
                mTutorialSprite = new AnimatedSprite(0, 0, pBreakRegion.clone());
                getTopLayer().addEntity(mTutorialSprite);
                mTutorialSprite.setVisible(false);
            }
            // This runs one pass at 250 ms per frame. When it ends, the bonus appears where the
            // tutorial gold was cleared.
            mTutorialSprite.animate(250, 1, new AnimatedSprite.IAnimationListener() {
                @Override
                public void onAnimationEnd(AnimatedSprite paramAnimatedSprite) {
                    createBonus(mLastTutorialGoldX, mLastTutorialGoldY, 0);
                }
            });
            isToturialFirst = false;
            // 200 is far past every step threshold (the largest is mTutorialTimeDelay + 2 = 8), so
            // the next check in showTutorial fires without waiting for the timer.
            mToturialTimeIndex = 200;
        }
    }

    private void showTutorial() {
        // The tutorial runs only on the first level in mode 0, until mTutorialStatus reaches 5.
        if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus != 5) {
            // Restarts the per-step counter. This first pass does not evaluate the step.
            if (isToturialFirst) {
                mToturialTimeIndex = 0;
                mUpdateToturialTime = System.currentTimeMillis();
                isToturialFirst = false;
            } else {
                // The counter advances by one per whole second elapsed, so the thresholds below
                // are in seconds.
                if ((System.currentTimeMillis() - mUpdateToturialTime) >= 1000) {
                    mUpdateToturialTime = System.currentTimeMillis();
                    mToturialTimeIndex++;
                }
                switch (mTutorialStatus) {
                    case 0:
                        // Step 0 waits mTutorialTimeDelay + 2 = 8 seconds. The other steps wait 7.
                        if (mToturialTimeIndex >= (mTutorialTimeDelay + 2)) {
                            // The help egg and dialog are created only while isShowDialog is true.
                            // After that, only the finger hint repeats.
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(0);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            // Restarting the count makes the finger hint repeat on every threshold
                            // period until the step changes.
                            isToturialFirst = true;
                        }
                        break;
                    case 1:
                        if (mToturialTimeIndex >= (mTutorialTimeDelay + 1)) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(1);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isToturialFirst = true;
                        }
                        break;
                    case 2:
                        // Step 2 also needs flag4Tutorial before it shows anything.
                        if (mToturialTimeIndex >= (mTutorialTimeDelay + 1) && flag4Tutorial) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(2);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isToturialFirst = true;
                        }
                        break;
                    case 3:
                        if (mToturialTimeIndex >= (mTutorialTimeDelay + 1)) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(3);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isToturialFirst = true;
                        }
                        break;
                    case 4:
                        if (mToturialTimeIndex >= (mTutorialTimeDelay + 1)) {
                            if (isShowDialog) {
                                createHelpEgg();
                                showTutorialDialog(4);
                                isShowDialog = false;
                            }
                            showFingerMove();
                            isToturialFirst = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Outside the tutorial, a double click is always allowed. During the tutorial it is refused
     * with a sound, except at step 4.
     */
    private boolean checkDoubleClickEgg() {
        boolean f = true;

        if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus != 5) {
            if (mTutorialStatus == 4) {
                // At step 4 the double click must be on row 0, column 3, and on the same cell
                // recorded in mVectorClear1. Success sets the status to 5, which ends the
                // tutorial.
                if ((mOriginalVector.mRow == 0 && mOriginalVector.mColumn == 3)
                        && ((mVectorClear1_Row == mOriginalVector.mRow) && (mVectorClear1_Column == mOriginalVector.mColumn))) {
                    mTutorialStatus = 5;
                    f = true;
                } else {
                    if (CommonConst.GAME_MUSIC_ON) {
                        mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                    }
                    f = false;
                }
            } else {
                if (CommonConst.GAME_MUSIC_ON) {
                    mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                }
                f = false;
            }
        } else {
            f = true;
        }
        return f;
    }

    /**
     * Decides whether a swipe is allowed during the tutorial. Outside the tutorial, and at step 3
     * or any other unlisted step, every swipe is allowed.
     */
    private boolean checkCustomAction(Direction pDirection) {
        boolean f = true;
        if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0 && mTutorialStatus != 5) {
            switch (mTutorialStatus) {
                case 0:
                    // Step 0 accepts only a right swipe from row 0, column 0.
                    if (mOriginalVector.mRow == 0 && mOriginalVector.mColumn == 0 && pDirection == Direction.Right) {
                        f = true;
                        return f;
                    } else {
                        if (CommonConst.GAME_MUSIC_ON) {
                            mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                        }
                        f = false;
                        return f;
                    }
                case 1:
                    // Step 1 accepts only an up swipe from row 1, column 2.
                    if (mOriginalVector.mRow == 1 && mOriginalVector.mColumn == 2 && pDirection == Direction.Up) {
                        f = true;
                        return f;
                    } else {
                        if (CommonConst.GAME_MUSIC_ON) {
                            mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                        }
                        f = false;
                        return f;
                    }
                case 2:
                    // Step 2 accepts an up swipe from any row in columns 2 to 4.
                    if ((mOriginalVector.mColumn >= 2 && mOriginalVector.mColumn <= 4) && pDirection == Direction.Up) {
                        f = true;
                        return f;
                    } else {
                        if (CommonConst.GAME_MUSIC_ON) {
                            mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                        }
                        f = false;
                        return f;
                    }
                // Step 4 refuses all swipes, so only the double click in checkDoubleClickEgg can
                // advance it.
                case 4:
                    if (CommonConst.GAME_MUSIC_ON) {
                        mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
                    }
                    f = false;
                    return f;
                default:
                    break;
            }
        }
        return f;
    }
}
