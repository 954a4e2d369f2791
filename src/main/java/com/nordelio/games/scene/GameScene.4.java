package com.nordelio.games.scene;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.entity.FloatDownParticle;
import com.nordelio.games.entity.FollowListParticle;
import com.nordelio.games.entity.ParticleCollection;
import com.nordelio.games.entity.ParticleEntity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import java.util.ArrayList;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene 
{
	/***********************************************************************************
	 * 图层定义
	 **********************************************************************************/
	private int Layer4Bear = 2;											//动物所在层

	/***********************************************************************************
	 * 公共成员变量
	 **********************************************************************************/
	// 成绩统计相关
	public boolean isGameOver = false;									//游戏是否结束
	public int mScore = 0;												//当前游戏得分
	public int level = 0;												//当前游戏关卡
	public int insideIndex = 0;											//当前轮数编号
	public int mTutorialStatus = 0;
	/**
	 * Indexed [row][column]; [0] is the cell's x and [1] is its y.
	 */
	public float[][][] mPosition;										//保存每个棋盘格子的坐标
	private float mMapScale_Width = 1;                                  //当前设备屏幕分辨率与标准分辨率的比例，宽度
	private float mMapScale_Height = 1;                                 //当前设备屏幕分辨率与标准分辨率的比例，高度
	private int mToturialTimeIndex = 10;
	private boolean isToturialFirst = false;							// 是否是第一轮教学
	private boolean isShowDialog = true;
	private int mTutorialTimeDelay= 6;
	private ArrayList<Bonus> mSpriteBonus = new ArrayList<Bonus>();      //保存所有奖励信息
	private boolean isGameOver4StoryMode = true;							//是否为故事模式，否则为竞技模式

	// 保存所有动画
	private ArrayList<AnimatedSprite> mSpriteExplosion = new ArrayList<AnimatedSprite>();              //保存所有爆炸信息
	private ArrayList<Tomb> mTombs = new ArrayList<Tomb>();                                            //保存墓碑信息

	// 保存所有棋子
	private Egg[][] mSpritePictures;                                  //保存所有棋子信息
	// 保存所有剩余可以数量
	private ArrayList<Egg> mRemovedLink = new ArrayList<Egg>();        //保存删除链表
	private int mCurrentCount = 0;                                                                     //当前剩余数量
	/**
	 * 0 means the cell is still, 1 means its egg is moving.
	 */
	private int[][] mStatus;                                                                            //当前地图元素状态
	
	public boolean isUpdate = true;                                    //游戏移动是否需要更新
	private boolean isChildSceneClick = false;                                                         //子场景是否可以点击操作
	private int mRow = -1;                                                                              //当前点编号
	private int mColumn = -1;                                                                           //当前列编号

	// 子弹
	private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();

	// 子动画
	private ChangeableText mTextTempModifire;
	private ChangeableText mLevelUpText;
	private Sprite mSpriteLevelUpBg;
	private boolean mMenuBackToUp = false;
	private ParticleEntity mParticleEntity;                      //宝石过关动画
	private FloatDownParticle mFloatDownParticle;                //飘落动画
	private FollowListParticle mFollowListParticle;             //小动物在线面的行走动画
	private ParticleCollection featherParticle;

	// 界面动画
	private float mAchievementOriginalX = 0.0f;   // 成就框原始X坐标
	private float mAchievementOriginalY = 0.0f;        // 成就框原始Y坐标
	private float mAchievementTargetX = 0.0f;
	private float mAchievementTargetY = 0.0f;
	private float mAchievementTextOriginalX = 0.0f;
	private float mAchievementTextOriginalY = 0.0f;
	private float mAchievementTextTargetX = 0.0f;
	private float mAchievementTextTargetY = 0.0f;
	private Sprite mSpriteAchievementBg = null;
	private Sprite mSpriteShareIcon = null;
	private ChangeableText mTextAchievement = null;

	/***********************************************************************************
	 * 游戏结束处理
	 **********************************************************************************/
	private void setGameOver()
	{
		// Arena mode only records the score and its ranking and sets the end flags; no dialog is
		// shown here. Story mode records the coins and goes through the failure path.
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
	/**
	 * The dialog is shown before the game info is saved.
	 */
	private void setGameOver(boolean isSuccess, boolean isPassAll)
	{
		// 显示游戏结束框
		showGameOverDialog(isSuccess, isPassAll);
		
		saveGameInfo(isSuccess);
	}
	
	/***********************************************************************************
	 * 公共函数
	 **********************************************************************************/
	private void initializeEntity()
	{
		// 创建动物
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				// Eight animals in all: two of each type 0 to 3.
				createBear(i);
			}
		}
		
        // 创建奖励
        for (int i = 0; i < 3; i++)
        {
        	for (int j = 0; j < 1; j++)
        	{
    			TiledTextureRegion mTTRBonus = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_BONUS.mKey);
	        	Bonus gold = new Bonus(i, -100f, -100f,
	        			mTTRBonus, this, 5, mMapScale_Width, mMapScale_Height);            		
	        	// Each of the three bonus types is created once and parked off screen at (-100,
	        	// -100) in mSpriteBonus.
	        	gold.createProp();
	        	gold.destroy();
	        	mSpriteBonus.add(gold);        		
        	}
        }  
        
        // 创建宝石
        TiledTextureRegion mTREgg = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_EGG.mKey);
        // Pre-fills the pool with 22 hidden eggs, two of each type 0 to 10, so that early
        // createEgg calls can reuse them.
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

				// Same Z index as eggs created later in createEgg.
				sprite.setZIndex(100);
	            mRemovedLink.add(sprite);
        	}
        }

		// 升级动画
		loadLevelUp();
	      
		// 加载过关动画
        loadChievementParticle();
        
        // 加载新手教学指示图标
        loadTutorialFinger();
	}
	
	// 加载过关动画和成就框
	private void loadChievementParticle()
	{
		// Story mode picks the effect by level, other modes by mCurrentModeScene. Index 3 gets a
		// ParticleEntity and every other index a FloatDownParticle, so exactly one of them is
		// non-null, which the check at the end relies on.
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
		// The frame is centred horizontally and starts just above the screen (Y = -height),
		// sliding down to 40 scaled pixels. For example, a 300-wide frame on a 480-wide camera
		// gives X = 90.
		mAchievementOriginalX = (CommonConst.CAMERA_WIDTH - width) / 2.0f;
		mAchievementTargetX = mAchievementOriginalX;
		mAchievementOriginalY = (0 - height);
		mAchievementTargetY = 40.0f* mMapScale_Height;
		mSpriteAchievementBg = new Sprite(mAchievementOriginalX, 
    			mAchievementOriginalY, width, height, bg);
		
		Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		// The text holds up to 100 characters.
		mTextAchievement = new ChangeableText(0, 0, mFontHud, "", 100);
		mTextAchievement.setColor(0.29411764705882354f, 0.09019607843137255f, 0);
		mAchievementTextOriginalX = mSpriteAchievementBg.getX() + 90 * mMapScale_Width;
		// The text sits 90 scaled pixels inside the frame and is centred vertically in it, both at
		// the start and at the target, so it moves together with the frame.
		mAchievementTextOriginalY = mAchievementOriginalY + (height - mTextAchievement.getHeight()) / 2.0f;
		mAchievementTextTargetX = mAchievementTextOriginalX;
		mAchievementTextTargetY = mAchievementTargetY + (height - mTextAchievement.getHeight()) / 2.0f;
		mTextAchievement.setPosition(mAchievementTextOriginalX, mAchievementTextOriginalY);
		
		// 创建模拟动画
		mTextTempModifire = new ChangeableText(0, 0, mFontHud, "", 1);
		mTextTempModifire.setVisible(false);

		// 加载分享ICON
		TextureRegion mTRAchievementShareIcon = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.ACHIEVEMENT_SHARE_ICON.mKey);
		width = mTRAchievementShareIcon.getWidth() * mMapScale_Width;
		height = mTRAchievementShareIcon.getHeight() * mMapScale_Height;
		float px = 0;
		// The share icon sits in the bottom-left corner.
		float py = CommonConst.CAMERA_HEIGHT - height;
		mSpriteShareIcon = new Sprite(px, py, width, height, mTRAchievementShareIcon.clone());
		mSpriteShareIcon.setVisible(false);
		
		getTopLayer().addEntity(mSpriteAchievementBg);
		getTopLayer().addEntity(mTextAchievement);
		getTopLayer().addEntity(mTextTempModifire);
		getTopLayer().addEntity(mSpriteShareIcon);
		
		mSpriteAchievementBg.setVisible(false);
		mTextAchievement.setVisible(false);

		if (mParticleEntity != null)
			mParticleEntity.showPassLevel(false);
		else if (mFloatDownParticle != null)
			mFloatDownParticle.showParticle(false);
	}
	
	// 加载升级动画
	private void loadLevelUp()
	{
		TextureRegion	levelupBg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_LEVEL_UP_BG.mKey);
		// The background spans the full camera width, so px is always 0, and it is centred
		// vertically.
		float width = CommonConst.CAMERA_WIDTH;
		float height = levelupBg.getHeight() * mMapScale_Height;
		float px = (CommonConst.CAMERA_WIDTH - width) / 2.0f;
		float py = (CommonConst.CAMERA_HEIGHT - height) / 2.0f;
		mSpriteLevelUpBg = new Sprite(px, py, width, height, levelupBg);
		getTopLayer().addEntity(mSpriteLevelUpBg);
		
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
    	String str = mContext.getResources().getString(R.string.str_level_up);

    	mLevelUpText = new ChangeableText(0, 0, mTitleFont, str);
		// The text starts just beyond the right edge of the screen.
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
		boolean isFind = false;
		// 从墓碑组中找到可以使用的墓碑
		for (int m = 0; m < mTombs.size(); m++)
		{
			Tomb sprite = mTombs.get(m);
			if (sprite == null)
				continue;
			
			// Reuses the first hidden tomb. pX and pY arrive as a centre point and are moved to
			// the top-left corner from the tomb's own size.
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
		// The feather effect is shifted a quarter tile right and down from the given point.
		featherParticle.showPariticle(CommonConst.MAP_TILE_WIDTH / 4.0f + px, CommonConst.MAP_TILE_HEIGHT / 4.0f + py);
	}
	// 创建爆炸
	private void setExplosion(float px, float py, float width, float height)
	{
		boolean isFind = false;
		AnimatedSprite sprite = null;
		float centerx;
		float centery;
		// 从爆炸集合中找到可以使用的爆炸
		for (int m = 0; m < mSpriteExplosion.size(); m++)
		{
			sprite = mSpriteExplosion.get(m);
			// An explosion is reused only when it is hidden and its animation has stopped. The end
			// listener hides it, which puts it back in the pool.
			if (!sprite.isVisible() && !sprite.isAnimationRunning())                    //获取不可见爆炸对象
			{
				centerx = px + (width - sprite.getWidth()) / 2;
				centery = py + (height - sprite.getWidth()) / 2;
				sprite.setPosition(centerx, centery);
				sprite.setPosition(px, py);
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
		
		// 150 ms per frame with a loop count of 0, so the animation plays once and then the
		// listener fires.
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

		boolean isFind = false;
		Egg sprite = null;
		// Reuses the first hidden pooled egg of the same type and takes it out of the pool.
		// Otherwise a new egg is built for cell (i, j). Either way the cell's status becomes 0 and
		// mCurrentCount goes up by one.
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
		boolean isFind = false;
		Bullet sprite = null;
		// Bullets are never removed from mBullets. A hidden bullet of the same type is reused in
		// place, so the list only grows when every bullet of that type is visible.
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
			// Type 5 is built as a DefendEgg. Types 5 and 8 go on the animal layer with no
			// animation; every other type loads animation 4 and goes on layer 4.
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
		// The follow particle is attached only for row 0. Types 9, 7 and 10 use track 0 and type 6
		// uses track 1; any other type gets none.
		if (i == 0)
		{
			if (pType == 9 || pType == 7 || pType == 10)
				mFollowListParticle.showFollowParitcle(0, sprite);
			else if (pType == 6)
				mFollowListParticle.showFollowParitcle(1, sprite);
		}
	}


	/**
	 * Swaps the two grid cells first, then slides each egg from its old cell to its new one over
	 * 0.15 s. Either cell may be empty (null), and then only the other egg moves. While moving, a
	 * cell's status is 1, so checkStatus reports the board as busy.
	 */
	private void doChange(int pFirstRow, int pFirstColumn, int pSecondRow, int pSecondColumn)
	{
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
			mSpritePictures[pSecondRow][pSecondColumn].clearSpecialAction();

			setStatus(pSecondRow, pSecondColumn, 1);
			mSpritePictures[pSecondRow][pSecondColumn].isFirstUpdate = true;
			mSpritePictures[pSecondRow][pSecondColumn].addShapeModifier(
					new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener()
					{
						// When the move ends, resetStatus snaps the egg to its cell and sets the
						// status back to 0. It reads the cell from mRow/mColumn, so those must be
						// updated before the modifier starts.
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
						0.15f,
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
							 0.15f,
							 secondX,
							 firstX,
							 secondY,
							 firstY)));
		}
	} 
	
	// 重置状态
	private void resetStatus(Egg egg)
	{
		int i = egg.mRow;
		int j = egg.mColumn;
		mSpritePictures[i][j].setPosition(mPosition[i][j][0], mPosition[i][j][1]);
		setStatus(i, j, 0);
		// The tutorial only advances in story mode, level 0, round 0. Each finished move raises
		// mTutorialStatus by one step, from 0 to 1 to 2, and never past 2. It also restarts the
		// hint countdown at mTutorialTimeDelay.
		if (Const.GAME_MODE_SCENE == 0 && level == 0 && insideIndex == 0)
		{
			isShowDialog = true;
			isToturialFirst = false;
			mToturialTimeIndex = mTutorialTimeDelay;
			if (mTutorialStatus < 1)
				mTutorialStatus = 1;
			else if (mTutorialStatus < 2)
				mTutorialStatus = 2;
		}
	}
	
	// 消除
	public void doRemoveEgg(int i, int j)
	{
		// An empty cell is a no-op. The achievement is checked while the egg's type is still
		// readable, and then the egg goes back into mRemovedLink for createEgg to reuse.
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
		// Animal types 0 to 3 map to 30, 33, 36 and 39. Any other type gives 0.
		int achievementType = 0;
    	switch (pType)
    	{
			case 0:
				achievementType = 30;
				break;
			case 1:
				achievementType = 33;
				break;
			case 2:
				achievementType = 36;
				break;
			case 3:
				achievementType = 39;
				break;
		}
    	return achievementType;
	}

	// 获取棋子类型对应的成就编号
	public int getEggAchievementType(int pType)
	{
		// Types 0 and 1 both map to 0, and so does any unlisted type.
		int achievementType = 0;
    	switch (pType)
    	{
			case 0:
				achievementType = 0;
				break;
			case 1:
				achievementType = 0;
				break;
			case 2:
				achievementType = 3;
				break;
			case 3:
				achievementType = 6;
				break;
			case 4:
				achievementType = 15;
				break;
			case 5:
				achievementType = 9;
				break;
	    	case 6:
	    		achievementType = 18;
		    	break;
	    	case 7:
	    		achievementType = 21;
		    	break;
		    case 8:
		    	achievementType = 12;
		    	break;
		    case 9:
		    	achievementType = 24;
		    	break;
		    case 10:
		    	achievementType = 27;
		    	break;
		}
    	return achievementType;
	}	
	
	// 检查是否处于静止状态
	private boolean checkStatus()
	{
		// Returns false at the first cell still moving (status 1). Empty cells are reset to 0 only
		// up to that point; cells after it keep their old status until a later call.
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
}
