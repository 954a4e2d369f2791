/*
 * Builds one of two screens, chosen by Const.GAME_MODE_SCENE. Value 0 gives a paged grid of
 * sub-levels: tapping an enabled unit stores the choice and switches the activity to GAME_STORAGE.
 * Value 2 gives a handbook with three tabs, for figure cards, achievement progress and a ranking
 * list. Both screens share the back button, the isButtonClick touch lock that opens after the
 * first drawn frame, and backToMenu. The grid pages ten units at a time through buttons or
 * horizontal swipes, and plays a one-off unlock shake. The handbook routes every view change
 * through showFrame, which toggles visibility and touch areas and releases the
 * isHandBookButtonClick lock taken by tab, icon and paging taps.
 */
package com.nordelio.games.scene;

import android.content.res.Resources;
import android.util.Log;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FVector;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.SubLevelUnit;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.ranking.HighScoreRecords;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.RankingScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.entity.FloatDownParticle;
import com.nordelio.games.entity.UnlockSublevelParticle;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource.FONT;
import com.nordelio.games.res.Resource.SOUNDTURE;
import com.nordelio.games.res.Resource.TEXTURE;
import com.nordelio.games.res.Resource.TILEDTURE;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.TickerText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.Path;
import org.anddev.andengine.util.modifier.IModifier;

public class SubLevelScene extends F2FScene{

	private TextureRegion mTRBG;

	private TiledTextureRegion mTRSubLevelUnit;

	private UnlockSublevelParticle mUnlockSublevelParticle;

	private int mLevelIndex = 1;

	/**
	 * 底层的三个Layer
	 */
	private final int Layer_Zero = 0;
	/**
	 * Layer indices passed to getLayer: grid units, the background and the page dots go on layer
	 * zero, and the unit numbers and level banner go on layer one above them.
	 */
	private final int Layer_One = 1;
	/**
	 * 当前级别的子关卡
	 */
	private int sublevel = 0;

	/**
	 * 每个页面关卡的行列数
	 */
	private int insideLevelCount;
	/**
	 * Grid column count; initializeSubLevelInfo overwrites it with the number that fits the camera
	 * width, and the default of 4 survives only if ten units plus gaps still fit.
	 */
	private int columnCount = 4;
	/**
	 * One LevelEntity per sub-level, indexed like mSpriteSubLevels and mLevelProperty; its
	 * getIsEnable flag decides the unit's tile, number colour and whether a tap launches the
	 * level.
	 */
	private ArrayList<LevelEntity> levelList = new ArrayList<LevelEntity>();
	/**
	 * 当前页面的索引
	 */
	private int mCurrentIndex = 0;

	/**
	 * 向上滚动和向下滚动的按钮,侧轴坐标
	 */
	private float mLeftButtonX = CommonConst.CAMERA_WIDTH / 2; // 向上滚动页面
	/**
	 * Both x values start at the screen centre and are replaced by initializePoint only when there
	 * is at least one page; mPointCenterY is the vertical centre of the page dots, used to align
	 * the page buttons.
	 */
	private float mRightButtonX = CommonConst.CAMERA_WIDTH / 2; // 向下滚动页面
	private float mPointCenterY = 0;

	/**
	 * 子关卡单位
	 */
	private AnimatedSprite[] mSpriteSubLevels;
	/**
	 * mLevelProperty holds the number label for each unit; updateStatus enables only the labels of
	 * the current page.
	 */
	private SubLevelUnit[] mLevelProperty;
	private TiledTextureRegion mTRUpPage;
	private TiledTextureRegion mTRDownPage;

	/**
	 * 所有页面的页数(成就和子关卡分页共用)
	 */
	private int mPageCount = 0;

	/**
	 * 所有子关卡的指示点
	 */
	private AnimatedSprite[] mSpritePoint;
	/**
	 * mSpritePoint is sized by insideLevelCount but only its first mPageCount slots are filled,
	 * one dot per page.
	 */
	private TiledTextureRegion mTTRPoint;

	/**
	 * Previous-page and next-page buttons; updateStatus shows tile 1 on them at the first or last
	 * page and tile 0 otherwise.
	 */
	private AnimatedSprite mUpSprite;
	private AnimatedSprite mNextSprite;
	CommonAnimatedSprite mSpriteBack;
	Sprite mSpriteGold;
	/**
	 * Replaced wholesale in loadTexture by the digit array from the common resources, so these ten
	 * initial slots are never filled.
	 */
	private TextureRegion[] mTRLevelIndex = new TextureRegion[10];

	/**
	 * Press point of the current career-mode touch; mReleaseX and mReleaseY hold the release point.
	 */
	private float mPressX = 0;
	private float mPressY = 0;
	private float mReleaseX = 0;
	private float mReleaseY = 0;

	/* 手册部分 */
	private final int FRAME_HAND_BOOK = 0;
	/**
	 * Values held by mFrameIndex; FRAME_CAPTION is the figure detail overlay drawn over the
	 * handbook page.
	 */
	private final int FRAME_ACHIEVEMENT = 1;
	private final int FRAME_RANKING_LIST = 2;
	private final int FRAME_CAPTION = 3;

	/**
	 * Current handbook view, written only by showFrame and by backToMenu just before it calls
	 * showFrame.
	 */
	private int mFrameIndex = 0;

	/**
	 * Set to false by the first onDrawFinsh, which is also the moment isButtonClick first opens.
	 */
	private boolean isFirstDraw = true;

	private AnimatedSprite mSpriteIllustration;
	private AnimatedSprite mSpriteAchievement;
	private AnimatedSprite mSpriteRankinglist;

	/**
	 * Drag anchor for the handbook: reset on ACTION_DOWN and moved to the current point each time
	 * the drag changes direction, so distances are measured from the last turn.
	 */
	private float mLastTouchX = 0;
	private float mLastTouchY = 0;
	private int mLastDirection = -1;
	private int mCurrentDirection = -1;
	/**
	 * Minimum movement in pixels, along the dominant axis, before a handbook drag counts as a
	 * direction.
	 */
	private float ERROR_VALUE_X = 5;
	private float ERROR_VALUE_Y = 5;

	/**
	 * Direction codes for doTouchMove; DIRECTION_UP means the y value grew, that is the finger
	 * moved down the screen, and maps to the previous achievement page.
	 */
	private final int DIRECTION_RIGHT = 3;
	private final int DIRECTION_LEFT = 2;
	private final int DIRECTION_UP = 1;
	private final int DIRECTION_DOWN = 0;

	/**
	 * Read and written only by loadNextFrame, which keeps it within 0..2.
	 */
	private int mCurrentFrame = 0;

	/**
	 * Both scales are reset to 1 by loadSceneSize, so every size multiplied by them stays in
	 * unscaled units.
	 */
	private float mMapScale_Width = 1;
	private float mMapScale_Height = 1;

	/**
	 * Lock for career mode and the back button. isHandBookButtonClick below is a separate lock for
	 * the handbook tabs, icons and achievement paging.
	 */
	private boolean isButtonClick = true;

	/**
	 * Full-screen backgrounds: the handbook picture, the achievement page, and the shade laid
	 * under an opened figure card.
	 */
	private Sprite mSpriteHandBookBg = null;
	private Sprite mSpriteAchievementBg = null;
	private Sprite mSpriteShadeBg = null;

	
	/**
	 * 资料卡部分
	 */
	private final int TYPE_ALL_COUNT = 15;
	/**
	 * Figure card indices; each equals the icon's tile index, the detail figure's tile index and
	 * its place in mIcons, which TYPE_ALL_COUNT sizes.
	 */
	private final int TYPE_FIGURE_1 = 0;
	private final int TYPE_FIGURE_2 = 1;
	private final int TYPE_FIGURE_3 = 2;
	private final int TYPE_FIGURE_4 = 3;
	private final int TYPE_FIGURE_5 = 4;
	private final int TYPE_FIGURE_6 = 5;
	private final int TYPE_FIGURE_7 = 6;
	private final int TYPE_FIGURE_8 = 7;
	private final int TYPE_FIGURE_9 = 8;
	private final int TYPE_FIGURE_10 = 9;
	private final int TYPE_FIGURE_11 = 10;
	private final int TYPE_FIGURE_12 = 11;
	private final int TYPE_FIGURE_13 = 12;
	private final int TYPE_FIGURE_14 = 13;
	private final int TYPE_FIGURE_15 = 14;

	/**
	 * The figure detail overlay; mIcons holds the fifteen clickable handbook icons, and btnList
	 * collects the same icon sprites so setBtnScale can reach them all.
	 */
	private CaptionEntity mSpriteFigure = null;
	private HandBookIcon[] mIcons = new HandBookIcon[TYPE_ALL_COUNT];
	ArrayList<AnimatedSprite> btnList = new ArrayList<AnimatedSprite>();

	/**
	 * 还原除当前按钮外所有资料卡按钮的缩放
	 */
	public void setBtnScale(AnimatedSprite pTouchSprite){
		// Every icon except the touched one goes back to scale 1, so at most one icon is shown
		// enlarged; equals is called on the sprites, which compares identity unless a subclass
		// overrides it.
		for(int i = 0; i < btnList.size(); i++){
			if(!btnList.get(i).equals(pTouchSprite))
				btnList.get(i).setScale(1);
		}
	}
	// 成就
	private int mAchievementTotalCount = Const.ACHIEVEMENT_CONDITION.length;
	/**
	 * Four achievement cards per page; loadAchievement and updateAchievementStatus both use this
	 * to map card i to page i / 4.
	 */
	private int mAchievementsPerPage = 4; // 每页4个成就条目
	private AnimatedSprite mAchievementButtonUp;
	private AnimatedSprite mAchievementButtonNext;
	/**
	 * One AchievementInfo per entry of Const.ACHIEVEMENT_CONDITION, in the same order;
	 * showAchievement and updateAchievementStatus read exactly mAchievementTotalCount entries.
	 */
	private ArrayList<AchievementInfo> mAchievement = new ArrayList<AchievementInfo>();
	/**
	 * Zero-based achievement page, changed only when a page-turn animation in buttonClick
	 * finishes.
	 */
	private int mAchievementCurrentIndex = 0;
	private ChangeableText mAchievementTextTitle;

	// 排行榜部分
	private RankingScene mRankingScene;
	/**
	 * Set by initializeHandBook when coming from the arena with a rank below 100; copied into the
	 * ranking scene when it is built.
	 */
	private boolean isGetNameFromInput = false;

	// 控制按钮点击是否可点击
	private boolean isHandBookButtonClick = true;

	/**
	 * Gold total shown next to mSpriteGold; setTotalScore refreshes its text and re-centres it.
	 */
	private ChangeableText mTotalGold;

	// 显示的资料卡索引0-14
	private int mSelectedCaptionIndex = 0;

	// 解锁子关卡动画
	private int mUnlockUnitIndex = 0;
	/**
	 * The unlocking unit's index and its resting position, kept so the shake path can start there
	 * and the sprite can be put back when the shake ends.
	 */
	private float mUnlockUnit_original_x = 0;
	private float mUnlockUnit_original_y = 0;

	/**
	 * Persistent gold total and achievement counters, loaded from the activity by
	 * loadShareTableInfo and loadPropTableInfo.
	 */
	public AllGameShareTable mF2FShareTable = new AllGameShareTable();
	public PropInformationTable mPropInfo = new PropInformationTable();

	// 每页10个子关卡单位的坐标
	private float[][] mPosition = new float[10][2];

	/**
	 * Sets up the screen for the mode in Const.GAME_MODE_SCENE. The back button is built first
	 * because loadButtons positions the handbook tabs from it. It is added to the top layer only
	 * after the mode content, so it is drawn over the handbook shade and can close an open figure
	 * card. Modes other than 0 and 2 get only the back button and the shop button.
	 */
	public SubLevelScene(F2FGameActivity pContext) {
		super(3, pContext);
		mLevelIndex = Const.GAME_MODE_SCENE;
		loadSceneSize();
		initializeButton();
		if (mLevelIndex == 0)// career mode
		{
			loadSubLevelScene();
		}else if (mLevelIndex == 2) // handbook mode
		{
			initializeHandBook();
		}

		this.getTopLayer().addEntity(mSpriteBack);

		// shop share
		ShopButton shopButton = new ShopButton();
		shopButton.showShop(mContext,this,1,"SubLevelScene");
	}

	/**
	 * Opens the isButtonClick lock once, after the first frame is drawn, so taps and swipes
	 * landing before the screen appears are only passed to the base class.
	 */
	@Override
	public void onDrawFinsh() {
		if (isFirstDraw) {
			isButtonClick = false;
			isFirstDraw = false;
		}
	}

	/**
	 * Dispatches raw touches. While isButtonClick is set, everything goes straight to the base
	 * class. In career mode, a press and release less than MIN_TOUCH_DEFAULT apart horizontally is
	 * a tap, and a larger gap is a page swipe. In handbook mode, touches are ignored on the
	 * caption overlay and while a handbook animation runs. Otherwise the ranking tab feeds touches
	 * to the ranking scene before drag tracking, and the other tabs track drags directly.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if(isButtonClick)
			return super.onSceneTouchEvent(pSceneTouchEvent);
		if (mLevelIndex == 0 && !isButtonClick) //career mode
		{
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				mPressX = pSceneTouchEvent.getX();
				mPressY = pSceneTouchEvent.getY();
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				mReleaseX = pSceneTouchEvent.getX();
				mReleaseY = pSceneTouchEvent.getY();
				if (Math.abs(mPressX - mReleaseX) < CommonConst.MIN_TOUCH_DEFAULT * mMapScale_Width) {
					// Pages after the first reuse the first page's ten positions and checkInTouch
					// ignores visibility, so the first hit is always a sprite in 0..9. onAreaTouch
					// then adds the page offset: a tap on the second slot of page 2 matches j = 1
					// and launches unit 21.
					for (int j = 0; j < insideLevelCount; j++) {
						if ((mSpriteSubLevels[j] != null)
								&& (checkInTouch(mSpriteSubLevels[j], mPressX,
										mPressY))
								&& (checkInTouch(mSpriteSubLevels[j], mReleaseX,
										mReleaseY))) {
							onAreaTouch(j);
							return super.onSceneTouchEvent(pSceneTouchEvent);
						}
					}
				} else {
					// Swipe: release to the right of the press goes to the previous page, and
					// anything else goes to the next page; for example, press x 300 and release x
					// 120 calls doNext.
					if (Math.abs(mPressX - mReleaseX) >= CommonConst.MIN_TOUCH_DEFAULT * mMapScale_Width) {
						doUpDown(mPressX, mReleaseX);
					}
				}
			}
		} else if (mLevelIndex == 2) //handbook mode
		{
			if (mFrameIndex == FRAME_CAPTION || isHandBookButtonClick) {
				return super.onSceneTouchEvent(pSceneTouchEvent);
			}
			if(mRankingScene !=null && mFrameIndex == FRAME_RANKING_LIST){


				// ACTION_DOWN always reaches the ranking scene and resets the drag anchor. Later
				// events reach drag tracking only when the ranking scene returns true for them.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mRankingScene.onSceneTouchEvent(pSceneTouchEvent);
					mLastTouchX = pSceneTouchEvent.getX();
					mLastTouchY = pSceneTouchEvent.getY();
					mLastDirection = -1;
					mCurrentDirection = -1;
				} else if (mRankingScene.onSceneTouchEvent(pSceneTouchEvent)) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						doTouchMove(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
					}
				}

			}else{

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mLastTouchX = pSceneTouchEvent.getX();
					mLastTouchY = pSceneTouchEvent.getY();
					mLastDirection = -1;
					mCurrentDirection = -1;
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					doTouchMove(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
				}

			}
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	/**
	 * Classifies a handbook drag by its dominant axis, measured from the last anchor. A horizontal
	 * drag only records its direction. A vertical drag on the achievement tab turns the page once
	 * for each new direction, because recordLastAction succeeds only when the direction differs
	 * from the last one recorded. For example, dragging down 30 pixels turns back one page, and
	 * continuing down turns nothing more until the drag reverses.
	 */
	private void doTouchMove(float target_x, float target_y) {

		float distance_x = Math.abs(target_x - mLastTouchX);
		float distance_y = Math.abs(target_y - mLastTouchY);

		if (distance_x > distance_y && distance_x > ERROR_VALUE_X) // 确定是水平滑动操作
		{
			if ((target_x - mLastTouchX) >= 0)
				mCurrentDirection = DIRECTION_RIGHT;
			else
				mCurrentDirection = DIRECTION_LEFT;

			if (recordLastAction(target_x, target_y)) {
			}
		} else if ((mFrameIndex == FRAME_ACHIEVEMENT)
				&& (distance_x < distance_y)
				&& (distance_y > ERROR_VALUE_Y)) // 成就页面的垂直滑动翻页
		{

			if ((target_y - mLastTouchY) >= 0)
				mCurrentDirection = DIRECTION_UP;
			else
				mCurrentDirection = DIRECTION_DOWN;

			if (recordLastAction(target_x, target_y)) {
				// No turn past the first page going back, or past the last page going forward;
				// every other case animates the matching page button through buttonClick.
				if ((mAchievementCurrentIndex == 0)
						&& (mCurrentDirection == DIRECTION_UP)) {
				} else if ((checkIsLastPageH(mAchievementCurrentIndex))
						&& (mCurrentDirection == DIRECTION_DOWN))
				{
				} else {
					buttonClick(mCurrentDirection == DIRECTION_UP);
				}
			}
		}
	}

	/**
	 * Steps mCurrentFrame by one and shows that frame. When the step leaves 0..2 the value is
	 * clamped back and no frame is shown, so for example a next step from 2 leaves the view
	 * unchanged.
	 */
	private void loadNextFrame(boolean isNext) {
		if (isNext) {
			mCurrentFrame++;
		} else {
			mCurrentFrame--;
		}

		if (mCurrentFrame < 0){
			mCurrentFrame = 0;
		}else if (mCurrentFrame > 2){
			mCurrentFrame = 2;
		}else{
			showFrame(mCurrentFrame);
		}

	}

	/**
	 * Returns true only when the current direction differs from the last recorded one, and then
	 * moves the anchor to the current point, so the next distances are measured from where the
	 * drag turned.
	 */
	private boolean recordLastAction(float target_x, float target_y) {
		boolean isChange = false;
		if (mCurrentDirection != mLastDirection) {
			mLastTouchX = target_x;
			mLastTouchY = target_y;
			mLastDirection = mCurrentDirection;
			isChange = true;
		}

		return isChange;

	}

	/**
	 * Nothing is loaded here; the constructor builds the whole scene.
	 */
	@Override
	public void loadScene() {
	}

	/**
	 * Fixes both scale factors at 1 before any sprite is sized, since initializeButton and all
	 * later layout multiply by them.
	 */
	private void loadSceneSize() {
		mMapScale_Width = 1;
		mMapScale_Height = 1;
	}

	// 初始化按钮
	private void initializeButton() {
		// Places the back button at a fifth of its width from the left edge and 1.2 heights above
		// the bottom. Its touch takes isButtonClick and plays the click sound once, then passes
		// the touch to CommonAnimatedSprite, whose doAction calls backToMenu. The idle loop
		// animation runs only in handbook mode, while the click animation range is set for both
		// modes.
		TiledTextureRegion mTRBack = mContext.commonResource
		.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_ARROW.mKey);

		float width = mTRBack.getTileWidth() * mMapScale_Width;
		float height = mTRBack.getTileHeight() * mMapScale_Height;
		// 返回
		float back_original_x = width * 0.2f;
		float back_original_y =  CommonConst.CAMERA_HEIGHT - 1.2f * height;
		mSpriteBack = new CommonAnimatedSprite(back_original_x, back_original_y,
				width, height, mTRBack.clone()) {
			@Override
			public void doAction() {
				backToMenu();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if(!isButtonClick){
					isButtonClick = true;
					if (CommonConst.GAME_MUSIC_ON) {
						mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON_CLICK);
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

		};
		int startIndex = mContext.commonResource.mNormal_Left_Start_Index;
		int endIndex = mContext.commonResource.mNormal_Left_End_Index;
		if (mLevelIndex == 2){
			mSpriteBack.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					startIndex, endIndex, true);
		}
		startIndex = mContext.commonResource.mClick_Left_Start_Index;
		endIndex = mContext.commonResource.mClick_Left_End_Index;
		mSpriteBack.setTouchAnimationParameter(
				CommonConst.ANIMATION_DURATION_CLICK,

				startIndex, endIndex, 0);
		this.registerTouchArea(mSpriteBack);
	}

	/**
	 * Builds the handbook in dependency order. Both tables are loaded before checkTotalGold
	 * updates and saves the gold tiers, and before loadAchievement reads the counters. The arena
	 * checks set isGetNameFromInput before loadRankingList copies it. showFrame runs last because
	 * it touches the buttons, shade and caption entity built just before. Coming from the arena
	 * with rank index no, values 0..9 also get the particle effect and a share dialog naming rank
	 * no + 1, and values 0..99 enable name input.
	 */
	private void initializeHandBook() {
		enableSceneTouch(); 				// 场景的触摸事件
		loadShareTableInfo();
		loadPropTableInfo();				// 成就系统
		checkTotalGold();
		loadFigureCaption();				// 资料模块
		loadAchievement();
		if(Const.mFromArenaToRanking && Const.LAST_ARENA_HIGHSCORE_NO >= 0 ){
			int no = Const.LAST_ARENA_HIGHSCORE_NO;
			if (no >= 0 && no < 100) {
				if (no >= 0 && no < 10) {
					loadRankingParticle();	// 排行榜系统
					shareIntoRanking(no+1);
				}
				isGetNameFromInput = true;
			}

		}
		// 加载排行对话框
		loadRankingList();
		loadButtons();
		loadCaptionDetail(); 				// 详细信息

		if(Const.mFromArenaToRanking){
			// The arena flag is consumed here, so only this entry opens on the ranking tab and
			// later entries open on the figure cards.
			Const.mFromArenaToRanking = false;
			showFrame(FRAME_RANKING_LIST);
		}else
			showFrame(FRAME_HAND_BOOK);

		// Drives mRankingScene.update once per engine update for as long as the scene is
		// registered.
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}
			@Override
			public void onUpdate(float pSecondsElapsed) {
				updateRanking();
			}
		});
	}

	/**
	 * Starts the floating particle effect for a top-ten arena result; the effect object is not
	 * kept.
	 */
	private void loadRankingParticle(){
		TextureRegion pParticleRegion = mContext.mResource.getTextureRegionByKey(TEXTURE.EFFECT_PARTICLE2.mKey);
		TiledTextureRegion pBreakRegion = mContext.mResource.getTiledTextureRegionByKey(TEXTURE.EFFECT_BIRD.mKey);
		FloatDownParticle mParticleEntity = new FloatDownParticle(this,pParticleRegion,pBreakRegion,1,5);
		mParticleEntity.showParticle(true);
	}

	/**
	 * Builds the share dialog for an arena rank. pNo is the 1-based rank, and it fills the format
	 * string str_share_ranking_name. The dialog is attached as a child scene with AndEngine's
	 * modal update and modal touch flags set, so this scene's updates and touches are held back
	 * while the dialog is open.
	 */
	private void shareIntoRanking(int pNo){
		TextureRegion mTRBg = mContext.mResource.getTextureRegionByKey(TEXTURE.SHOP_SHARE_BG.mKey);
		TextureRegion sharebutton = mContext.mResource.getTextureRegionByKey(TEXTURE.SHOP_SHARE_BUTTON.mKey);
		TextureRegion closebutton = mContext.mResource.getTextureRegionByKey(TEXTURE.SHARE_CLOSE.mKey);
		Font mTitleFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_TITLE.mKey);
		Font mContentFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_CONTENT.mKey);
		String pText = mContext.getResources().getString(R.string.str_share_ranking_name);
		String pContent = mContext.getResources().getString(R.string.str_share_ranking_content);
		int picId = R.drawable.ranking;
		TextureRegion tr = mContext.mResource.getTextureRegionByKey(TEXTURE.SHARE_RANKING.mKey);
		pText = String.format(pText, pNo);
		Dialog4Share d4s = new Dialog4Share(this,mContext.getEngine().getCamera(),mContext,mTRBg,tr,closebutton,sharebutton,mTitleFont,mContentFont,pText,pContent,picId);
		this.setChildScene(d4s, false, true, true);
	}

	/*
	 * 更新排行版
	 */
	private void updateRanking(){
		// Null until loadRankingList runs, so an update before that does nothing.
		if(mRankingScene != null )
			mRankingScene.update();
	}

	/*
	 * 加载排行版
	 */
	private void loadRankingList() {

		// Builds the ranking view and lays out its parts at fixed design coordinates passed
		// through Utils.getWidth and Utils.getHeight. Local and global variants share one position
		// for the title, switch buttons and last-record row, so only one of each pair is
		// presumably visible at a time through RankingScene. The empty HighScoreRecord and
		// HighScoreRecords objects are passed as initial content, and list rows are spaced
		// Utils.getHeight(70) apart.
		Font mTitleFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_TITLE.mKey);
		Font mContentFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_CONTENT.mKey);

		String localTitle = mContext.getResources().getString(R.string.str_rankinglist_local_title);
		String globalTitle =  mContext.getResources().getString(R.string.str_rankinglist_global_title);

		TextureRegion mTRLocalBg = mContext.mResource.getTextureRegionByKey(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey);
		TextureRegion mTRGlobalBg = mContext.mResource.getTextureRegionByKey(TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mKey);
		TextureRegion mTRFrameOut = mContext.mResource.getTextureRegionByKey(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey);

		//local and global button
		TiledTextureRegion mTRButton = mContext.mResource.getTiledTextureRegionByKey(TEXTURE.HANDBOOK_HIGHSCORE_BUTTON.mKey);

		mRankingScene = new RankingScene(mContext,this,0,1,mTitleFont,mContentFont,
				localTitle,globalTitle,mTRLocalBg,mTRGlobalBg,mTRFrameOut,mTRButton,2);
		mRankingScene.isGetNameFromInput = isGetNameFromInput;

		float px  = 0;
		float py = 0;
		float distanceY = Utils.getHeight(70);
		// back ground
		mRankingScene.loadBackGroundInside(px,py);
		mRankingScene.loadBackGroundOutSide(px,py);

		// local title & global title
		px = Utils.getWidth(20);
		py = Utils.getHeight(100);
		mRankingScene.loadRecordTitle(px, py,new HighScoreRecord());
		py = Utils.getHeight(25);
		mRankingScene.loadLocalTitle(px, py,true);
		mRankingScene.loadGlobalTitle(px, py, true);

		// local button & global button
		px = Utils.getWidth(10);
		py = Utils.getHeight(630);
		mRankingScene.loadLocalButton(px,py);
		mRankingScene.loadGlobalButton(px, py);

		// update button
		px = Utils.getWidth(300);
		mRankingScene.loadUpdateButton(px, py);

		// last record
		px = Utils.getWidth(25);
		py = Utils.getHeight(545);
		mRankingScene.loadLocalLastRecord(px, py,new HighScoreRecord());
		mRankingScene.loadGlobalLastRecord(px, py,new HighScoreRecord());

		// ranking list
		px = Utils.getWidth(25);
		py = Utils.getHeight(135);
		mRankingScene.loadRankingList(px, py, distanceY, 6,
				new HighScoreRecords(),new HighScoreRecords());

	}

	/*
	 * 点击资料卡后,加载详细信息
	 */
	private void loadCaptionDetail() {
		// The shade is added to the top layer after the icons and tabs, so it is drawn over them.
		// The caption entity is created afterwards, so its figure and texts are drawn over the
		// shade.
		TextureRegion mTRShadeBg = mContext.mResource.getTextureRegionByKey(TEXTURE.HANDBOOK_BG_SHADE.mKey);
		mSpriteShadeBg = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, mTRShadeBg);
		this.getTopLayer().addEntity(mSpriteShadeBg);

		mSpriteFigure = new CaptionEntity();
		mSpriteFigure.initialize();
	}

	/*
	 * 加载资料卡
	 */
	private void loadFigureCaption() {
		// Places the fifteen icons from fixed centre points in five rows of three. Subtracting
		// half the tile size turns each centre into the top-left corner AnimatedSprite expects:
		// with an 80 by 60 tile, icon 0 at centre (90, 125) is placed at (50, 95). Icons 3 and 4
		// swap columns, so index 3 sits in the middle of its row and index 4 on the left.
		TextureRegion mTRHandBookBG = mContext.mResource.getTextureRegionByKey(TEXTURE.HANDBOOK_BG_ILLUSTRATION.mKey);
		mSpriteHandBookBg = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, mTRHandBookBG);
		this.getBottomLayer().addEntity(mSpriteHandBookBg);

		TiledTextureRegion icon = mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.HANDBOOK_ICON.mKey);
		float width = icon.getTileWidth() * mMapScale_Width;
		float height = icon.getTileHeight() * mMapScale_Height;
		
		float px = 0;
		float py = 0;

		for (int i = 0; i < 15; i++) {
			switch (i) {
			case 0:
				px	= 90 * mMapScale_Width;
				py	= 125 * mMapScale_Height;
				break;
			case 1:
				px	= 235 * mMapScale_Width;	
				py	= 125 * mMapScale_Height;
				break;
			case 2:
				px	= 385 * mMapScale_Width;
				py	= 125 * mMapScale_Height;
				break;
			case 3:
				px	= 235 * mMapScale_Width;	
				py	= 255 * mMapScale_Height;
				break;
			case 4:
				px	= 90 * mMapScale_Width;	
				py	= 255 * mMapScale_Height;
				break;
			case 5:
				px	= 370 * mMapScale_Width;	
				py	= 255 * mMapScale_Height;
				break;
			case 6:
				px	= 90 * mMapScale_Width;
				py	= 375 * mMapScale_Height;
				break;
			case 7:
				px	= 235 * mMapScale_Width;	
				py	= 375 * mMapScale_Height;
				break;
			case 8:
				px	= 370 * mMapScale_Width;	
				py	= 375 * mMapScale_Height;
				break;
			case 9:
				px	= 90 * mMapScale_Width;	
				py	= 480 * mMapScale_Height;
				break;
			case 10:
				px	= 235 * mMapScale_Width;	
				py	= 480 * mMapScale_Height;
				break;
			case 11:
				px	= 370 * mMapScale_Width;	
				py	= 480 * mMapScale_Height;
				break;
			case 12:
				px	= 90 * mMapScale_Width;	
				py	= 595 * mMapScale_Height;
				break;
			case 13:
				px	= 235 * mMapScale_Width;	
				py	= 595 * mMapScale_Height;
				break;
			case 14:
				px	= 370 * mMapScale_Width;	
				py	= 595 * mMapScale_Height;
				break;
			}
			px -= width / 2.0f;
			py -= height / 2.0f;
			mIcons[i] = new HandBookIcon(i, px, py, width, height, icon);
		}
	}

	/**
	 * 加载手册模块的按钮
	 */
	private void loadButtons() {
		// Lays the three tab buttons in a row starting 25 to the right of the back button and a
		// third of a tile above it, each next one width + 20 further right. Each tab reacts only
		// to ACTION_DOWN while it is visible, no handbook animation holds the lock, the ranking
		// scene reports no button in progress and no figure card is open. It takes
		// isHandBookButtonClick, which showFrame releases at its end. The tabs return true for
		// every event, so touches on them are always consumed.
		TiledTextureRegion mTRButtons = mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.HANDBOOK_BUTTONS.mKey);
		float width = mTRButtons.getTileWidth() * mMapScale_Width;
		float height = mTRButtons.getTileHeight() * mMapScale_Height;
		float px = mSpriteBack.getX() + mSpriteBack.getWidth() + 25 * mMapScale_Width;
		float py = mSpriteBack.getY() - height / 3.0f;
		mSpriteIllustration = new AnimatedSprite(px, py, width, height, mTRButtons.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
						this.isVisible() && !isHandBookButtonClick
						&& !checkRankingClick() && mFrameIndex != FRAME_CAPTION){

					isHandBookButtonClick = true;
					if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null ) {
						mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					showFrame(FRAME_HAND_BOOK);
				}
				return true;
			}
		};
		
		this.getTopLayer().addEntity(mSpriteIllustration);
		this.registerTouchArea(mSpriteIllustration);
		mSpriteIllustration.setCurrentTileIndex(0);

		px += mMapScale_Width * 20 + width;
		mSpriteAchievement = new AnimatedSprite(px, py, width, height, mTRButtons.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
						this.isVisible() && !isHandBookButtonClick
						&& !checkRankingClick() && mFrameIndex != FRAME_CAPTION){
					isHandBookButtonClick = true;
					if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null ) {
						mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					showFrame(FRAME_ACHIEVEMENT);
				}
				return true;
			}
		};
		this.getTopLayer().addEntity(mSpriteAchievement);
		this.registerTouchArea(mSpriteAchievement);
		mSpriteAchievement.setCurrentTileIndex(3);
		
		px += mMapScale_Width * 20 + width;
		mSpriteRankinglist = new AnimatedSprite(px, py, width, height, mTRButtons.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
						this.isVisible() && !isHandBookButtonClick
						&& !checkRankingClick() && mFrameIndex != FRAME_CAPTION){
					isHandBookButtonClick = true;
					if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null ) {
						mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					showFrame(FRAME_RANKING_LIST);
				}
				return true;
			}
		};
		this.getTopLayer().addEntity(mSpriteRankinglist);
		this.registerTouchArea(mSpriteRankinglist);
		mSpriteRankinglist.setCurrentTileIndex(5);
	}
	
	/**
	 * Lets the tabs wait while the ranking scene reports a button action in progress; false before
	 * the ranking scene exists.
	 */
	private boolean checkRankingClick(){
		if(mRankingScene != null)
			return mRankingScene.isButtonClick();
		return false;
	}
	
	/**
	 * Single entry for switching handbook views. mFrameIndex is set first because showMainFrame
	 * reads it to choose the tab tiles. Later calls win over earlier ones for the shared handbook
	 * background, so the achievement and ranking views hide it again after showMainFrame shows it.
	 * Ends by releasing isHandBookButtonClick, which ends the lock the tabs and icons take before
	 * calling here.
	 */
	private void showFrame(int pFrameIndex) {
		mFrameIndex = pFrameIndex;
		switch (mFrameIndex) {
		case FRAME_HAND_BOOK:
			// 手册main
			showMainFrame(true);
			// 手册--图鉴
			showHandBook(true);
			// 手册--详细信息
			showIllustration(false);
			// 成就
			showAchievement(false);
			// 排行榜
			showRankingList(false);
			break;

		case FRAME_ACHIEVEMENT:
			showMainFrame(true);
			showHandBook(false);
			showIllustration(false);
			showAchievement(true);
			showRankingList(false);
			break;

		case FRAME_RANKING_LIST:
			showMainFrame(true);
			showHandBook(false);
			showIllustration(false);
			showAchievement(false);
			showRankingList(true);
			break;

		case FRAME_CAPTION:
			showMainFrame(true);
			showHandBook(true);
			showIllustration(true);
			showAchievement(false);
			showRankingList(false);
			break;
		}
		isHandBookButtonClick = false;
	}

	/**
	 * Shows or hides the handbook background and the three tabs. The tab tiles mark the selected
	 * tab: tiles 0, 2 and 4 go on the active tab and 1, 3 and 5 on the others. In the caption view
	 * the tiles are left as they were.
	 */
	private void showMainFrame(boolean isVisible) {
		mSpriteHandBookBg.setVisible(isVisible);
		mSpriteIllustration.setVisible(isVisible);
		mSpriteAchievement.setVisible(isVisible);
		mSpriteRankinglist.setVisible(isVisible);

		if (isVisible) {
			switch (mFrameIndex) {
			case FRAME_HAND_BOOK:
				mSpriteIllustration.setCurrentTileIndex(0);
				mSpriteAchievement.setCurrentTileIndex(3);
				mSpriteRankinglist.setCurrentTileIndex(5);
				break;
			case FRAME_ACHIEVEMENT:
				mSpriteIllustration.setCurrentTileIndex(1);
				mSpriteAchievement.setCurrentTileIndex(2);
				mSpriteRankinglist.setCurrentTileIndex(5);
				break;
			case FRAME_RANKING_LIST:
				mSpriteIllustration.setCurrentTileIndex(1);
				mSpriteAchievement.setCurrentTileIndex(3);
				mSpriteRankinglist.setCurrentTileIndex(4);
				break;
			}
		}
	}

	/**
	 * Icon touch areas are registered when shown and unregistered when hidden, so hidden icons
	 * receive no touches; in the caption view they stay registered, but their handler acts only
	 * when mFrameIndex is FRAME_HAND_BOOK.
	 */
	private void showHandBook(boolean isVisible) {
		mSpriteHandBookBg.setVisible(isVisible);

		for (int i = 0; i < TYPE_ALL_COUNT; i++) {
			if (mIcons[i] != null) {
				mIcons[i].mSpriteIcon.setVisible(isVisible);

				if (isVisible) {
					this.registerTouchArea(mIcons[i].mSpriteIcon);
				} else {
					this.unregisterTouchArea(mIcons[i].mSpriteIcon);
				}
			}
		}
	}

	/**
	 * The shade and the figure card follow together; the card shown is the last icon picked,
	 * stored in mSelectedCaptionIndex.
	 */
	private void showIllustration(boolean isVisible) {
		mSpriteShadeBg.setVisible(isVisible);
		mSpriteFigure.setVisible(mSelectedCaptionIndex, isVisible);
	}

	/**
	 * Showing delegates to updateAchievementStatus, which decides which page buttons and cards to
	 * show; hiding clears the title, both page buttons with their touch areas, and every card.
	 */
	private void showAchievement(boolean isVisible) {
		mSpriteAchievementBg.setVisible(isVisible);
		if(isVisible){
			updateAchievementStatus();
		}else{
			mAchievementTextTitle.setVisible(false);
			mAchievementButtonUp.setVisible(false);
			mAchievementButtonNext.setVisible(false);

			this.unregisterTouchArea(mAchievementButtonUp);
			this.unregisterTouchArea(mAchievementButtonNext);
			// Requires mAchievement to hold mAchievementTotalCount entries, which loadAchievement
			// guarantees by adding one per condition.
			for(int i = 0; i<mAchievementTotalCount; i++){
				AchievementInfo achievement = mAchievement.get(i);
				if(achievement != null)
					achievement.setVisible(false);
			}
		}
	}

	/**
	 * Does nothing until loadRankingList has built the ranking scene.
	 */
	private void showRankingList(boolean isVisible){
		if(mRankingScene != null)
			mRankingScene.setVisible(isVisible);
	}

	/**
	 * Builds the career grid in dependency order. The share table is loaded before the gold
	 * display reads it. Textures, counts and the level list come before the units that use them.
	 * The page dots set the x values the page buttons use. updateStatus needs both page buttons.
	 * resetPosition runs last to jump to the unlocked page.
	 */
	private void loadSubLevelScene() {
		loadShareTableInfo();
		loadShareInfo();
		loadResource();
		initializeBackground();
		initializeSubLevelInfo();
		initializePoint();
		initializeUpNextButton();
		updateStatus();
		enableSceneTouch();
		resetPosition();
	}

	/**
	 * When Const.SUBLEVEL_UNLOCK_UNIT names a unit, its page is unit / 10, saved in
	 * CommonConst.SUBLEVEL_ACTIVE_MODE_INDEX. The loop advances to that page but stops at the last
	 * page. For example, unit 23 with three pages leaves mCurrentIndex at 2. A unit equal to
	 * insideLevelCount is skipped, since as an index it would be one past the last sprite.
	 */
	private void resetPosition(){
		if (Const.SUBLEVEL_UNLOCK_UNIT > 0) {
			CommonConst.SUBLEVEL_ACTIVE_MODE_INDEX	= Const.SUBLEVEL_UNLOCK_UNIT / 10;
			if(Const.SUBLEVEL_UNLOCK_UNIT != insideLevelCount){
				while (!(mCurrentIndex == CommonConst.SUBLEVEL_ACTIVE_MODE_INDEX)	&& !checkIsLastPage(mCurrentIndex)){
					mCurrentIndex++;
				}
				updateStatus();
				showUnlockAnimation();
			}
		}
	}

	/**
	 * Plays the one-time unlock effect for Const.SUBLEVEL_UNLOCK_UNIT, then clears both global
	 * flags so it is not replayed. The entity is enabled first. The path holds 20 points: five
	 * rounds of centre, 20 right, 20 left and back, so the unit shakes sideways over 2.4 seconds.
	 * When it ends, the sprite is put back at its saved position and given tile 5, the tile
	 * enabled units use. The particle burst is centred on the unit.
	 */
	private void showUnlockAnimation() {
		if (Const.SUBLEVEL_UNLOCK) {
			if (Const.SUBLEVEL_UNLOCK_UNIT > 0) {
				mUnlockUnitIndex = Const.SUBLEVEL_UNLOCK_UNIT;

				levelList.get(mUnlockUnitIndex).setIsEnable(true);
				mUnlockUnit_original_x = mSpriteSubLevels[mUnlockUnitIndex].getX();
				mUnlockUnit_original_y = mSpriteSubLevels[mUnlockUnitIndex].getY();
				Path path = new Path(20);
				for (int i = 0; i < 5; i++) {
					path.to(mUnlockUnit_original_x, mUnlockUnit_original_y)
							.to(mUnlockUnit_original_x + mMapScale_Width * 20,
									mUnlockUnit_original_y)
									.to(mUnlockUnit_original_x - mMapScale_Width * 20,
											mUnlockUnit_original_y)
											.to(mUnlockUnit_original_x, mUnlockUnit_original_y);
				}
				mSpriteSubLevels[mUnlockUnitIndex].animate(400, 0)
				.addShapeModifier(
						new SequenceShapeModifier(
								new IShapeModifierListener() {
									public void onModifierFinished(
											final IModifier<IShape> pModifier,
											final IShape pItem) {
										mSpriteSubLevels[mUnlockUnitIndex]
												.setPosition(mUnlockUnit_original_x,
														mUnlockUnit_original_y);
										mSpriteSubLevels[mUnlockUnitIndex]
												.setCurrentTileIndex(5);
									}
								},
								new PathModifier(2.4f, path)));
				
				TextureRegion pParticleRegion = mContext.mResource.getTextureRegionByKey(TEXTURE.EFFECT_PARTICLE1.mKey);
				TiledTextureRegion pBreakRegion = mContext.mResource.getTiledTextureRegionByKey(TEXTURE.EFFECT_BIRD.mKey);
				mUnlockSublevelParticle = new UnlockSublevelParticle(this,pBreakRegion,pParticleRegion,1);
				float centerx = mSpriteSubLevels[mUnlockUnitIndex].getX() + mSpriteSubLevels[mUnlockUnitIndex].getWidth()/2;
				float centery = mSpriteSubLevels[mUnlockUnitIndex].getY() + mSpriteSubLevels[mUnlockUnitIndex].getHeight()/2;
				mUnlockSublevelParticle.showParticle(centerx, centery, 3);
			}
			Const.SUBLEVEL_UNLOCK = false;
		}
		Const.SUBLEVEL_UNLOCK_UNIT = 0;
	}

	/**
	 * Loads the gold total and raises it to at least 20. The raised value lives in the in-memory
	 * table, and this method writes nothing back. A load failure is only logged, so the scene
	 * continues with whatever values the table holds.
	 */
	private void loadShareTableInfo(){
		try {
			mF2FShareTable.load(mContext);
			if (mF2FShareTable.mTotalScore < 20) {
				mF2FShareTable.mTotalScore = 20; // 新手初始20金币
			}
		} catch (Exception e) {
			Log.e("load f2f share error!", e.toString());
		}
	}

	/**
	 * A load failure is only logged, and the scene continues with whatever counters the table
	 * holds.
	 */
	private void loadPropTableInfo(){
		try {
			mPropInfo.load(mContext);
		} catch (Exception e) {
			Log.e("load prop info error!", e.toString());
		}
	}

	/**
	 * Acts only while isButtonClick is open, handing the back request to
	 * mSpriteBack.setAreaTouchedAnimation, the same sprite whose doAction leads to backToMenu.
	 */
	@Override
	public void back() {
		if(!isButtonClick)
			mSpriteBack.setAreaTouchedAnimation();
	}

	/**
	 * Clears the achievement cards, the ranking scene and the level list before the activity
	 * changes screens.
	 */
	private void unloadResources(){
		mAchievement.clear();
		if(mRankingScene!= null)
			mRankingScene.clear();
		levelList.clear();

	}
	/**
	 * Reopens isButtonClick, then leaves the screen. Career mode returns to LEVEL_OPTION with
	 * MODE_FOR_SCENE 1, and the handbook returns with MODE_FOR_SCENE 0. In the handbook, an open
	 * figure card is closed instead: the view goes back to the icons and the scene stays.
	 */
	public void backToMenu() {
		isButtonClick = false;
		if (mLevelIndex == 0){
			unloadResources();
			Const.MODE_FOR_SCENE = 1;
			mContext.setStatus(Status.LEVEL_OPTION);
		} else if (mLevelIndex == 2){
			if(mFrameIndex != FRAME_CAPTION){
				unloadResources();
				Const.MODE_FOR_SCENE = 0;
				mContext.setStatus(Status.LEVEL_OPTION);
			}else{
				isHandBookButtonClick = false;
				mFrameIndex = FRAME_HAND_BOOK;
				showFrame(mFrameIndex);
			}
		}

	}

	/**
	 * Places the gold icon at (310, 8) and a yellow total beside it. The text is created with room
	 * for as many characters as 9999999 has, so totals of up to seven digits fit.
	 */
	private void loadShareInfo() {
		Font mTitleFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_CONTENT.mKey);

		TextureRegion pTRGold = mContext.mResource.getTextureRegionByKey(TEXTURE.MENU_SCORE.mKey);
		float width = pTRGold.getWidth() * mMapScale_Width;
		float height = pTRGold.getHeight() * mMapScale_Height;
		float px = 310 * mMapScale_Width;
		float py =  8 * mMapScale_Height;

		mSpriteGold = new Sprite(px, py, width, height,pTRGold.clone());
		this.getTopLayer().addEntity(mSpriteGold);

		String str = String.valueOf(mF2FShareTable.mTotalScore);
		mTotalGold = new ChangeableText(0, 0, mTitleFont, str,
				String.valueOf(9999999).length());
		setTotalScore();
		mTotalGold.setColor(1.0f, 1.0f, 0);
		mTotalGold.setScaleCenterX(0);
		this.getTopLayer().addEntity(mTotalGold);
	}

	/**
	 * Re-centres the total inside a slot Utils.getWidth(112) wide that starts Utils.getWidth(38)
	 * right of the icon, and vertically on the icon. If those return 38 and 112, a text 40 wide
	 * next to an icon at x 310 lands at 310 + 38 + 36 = 384.
	 */
	private void setTotalScore() {
		mTotalGold.setText(String.valueOf(mF2FShareTable.mTotalScore));
		float px = mSpriteGold.getX()
				+ Utils.getWidth(38)
				+ (Utils.getWidth(112) - mTotalGold.getWidth()) / 2.0f;
		float py = mSpriteGold.getY() + (mSpriteGold.getHeight() - mTotalGold.getHeight()) / 2.0f;
		mTotalGold.setPosition(px, py);
	}

	/**
	 * Reads the unit count for the current mode and sub-level, sizes the three per-unit arrays,
	 * and rounds pages up to whole tens: 25 units give 3 pages, 20 give 2, and 0 give none.
	 */
	private void loadExtras() {
		insideLevelCount = PortConst.LevelInfo[Const.GAME_MODEID][sublevel];
		mSpriteSubLevels = new AnimatedSprite[insideLevelCount];
		mLevelProperty = new SubLevelUnit[insideLevelCount];
		mSpritePoint = new AnimatedSprite[insideLevelCount];
		mPageCount = insideLevelCount % 10 == 0 ? insideLevelCount / 10
				: insideLevelCount / 10 + 1;
	}

	/**
	 * Textures come first, then the counts and arrays, then the level list that
	 * initializeSubLevelInfo indexes.
	 */
	private void loadResource(){
		loadTexture();
		loadExtras();
		loadSubLevelInfos();
	}

	/**
	 * 导入资源
	 */
	private void loadTexture() {

		// Texture regions for the grid background, unit tiles, page buttons, page dots and unit
		// digits; the digit array replaces the one created with the field.
		mTRBG = mContext.mResource.getTextureRegionByKey(TEXTURE.SUBLEVEL_BG.mKey);
		mTRSubLevelUnit = mContext.mResource.getTiledTextureRegionByKey(TEXTURE.SUBLEVEL_UNIT_BG.mKey);
		mTRUpPage = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_UP_PAGE.mKey);
		mTRDownPage = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_DOWN_PAGE.mKey);
		mTTRPoint = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.TILED_POINT.mKey);
		mTRLevelIndex = mContext.commonResource.getArrayTextureRegionByKey(CommonResource.TEXTURE.NUMBER.mKey);
	}

	/**
	 * Replaces levelList with the activity's level entries for the current mode;
	 * initializeSubLevelInfo expects at least insideLevelCount of them.
	 */
	private void loadSubLevelInfos() {
		levelList = mContext.getMGameInfo().getLevelInfoByModeID(Const.GAME_MODEID);
	}

	/**
	 * Lays out the units as a centred grid. Columns are counted by adding unit width plus gap
	 * until the row passes the camera width. For example, with width 480, units 60 wide and gaps
	 * of 50, x runs 160, 270, 380, 490, giving 3 columns. The row is 3 × 110 − 50 = 280 wide, so
	 * it starts at (480 − 280) / 2 = 100. Rows wrap down by 1.2 unit heights.
	 */
	private void initializeSubLevelInfo() {
		float unitLength_x	= mTRSubLevelUnit.getTileWidth() * mMapScale_Width;
		float unitLength_y	= mTRSubLevelUnit.getTileHeight() * mMapScale_Height;
		float offset_x		= 50 * mMapScale_Width;
		float offset_y		= 100 * mMapScale_Height;
		float x				= offset_x;
		float y				= offset_y;
		int i;
		for (i = 0; i < 10; i++) {
			x += unitLength_x + offset_x;
			if (x > CommonConst.CAMERA_WIDTH) {
				columnCount = i;
				break;
			}
		}

		float rowLength = columnCount * (unitLength_x + offset_x) - offset_x;
		float posX = (CommonConst.CAMERA_WIDTH - rowLength) / 2.0f;
		int column = 0;
		float freeSpace = 0;
		for (i = 0; i < insideLevelCount; i++) {

			if (column + 1 > columnCount) {
				y += unitLength_y * 1.2f;
				freeSpace = CommonConst.CAMERA_WIDTH - rowLength;
				posX = freeSpace / 2;
				column = 0;
			}
			// savePosition stores only indices 0..9 and getPosition reads slot i % 10. From unit
			// 10 on, each unit takes the matching first-page position whatever the running posX
			// and y hold, so every page uses the same ten slots.
			savePosition(i, posX, y);
			posX = getPosition(i).getX();
			y = getPosition(i).getY();

			float center_x;
			float center_y;
			boolean isEnable = levelList.get(i).getIsEnable();
			mSpriteSubLevels[i] = new AnimatedSprite(posX, y, unitLength_x,
					unitLength_y, mTRSubLevelUnit.clone());
			// Enabled units show tile 5. The unit waiting for its unlock animation keeps the
			// locked tile 0 until showUnlockAnimation swaps it at the end.
			if (isEnable) {
				if (i == Const.SUBLEVEL_UNLOCK_UNIT
						&& Const.SUBLEVEL_UNLOCK_UNIT != 0){
					mSpriteSubLevels[i].setCurrentTileIndex(0);
				}else{
					mSpriteSubLevels[i].setCurrentTileIndex(5);
				}
			}else{
				mSpriteSubLevels[i].setCurrentTileIndex(0);
			}
			getLayer(Layer_Zero).addEntity(mSpriteSubLevels[i]);

			mLevelProperty[i] = new SubLevelUnit();
			center_x = posX + (unitLength_x / 2);
			center_y = y + (unitLength_y / 2);

			// The number label is centred on the unit on layer one, drawing over the unit sprite,
			// and is dimmed for locked units.
			mLevelProperty[i].setmNumberEntity(i, this, Layer_One, center_x, center_y,mTRLevelIndex);
			mLevelProperty[i].getmNumberEntity().addLevelIndex();
			if (!isEnable)
				mLevelProperty[i].getmNumberEntity().setColorDisable();

			posX = posX + unitLength_x + offset_x;
			column++;
		}
	}

	/**
	 * Indices outside 0..9 are ignored, so only the first page's positions are ever stored.
	 */
	private void savePosition(int pIndex, float pX, float pY) {
		if (pIndex < 0 || pIndex >= 10)
			return;
		mPosition[pIndex][0] = pX;
		mPosition[pIndex][1] = pY;
	}

	/**
	 * Wraps the index into the ten stored slots, so indices 3, 13 and 23 all return the same
	 * position; a negative index would fail on the array access.
	 */
	private F2FVector getPosition(int pIndex) {
		int index = pIndex % 10;
		float px = mPosition[index][0];
		float py = mPosition[index][1];
		return new F2FVector(px, py);
	}

	/**
	 * Adds the full-screen background on layer zero and a level banner at (10, 6) on layer one.
	 * The banner's hint text is formatted with the 1-based level number from getMLevelIndex and
	 * centred on the banner.
	 */
	private void initializeBackground(){
		// initial background
		Sprite bg = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, mTRBG);
		this.getLayer(Layer_Zero).addEntity(bg);
		TextureRegion pTRLevel = mContext.mResource.getTextureRegionByKey(TEXTURE.MENU_LEVEL_FRAME.mKey);
		float width = pTRLevel.getWidth() * mMapScale_Width;
		float height = pTRLevel.getHeight() * mMapScale_Height;
		float px = 10 * mMapScale_Width;
		float py = 6 * mMapScale_Height;

		Sprite mSpriteLevelBg = new Sprite(px, py, width, height,pTRLevel.clone());
		this.getLayer(Layer_One).addEntity(mSpriteLevelBg);

		// display level hint
		Font mTitleFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_CONTENT.mKey);
		String format = mContext.getResources().getString(R.string.str_level_hint);
		ChangeableText mLevelHint = new ChangeableText(0, 0, mTitleFont, String.format(format, mContext.getMGameInfo().getMLevelIndex()+1));
		px = mSpriteLevelBg.getX() + (mSpriteLevelBg.getWidth() - mLevelHint.getWidth()) / 2.0f;
		py = mSpriteLevelBg.getY() + (mSpriteLevelBg.getHeight() - mLevelHint.getHeight()) / 2.0f;
		mLevelHint.setScaleCenterX(0);
		mLevelHint.setPosition(px, py);
		mLevelHint.setColor(1.0f, 1.0f, 0);
		this.getLayer(Layer_One).addEntity(mLevelHint);
	}

	/**
	 * Centres one dot per page near the bottom and derives the page-button positions from the dot
	 * row. For example, 3 dots 20 wide with 20 gaps span 3 × 40 − 20 = 100, so on a 480-wide
	 * camera they start at x 190. The left button then sits 1.5 button widths and one gap before
	 * 190, and the right button half a button width past 310, where x ends after the last dot and
	 * gap.
	 */
	private void initializePoint() {
		if (mPageCount > 0) {
			float offset = 20 * mMapScale_Width;
			float pointLength = 0;
			int i ;
			for (i = 0; i < mPageCount; i++) {
				pointLength += mTTRPoint.getTileWidth() * mMapScale_Width
				+ offset;
			}
			pointLength -= offset;
			float y = CommonConst.CAMERA_HEIGHT - mTTRPoint.getTileHeight()
			* mMapScale_Width * 2;
			float x = (CommonConst.CAMERA_WIDTH - pointLength) / 2.0f;

			mLeftButtonX = x - mTRUpPage.getTileWidth() * 1.5f;
			mLeftButtonX -= offset;

			mPointCenterY = mTTRPoint.getTileHeight() / 2 + y;
			for (i = 0; i < mPageCount; i++) {
				mSpritePoint[i] = new AnimatedSprite(x, y, mTTRPoint
						.getTileWidth()
						* mMapScale_Width, mTTRPoint.getTileHeight()
						* mMapScale_Height, mTTRPoint.clone());
				x += mTTRPoint.getTileWidth() * mMapScale_Width + offset;
				if (i == mCurrentIndex) {
					mSpritePoint[i].setCurrentTileIndex(0);
				} else {
					mSpritePoint[i].setCurrentTileIndex(1);
				}
				this.getLayer(Layer_Zero).addEntity(mSpritePoint[i]);
			}

			mRightButtonX = x + mTRUpPage.getTileWidth() * 0.5f;
		}
	}

	/**
	 * Both buttons are vertically centred on the dot row. They turn pages on ACTION_DOWN and
	 * return true for every event; doUp and doNext themselves stop at the first and last pages.
	 */
	private void initializeUpNextButton() {
		float up_next_y = mPointCenterY - mTRUpPage.getTileHeight() * mMapScale_Height / 2;

		float upScaledWidth = mTRUpPage.getTileWidth() * mMapScale_Width;
		float upScaledHeight = mTRUpPage.getTileHeight() * mMapScale_Height;
		mUpSprite = new AnimatedSprite(mLeftButtonX, up_next_y, upScaledWidth, upScaledHeight, mTRUpPage.clone()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							doUp();
						}
						return true;
					}
				};
		this.getLayer(Layer_Zero).addEntity(mUpSprite);
		this.registerTouchArea(mUpSprite);

		float downScaledWidth = mTRDownPage.getTileWidth() * mMapScale_Width;
		float downScaledHeight = mTRDownPage.getTileHeight() * mMapScale_Height;
		mNextSprite = new AnimatedSprite(mRightButtonX, up_next_y, downScaledWidth, downScaledHeight, mTRDownPage.clone()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							doNext();
						}
						return true;
					}
				};
		this.getLayer(Layer_Zero).addEntity(mNextSprite);
		this.registerTouchArea(mNextSprite);

	}

	/**
	 * True for the final page; with zero pages, page 0 also counts as last.
	 */
	private boolean checkIsLastPage(int pIndex) {
		return pIndex + 1 >= mPageCount;
	}

	/**
	 * Syncs the grid with mCurrentIndex. The page buttons are greyed at the ends, only the ten
	 * units of the current page and their labels are shown and enabled, and the current page's dot
	 * takes tile 0. For example, page 1 shows units 10..19.
	 */
	private void updateStatus() {
		if (mCurrentIndex == 0) {
			mUpSprite.setCurrentTileIndex(1);
		} else {
			mUpSprite.setCurrentTileIndex(0);
		}

		if (checkIsLastPage(mCurrentIndex)) {
			mNextSprite.setCurrentTileIndex(1);
		} else {
			mNextSprite.setCurrentTileIndex(0);
		}

		int i ;
		for (i = 0; i < insideLevelCount; i++) {
			if (i >= mCurrentIndex * 10 && i < (mCurrentIndex + 1) * 10) {
				mSpriteSubLevels[i].setVisible(true);
				mLevelProperty[i].enable();
			} else {
				mSpriteSubLevels[i].setVisible(false);
				mLevelProperty[i].disable();
			}
		}
		for (i = 0; i < mPageCount; i++) {
			if (i == mCurrentIndex) {
				mSpritePoint[i].setCurrentTileIndex(0);
			} else {
				mSpritePoint[i].setCurrentTileIndex(1);
			}
		}
	}

	/**
	 * Moves back one page unless already on page 0.
	 */
	private void doUp() {
		if (mCurrentIndex - 1 >= 0) {
			mCurrentIndex--;
			updateStatus();
		}
	}

	/**
	 * Moves forward one page unless already on the last page.
	 */
	private void doNext() {
		if (!checkIsLastPage(mCurrentIndex)) {
			mCurrentIndex++;
			updateStatus();
		}
	}

	/**
	 * Inclusive hit test on the sprite's x, y, width and height; it ignores visibility, scale and
	 * rotation, and null sprites never match.
	 */
	private boolean checkInTouch(AnimatedSprite pBaseSprite, float pTouchX,
			float pTouchY) {
		return pBaseSprite == null ? false
				: ((pTouchX >= pBaseSprite.getX()) && (pTouchX <= (pBaseSprite.getX() + pBaseSprite.getWidth()))
						&& (pTouchY >= pBaseSprite.getY()) && (pTouchY <= (pBaseSprite.getY() + pBaseSprite.getHeight())));
	}

	/**
	 * Takes isButtonClick and resolves the page-relative slot i to unit mCurrentIndex × 10 + i. An
	 * enabled unit within the level count pulses for 0.4 seconds and holds for one more second
	 * before the choice is stored and the game opens. A locked or out-of-range unit dims briefly
	 * with the prohibit sound. Both paths reopen the lock in their finish listener.
	 */
	private void onAreaTouch(final int i) {
		isButtonClick = true;
		if (mCurrentIndex * 10 + i < levelList.size()
				&& levelList.get(mCurrentIndex * 10 + i).getIsEnable()) {
			if (mCurrentIndex * 10 + i < PortConst.LevelInfo[Const.GAME_MODEID][0]) {
				if (CommonConst.GAME_MUSIC_ON)
					mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON_CLICK);
				mSpriteSubLevels[mCurrentIndex * 10 + i]
						.addShapeModifier(new SequenceShapeModifier(
								new IShapeModifierListener() {
									public void onModifierFinished(
											final IModifier<IShape> pModifier,
											final IShape pItem) {
										isButtonClick = false;
										// The sub-level and absolute unit index must be stored
										// before the status change, which moves the activity on to
										// GAME_STORAGE.
										mContext.getMGameInfo().setMSubLevelIndex(sublevel);
										mContext.getMGameInfo().setMInsideIndex(i + mCurrentIndex * 10);
										mContext.setStatus(Status.GAME_STORAGE);
									}
								}, new ScaleModifier(0.2f, 1.0f, 1.2f),
								new ScaleModifier(0.2f, 1.2f, 1.0f),
								new ScaleModifier(1.0f, 1.0f, 1.0f)));
			}
		} else {

			if (CommonConst.GAME_MUSIC_ON)
				mContext.mResource.playSound(SOUNDTURE.SOUND_PROHIBIT);
			mSpriteSubLevels[mCurrentIndex * 10 + i].addShapeModifier(new SequenceShapeModifier(
					new IShapeModifierListener() {
						public void onModifierFinished(
								final IModifier<IShape> pModifier,
								final IShape pItem) {
							isButtonClick = false;
						}
					}, new AlphaModifier(0.2f, 1.0f, 0.8f), new AlphaModifier(
							0.2f, 0.8f, 1.0f)));
		}
	}


	/**
	 * A positive horizontal move, with the finger travelling right, goes to the previous page;
	 * zero or negative goes to the next.
	 */
	private void doUpDown(float original_x, float target_x) {

		boolean isLeft = (target_x - original_x) > 0;
		if (isLeft) {
			doUp();
		} else {
			doNext();
		}
	}

	/**
	 * A handbook icon for one figure card, whose sprite is added to the top layer and to btnList
	 * and shows the tile matching its type.
	 */
	private class HandBookIcon {

		private AnimatedSprite mSpriteIcon = null;
		private int mType = 0;

		/**
		 * pType picks both the icon tile and the card opened on tap; the texture region is cloned
		 * so each icon keeps its own tile.
		 */
		public HandBookIcon(int pType, float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			mType = pType;

			mSpriteIcon = new AnimatedSprite(pX, pY, pTileWidth, pTileHeight,
					pTiledTextureRegion.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Acts only on the icon view. The touched icon is enlarged while pressed or
					// dragged and reset on release, cancel or outside, and setBtnScale first
					// resets all other icons. The event is then passed on to AnimatedSprite either
					// way.
					if(mFrameIndex == FRAME_HAND_BOOK){

						setBtnScale(this);

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							this.setScale(1.2f);
							onAreaTouchDown();
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
							this.setScale(1.2f);
						}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							this.setScale(1);
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
							this.setScale(1);
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_OUTSIDE) {
							this.setScale(1);
						}

					}

					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			SubLevelScene.this.getTopLayer().addEntity(mSpriteIcon);

			btnList.add(mSpriteIcon);
			
			mSpriteIcon.setCurrentTileIndex(mType);
		}

		/**
		 * Takes isHandBookButtonClick so only one icon reacts, then pulses the icon for 0.4
		 * seconds before storing its type and opening the caption view, whose showFrame call
		 * releases the lock.
		 */
		private void onAreaTouchDown() {
			if (!isHandBookButtonClick) {
				isHandBookButtonClick = true;
				if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null ) {
					mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON_CLICK);
				}
				mSpriteIcon
						.addShapeModifier(new SequenceShapeModifier(
								new IShapeModifierListener() {
									public void onModifierFinished(
											final IModifier<IShape> pModifier,
											final IShape pItem) {
										mSpriteIcon.setScale(1);
										mSelectedCaptionIndex = mType;
										showFrame(FRAME_CAPTION);
									}
								}, new ScaleModifier(0.2f, 1.0f, 1.2f),
								new ScaleModifier(0.2f, 1.2f, 1.0f)));
			}
		}
	}

	// 成就
	private void loadAchievement() {
		// Builds the achievement page: background, page buttons, title and one card per condition.
		// mPageCount is rounded up to whole pages of four, so 46 conditions give 12 pages. This
		// shares the field with the career grid, which the handbook never builds.
		TextureRegion mTRAchievement = mContext.mResource.getTextureRegionByKey(TEXTURE.HANDBOOK_BG_ACHIEVEMENT.mKey);
		mSpriteAchievementBg = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,mTRAchievement);
		this.getBottomLayer().addEntity(mSpriteAchievementBg);

		mPageCount = (mAchievementTotalCount % mAchievementsPerPage == 0) ? 
				(mAchievementTotalCount / mAchievementsPerPage) : 
				(mAchievementTotalCount / mAchievementsPerPage + 1);
		TiledTextureRegion mTRPageButton = mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.HANDBOOK_ACHIEVEMENT_BUTTON.mKey);
		float width = mTRPageButton.getTileWidth() * mMapScale_Width;
		float height = mTRPageButton.getTileHeight() * mMapScale_Height;
		float px  = 10 * mMapScale_Width;
		float py = (CommonConst.CAMERA_HEIGHT - height) / 2.0f;
		// Page buttons sit at the left and right edges, vertically centred. On ACTION_DOWN each
		// one ignores the touch while hidden or locked and otherwise starts a turn through
		// buttonClick; other events go to AnimatedSprite.
		mAchievementButtonUp = new AnimatedSprite(px, py, width, height, mTRPageButton.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (!this.isVisible() || isHandBookButtonClick)
						return true;
					buttonClick(true);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		mAchievementButtonUp.setCurrentTileIndex(0);
		this.registerTouchArea(mAchievementButtonUp);
		this.getTopLayer().addEntity(mAchievementButtonUp);

		px = CommonConst.CAMERA_WIDTH - width - 10 * mMapScale_Width;
		py = (CommonConst.CAMERA_HEIGHT - height) / 2.0f;
		mAchievementButtonNext = new AnimatedSprite(px, py, width, height, mTRPageButton.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (!this.isVisible() || isHandBookButtonClick)
						return true;
					buttonClick(false);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		mAchievementButtonNext.setCurrentTileIndex(1);
		this.registerTouchArea(mAchievementButtonNext);
		this.getTopLayer().addEntity(mAchievementButtonNext);

		Font mTitleFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_TITLE.mKey);
		String title = mContext.getResources().getString(R.string.str_achievement_title);
		mAchievementTextTitle = new ChangeableText(0, 0, mTitleFont, title, title.length());
		px = (CommonConst.CAMERA_WIDTH - mAchievementTextTitle.getWidth()) / 2.0f;
		py = 95 * mMapScale_Height;
		mAchievementTextTitle.setPosition(px, py);
		this.getTopLayer().addEntity(mAchievementTextTitle);
		mAchievementTextTitle.setColor(0.2431f, 0.3882f, 0.1882f);
		mAchievementTextTitle.setScale(0.8f);

		TextureRegion mTRCardEnable = mContext.mResource.getTextureRegionByKey(TEXTURE.HANDBOOK_ACHIEVEMENT_CARD_ENABLE.mKey);
		TextureRegion mTRCardDisable = mContext.mResource.getTextureRegionByKey(TEXTURE.HANDBOOK_ACHIEVEMENT_CARD_DISABLE.mKey);
		px = 165 * mMapScale_Width;
		py = 125 * mMapScale_Height;

		int id_achievement_name = R.string.achievement_1_name;
		int id_achievement_caption = R.string.achievement_1_caption;
		Resources res = mContext.getResources();
		boolean isEnable = false;
		// Each page restarts at (50, 190) and cards step down 125, giving rows at 190, 315, 440
		// and 565. A counter at or above its target shows 100%. Otherwise the percentage is
		// counter × 100 / target in integer division: 37 of 50 gives 74%, and 1 of 3 gives 33%.
		for (int i = 0; i < mAchievementTotalCount; i++) {
			if (i % mAchievementsPerPage == 0) {
				px = 50 * mMapScale_Width;
				py = 190 * mMapScale_Height;
			}
			isEnable = false;
			int scale = 0;
			int target = Const.ACHIEVEMENT_CONDITION[i];
			if (mPropInfo.mAchievementArray[i] >= target) {
				isEnable = true;
				scale = 100;
			} else {
				scale = mPropInfo.mAchievementArray[i] * 100 / target;
			}

			String name = res.getString(id_achievement_name);
			String caption = res.getString(id_achievement_caption);
			caption = String.format(caption, target);

			// Stepping both ids by 2 works only while the generated ids interleave name and
			// caption for consecutive achievements.
			id_achievement_name += 2;
			id_achievement_caption += 2;

			String str_scale = String.valueOf(scale) + "%";
			TextureRegion region = isEnable ? mTRCardEnable : mTRCardDisable;
			AchievementInfo achinfo = new AchievementInfo(px, py, str_scale, name, caption, region, isEnable);
			mAchievement.add(achinfo);
			py += 125 * mMapScale_Height;
		}
	}

	/**
	 * Hides the previous-page button on the first page and the next-page button on the last one.
	 * Visible buttons are unregistered before being registered again, so repeated page turns leave
	 * one registration each. Cards page × 4 through page × 4 + 3 are shown and the rest hidden.
	 */
	private void updateAchievementStatus() {
		mAchievementTextTitle.setVisible(true);
		if (mAchievementCurrentIndex == 0) {
			mAchievementButtonUp.setVisible(false);
			this.unregisterTouchArea(mAchievementButtonUp);
		} else {
			mAchievementButtonUp.setVisible(true);
			// Unregistered first, so that turning pages registers the button only once.
			this.unregisterTouchArea(mAchievementButtonUp);
			this.registerTouchArea(mAchievementButtonUp);
		}

		if (checkIsLastPageH(mAchievementCurrentIndex)) {
			mAchievementButtonNext.setVisible(false);
			this.unregisterTouchArea(mAchievementButtonNext);
		} else {
			mAchievementButtonNext.setVisible(true);
			this.unregisterTouchArea(mAchievementButtonNext);
			this.registerTouchArea(mAchievementButtonNext);
		}

		for (int i = 0; i<mAchievementTotalCount; i++) {
			AchievementInfo achievement = mAchievement.get(i);
			if (i >= mAchievementCurrentIndex * mAchievementsPerPage 
					&& i < (mAchievementCurrentIndex + 1) * mAchievementsPerPage ) {
				achievement.setVisible(true);
			} else {
				achievement.setVisible(false);
			}
		}

	}

	/**
	 * Same last-page test as checkIsLastPage, against mPageCount, which in handbook mode holds the
	 * achievement page count.
	 */
	private boolean checkIsLastPageH(int pIndex) {
		return pIndex + 1 >= mPageCount;
	}

	/**
	 * 刷新累计金币成就
	 */
	private void checkTotalGold() {
		// Refreshes at most one gold tier per entry, then saves the table; a save failure is only
		// logged. With tier targets of 100 and 500 and a total of 120, the first entry with tier 1
		// at 80 sets it to 120 and caps it at 100. The next entry, with tier 1 complete, sets tier
		// 2 to 120.
		int totalGold = mF2FShareTable.mTotalScore;
		// The three gold tiers at 45, 46 and 47 are filled in order. Only the first unfinished
		// tier takes the current total, capped at its target; later tiers wait until it is
		// complete, which is saved here.
		if (mPropInfo.mAchievementArray[Const.AchievementType.rich_man_1] < Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_1]) {
			mPropInfo.mAchievementArray[Const.AchievementType.rich_man_1] = totalGold;
			if (totalGold >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_1]) {
				//Finish
				mPropInfo.mAchievementArray[Const.AchievementType.rich_man_1] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_1];
			}
		}else if (mPropInfo.mAchievementArray[Const.AchievementType.rich_man_2] < Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_2]) {
			mPropInfo.mAchievementArray[Const.AchievementType.rich_man_2] = totalGold;
			if (totalGold >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_2]) {
				//Finish
				mPropInfo.mAchievementArray[Const.AchievementType.rich_man_2] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_2];
			}
		}else if (mPropInfo.mAchievementArray[Const.AchievementType.rich_man_3] < Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_3]) {
			mPropInfo.mAchievementArray[Const.AchievementType.rich_man_3] = totalGold;
			if (totalGold >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_3]) {
				//Finish
				mPropInfo.mAchievementArray[Const.AchievementType.rich_man_3] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.rich_man_3];
			}
		}
		try {
			mPropInfo.write(mContext);
		} catch (Exception e) {
			Log.e("write prop info error!", e.toString());
		}
	}

	/**
	 * 成就翻页按钮点击
	 * 
	 * @param isLeft
	 *            是否是向左
	 */
	private void buttonClick(boolean isLeft) {
		// Takes isHandBookButtonClick and pulses the pressed page button for 0.4 seconds. The page
		// index changes only when the pulse finishes, and the lock keeps a second tap from
		// stacking another turn meanwhile. Callers keep the index in range: the drag checks the
		// ends, and the buttons are hidden on the end pages.
		isHandBookButtonClick = true;
		if (CommonConst.GAME_MUSIC_ON  && mContext.mResource != null ) {
			mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON_CLICK);
		}
		if (isLeft) {
			mAchievementButtonUp
			.addShapeModifier(new SequenceShapeModifier(
					new IShapeModifierListener() {
						public void onModifierFinished(
								final IModifier<IShape> pModifier,
								final IShape pItem) {
							isHandBookButtonClick = false;
							mAchievementCurrentIndex--;
							updateAchievementStatus();
						}
					}, new ScaleModifier(0.2f, 1.0f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 1.0f)));
		} else {
			mAchievementButtonNext
			.addShapeModifier(new SequenceShapeModifier(
					new IShapeModifierListener() {
						public void onModifierFinished(
								final IModifier<IShape> pModifier,
								final IShape pItem) {
							isHandBookButtonClick = false;
							mAchievementCurrentIndex++;
							updateAchievementStatus();
						}
					}, new ScaleModifier(0.2f, 1.0f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 1.0f)));
		}
	}

	/**
	 * One achievement card. The card background goes on the bottom layer and its three texts on
	 * the top layer, so the texts are drawn over the card.
	 */
	private class AchievementInfo {
		Sprite mSpriteBg;
		ChangeableText mTextScale;
		ChangeableText mTextName;
		ChangeableText mTextCaption;

		/**
		 * Shows or hides the card together with its percentage, name and caption.
		 */
		public void setVisible(boolean isVisible) {
			mSpriteBg.setVisible(isVisible);
			mTextScale.setVisible(isVisible);
			mTextName.setVisible(isVisible);
			mTextCaption.setVisible(isVisible);
		}

		/**
		 * Positions the card's texts from the card sprite. The percentage is centred horizontally,
		 * starting 15 above the card's bottom edge. The name starts at the card's right edge, 20
		 * below its top, with the caption, wrapped to Utils.getWidth(300), directly under it.
		 * isGet only chooses the percentage colour; the card texture was already chosen by the
		 * caller.
		 */
		public AchievementInfo(float px, float py, String pScale, String pName,
				String pCaption, TextureRegion bg, boolean isGet) {

			float width = bg.getWidth() * mMapScale_Width;
			float height = bg.getHeight() * mMapScale_Height;

			mSpriteBg = new Sprite(px, py, width, height,bg.clone());

			SubLevelScene.this.getBottomLayer().addEntity(mSpriteBg);

			Font mTitleFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_CONTENT.mKey);


			mTextScale = new ChangeableText(0, 0, mTitleFont, pScale,
					pScale.length());
			float scaleX = mSpriteBg.getX()
			+ (mSpriteBg.getWidth() - mTextScale.getWidth()) / 2.0f;
			float scaleY = mSpriteBg.getY() + mSpriteBg.getHeight() - 15
			* mMapScale_Height;
			mTextScale.setPosition(scaleX, scaleY);
			SubLevelScene.this.getTopLayer().addEntity(mTextScale);

			if (isGet)
				mTextScale.setColor(0.80784315f, 0.7019608f, 0f);
			else
				mTextScale.setColor(1.0f, 0.87058824f, 0f);

			mTextScale.setScale(0.8f);
			mTextScale.setScaleCenterX(0);

			mTextName = new ChangeableText(0, 0, mTitleFont, pName,
					pName.length());
			float nameX = mSpriteBg.getX() + mSpriteBg.getWidth();
			float nameY = mSpriteBg.getY() + 20 * mMapScale_Height;
			mTextName.setPosition(nameX, nameY);
			SubLevelScene.this.getTopLayer().addEntity(mTextName);
			mTextName.setColor(0.2431f, 0.3882f, 0.1882f);
			mTextName.setScaleCenterX(0);

			String splitString = Utils.getSplitString(
					Utils.getWidth(300), mTitleFont, pCaption);

			mTextCaption = new ChangeableText(0, 0, mTitleFont, splitString,
					splitString.length());
			float captionX = mSpriteBg.getX() + mSpriteBg.getWidth();
			float captionY = mTextName.getY() + mTextName.getHeight();
			mTextCaption.setPosition(captionX, captionY);
			SubLevelScene.this.getTopLayer().addEntity(mTextCaption);
			mTextCaption.setColor(0.2431f, 0.3882f, 0.1882f);
			mTextCaption.setScaleCenter(0, 0);
			mTextCaption.setScale(0.8f);
		}
	}
	
	/**
	 * The figure detail card: one figure sprite, a title and a scrolling caption, filled for one
	 * figure type each time it is shown.
	 */
	private class CaptionEntity {
		
		private AnimatedSprite mSpriteEntity;
		private TickerText mTextCaption;
		private ChangeableText mTextTitle;
		
		/**
		 * Maps figure type 0..14 to the figure tile of the same number and to its title and
		 * caption strings; types 0..3 use the bear strings and 4..14 the egg strings. The caption
		 * starts 10 below the title and is wrapped to Utils.getWidth(350). Hiding only makes the
		 * parts invisible; the ticker is replaced on the next show.
		 */
		private void setVisible(int pType,boolean pEnable){
			if (pEnable) {
				String title = null;
				String caption = null;
				int index = 0;
				switch (pType) {
				case TYPE_FIGURE_1:
					index = 0;
					title = mContext.getResources().getString(R.string.handbook_bear1);
					caption = mContext.getResources().getString(R.string.handbook_bear1_caption);
					break;
				case TYPE_FIGURE_2:
					index = 1;
					title = mContext.getResources().getString(R.string.handbook_bear2);
					caption = mContext.getResources().getString(R.string.handbook_bear2_caption);
					break;
				case TYPE_FIGURE_3:
					index = 2;
					title = mContext.getResources().getString(R.string.handbook_bear3);
					caption = mContext.getResources().getString(R.string.handbook_bear3_caption);
					break;
				case TYPE_FIGURE_4:
					index = 3;
					title = mContext.getResources().getString(R.string.handbook_bear4);
					caption = mContext.getResources().getString(R.string.handbook_bear4_caption);
					break;
				case TYPE_FIGURE_5:
					index = 4;
					title = mContext.getResources().getString(R.string.handbook_egg1);
					caption = mContext.getResources().getString(R.string.handbook_egg1_caption);
					break;
				case TYPE_FIGURE_6:
					index = 5;
					title = mContext.getResources().getString(R.string.handbook_egg2);
					caption = mContext.getResources().getString(R.string.handbook_egg2_caption);
					break;
				case TYPE_FIGURE_7:
					index = 6;
					title = mContext.getResources().getString(R.string.handbook_egg3);
					caption = mContext.getResources().getString(R.string.handbook_egg3_caption);
					break;
				case TYPE_FIGURE_8:
					index = 7;
					title = mContext.getResources().getString(R.string.handbook_egg4);
					caption = mContext.getResources().getString(R.string.handbook_egg4_caption);
					break;
				case TYPE_FIGURE_9:
					index = 8;
					title = mContext.getResources().getString(R.string.handbook_egg5);
					caption = mContext.getResources().getString(R.string.handbook_egg5_caption);
					break;
				case TYPE_FIGURE_10:
					index = 9;
					title = mContext.getResources().getString(R.string.handbook_egg6);
					caption = mContext.getResources().getString(R.string.handbook_egg6_caption);
					break;
				case TYPE_FIGURE_11:
					index = 10;
					title = mContext.getResources().getString(R.string.handbook_egg7);
					caption = mContext.getResources().getString(R.string.handbook_egg7_caption);
					break;
				case TYPE_FIGURE_12:
					index = 11;
					title = mContext.getResources().getString(R.string.handbook_egg8);
					caption = mContext.getResources().getString(R.string.handbook_egg8_caption);
					break;
				case TYPE_FIGURE_13:
					index = 12;
					title = mContext.getResources().getString(R.string.handbook_egg9);
					caption = mContext.getResources().getString(R.string.handbook_egg9_caption);
					break;
				case TYPE_FIGURE_14:
					index = 13;
					title = mContext.getResources().getString(R.string.handbook_egg10);
					caption = mContext.getResources().getString(R.string.handbook_egg10_caption);
					break;
				case TYPE_FIGURE_15:
					index = 14;
					title = mContext.getResources().getString(R.string.handbook_egg11);
					caption = mContext.getResources().getString(R.string.handbook_egg11_caption);
					break;
				}
				
				mTextTitle.setText(title);
				mTextTitle.setVisible(true);
				
				float px  = mTextTitle.getX();
				float py = mTextTitle.getY() + mTextTitle.getHeight() + 10 * mMapScale_Height;
				
				Font mTitleFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_CONTENT.mKey);
				caption = Utils.getSplitString(Utils.getWidth(350), mTitleFont, caption);
				// A new ticker is built each time a caption opens and reveals the text at 40
				// characters per second. The previous one is detached first.
				if(mTextCaption != null)
					SubLevelScene.this.getTopLayer().removeEntity(mTextCaption);
				mTextCaption = new TickerText(px,py,mTitleFont, caption,HorizontalAlign.LEFT, 40);
				SubLevelScene.this.getTopLayer().addEntity(mTextCaption);
				mTextCaption.setColor(1,1,1);
				mTextCaption.setScaleCenter(0, 0);
				
				mSpriteEntity.setCurrentTileIndex(index);
				mSpriteEntity.setVisible(true);
			}else{
				if(mTextCaption != null)
					mTextCaption.setVisible(false);
				mTextTitle.setVisible(false);
				mSpriteEntity.setVisible(false);
			}
		}
		
		/**
		 * Must run before setVisible. It centres the figure horizontally at y 90 and places the
		 * title at x 50 just below it. The title text is created with room for 20 characters, so
		 * any title set later must fit within that.
		 */
		private void initialize(){
			TiledTextureRegion mTTRFigure = mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.HANDBOOK_CAPTION_FIGURE.mKey);
			float width = mTTRFigure.getTileWidth() * mMapScale_Width;
			float height = mTTRFigure.getTileHeight() * mMapScale_Height;
			float px = (CommonConst.CAMERA_WIDTH - width)/2.0f;
			float py = 90 * mMapScale_Height;
			mSpriteEntity = new AnimatedSprite(px,py,width,height,mTTRFigure.clone());
			SubLevelScene.this.getTopLayer().addEntity(mSpriteEntity);
		
			Font mTitleFont = mContext.mResource.getBaseFontByKey(FONT.DIALOG_TITLE.mKey);
			px = 50 * mMapScale_Width;
			py += height;
			mTextTitle = new ChangeableText(px,py,mTitleFont,"",20);
			SubLevelScene.this.getTopLayer().addEntity(mTextTitle);
			mTextTitle.setColor(1,1,1);

		}
	}


}
