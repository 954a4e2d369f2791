package com.nordelio.games.scene;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import java.util.ArrayList;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene {
	public HudMenu mHudMenu;	//游戏内界面
	private ParticleSystem particleSystem;		//粒子特效
	public boolean isGameOver = false; //判断游戏是否结束
	public boolean isTimeLimitedPlaying = false; //判断是否播放剩余时间背景音乐
	public int mScore = 0;
	public int level = 0;  //当前关卡的Id
	public int insideIndex = 0;	//当前关卡的Index, 从0开始
	public int mTutorialStatus = 0;	//在教学关中，控制教程提示的累积加载，0：未开始，1：加载了全部教程的第一步，2：加载全部教程的第二步3：加载全部教程的第三步
	private float mMapScale_Width = 1, mMapScale_Height = 1;	//地图的缩放上标。
	public AllGameShareTable mF2FShareTable = new AllGameShareTable();
	private ArrayList<Bonus> mSpriteBonus = new ArrayList<Bonus>();	//游戏中产生宝石
	private int mGroupHint = 1;	//游戏的难度系数
	private boolean isPassLevel = false;	//判断是否处于胜利的状态，有可能是过关，也有可能是通关
	private long mPassLevelDelay =  0;	//过关时，延迟判断是否过关的计时
	private boolean isFirstCheckPass = true; //第一次检查是否过关
	private int mCheckPassRemain = 0;	//检查过关的剩余次数
	private boolean isPass = false; //判断是过关还是通关，true：过关，false：通关
	private boolean isNextLevelEnable = true; //判断下一关是否是可用状态（下一关没有解锁、最后一关等这样的情况为false）
	private ArrayList<Sprite> mSpriteList =  new ArrayList<Sprite>(); 
	private ArrayList<AnimatedSprite> mAnimatedSpriteList = new ArrayList<AnimatedSprite>(); //存储背景动画list
	private ArrayList<ChangeableText> mTextAddScore = new ArrayList<ChangeableText>(); //加分显示列表
	private boolean isGameOver4StoryMode = true; //为了区分是故事模式还是涂鸦模式，默认为故事模式
	public boolean isUpdate = true;	//阻塞Engine update
	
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
	private ChildSceneStatus mChildStatus = ChildSceneStatus.UNDIFINE;	//保存弹出的子场景的状态
	private boolean mEnableCreateDiamond = false;//本次关卡创建钻石值
	private boolean mMenuBackToUp = false;	//是否返回上一场景
	private float mLastTutorialGoldX; //教学关用来保存最后一颗宝石
	private float mLastTutorialGoldY; //教学关用来保存最后一颗宝石
	
	//产生宝物
	private void createProp(float pX, float pY, int topColumn)
	{
		int mTypeOfBonus;
		// A pending diamond request is used once: this drop is type 2, and the flag is cleared so
		// the next drop goes back to the normal rules.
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
				// There are two separate rolls from 1 to 100. With a row of {60, 80}, a gem
				// appears 60% of the time, and 80% of those gems are type 0.
				int temp = MathUtils.random(1, 100);
				int temp2 = MathUtils.random(1, 100);
				if (temp > Const.BonusScale[topColumn][0])	//按几率决定是否产生宝物
				{
					return;
				}else
				{
					if (temp2 <= Const.BonusScale[topColumn][1])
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
		// A hidden, idle bonus of the same type is reused before a new one is made. The pool only
		// grows here.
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
		// This runs for both reused and new bonuses, so the coin display updates on every drop.
		setCreateCoin(pType);//显示产生金币的数目
		return bonus;
	}
	
	//由给予的参数，获得宝物的序号
	//参数：种类、色彩
	private Bonus getPropByType(int type, int goldType)
	{
		Bonus bonus = null;
		for(int i = 0; i < mSpriteBonus.size(); i++)
		{
			bonus = mSpriteBonus.get(i);
			// A bonus that is still running a modifier is not free yet, even if it is disabled.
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
		// Sprites in different columns never collide, whatever their positions.
		if (sprite1 == null || sprite2 == null)
		{
			return false;
		}
		if (pColumn1 != pColumn2)
		{
			return false;
		}
		
		//求出两个物品的宽度之和
		float widht = sprite1.getWidth() + sprite2.getWidth();
		//求出两个物品的高度之和
		float height = sprite1.getHeight() + sprite2.getHeight();
		
		//求出crab的中心点
		float crab_centerx = sprite1.getX() + sprite1.getWidth()/2;
		float crab_centery = sprite1.getY() + sprite1.getHeight()/2;
		
		//求出精灵的中心点
		float sprite_centerx = sprite2.getX() + sprite2.getWidth()/2;
		float sprite_centery = sprite2.getY() + sprite2.getHeight()/2;
		
		// Horizontally, the centres must be within half the summed widths: widths 40 and 60 touch
		// when the centres are 50 or less apart. Vertically, the limit is the summed heights times
		// pScale, so pScale 0.5 gives the same half-sum test.
		boolean result = (Math.abs(sprite_centerx - crab_centerx) <=
						   widht/2) && (Math.abs(sprite_centery - crab_centery) <= height*pScale);
		return result;
	}
	
	//初始化hud场景
	private void initializeHudScene()
	{
		//初始化hud的按钮和条形等资源
		Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		//加载hud
		mHudMenu = new HudMenu(mContext, mFontHud, this, 0, 0); 
		// These flags are set before createHud is called.
		mHudMenu.mEnableLife = false;
		mHudMenu.mEnableRemainTime = false; 
		mHudMenu.mEnablePause = false;
		mHudMenu.createHud();
		
		//隐藏得分条，取而代替的是自己定义的条
		if (Const.GAME_MODE_SCENE == 1)
		{
			// The default bar is hidden but stays in place, because both the replacement bar and
			// the score text take their position from it.
			mHudMenu.mSpriteScoreBar.setVisible(false);
			TextureRegion mTRScore = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.HUD_SCORE.mKey);
			float px = mHudMenu.mSpriteScoreBar.getX();
			float py = mHudMenu.mSpriteScoreBar.getY();
			Sprite mSpriteScoreBar = new Sprite(px, py, mTRScore.getWidth()
					*CommonConst.RALE_SAMALL_VALUE, mTRScore.getHeight()*CommonConst.RALE_SAMALL_VALUE, mTRScore);
			mHudMenu.mHud.getLayer(0).addEntity(mSpriteScoreBar);
			mHudMenu.mLevelLabel.setText(String.valueOf(mGroupHint));	
		}else if (Const.GAME_MODE_SCENE == 0)
		{
			
		}
		float px = mHudMenu.mSpriteScoreBar.getX();
		float py = mHudMenu.mSpriteScoreBar.getY();
		float height = mHudMenu.mSpriteScoreBar.getHeight();
		px += 40 * mMapScale_Width;
		// This centres the text on the bar: bar height 50 and text height 20 give an offset of 15.
		py += (height - mHudMenu.scoreText.getHeight()) / 2;
		mHudMenu.scoreText.setPosition(px, py);
		//取消hud场景
		disableHud();
	}
	
	//检查是否后退，如果后退则返回
	private void checkBackToUpScene()
	{
		if (mMenuBackToUp)
		{
			// The flag is consumed so back() runs once, and updates are blocked after leaving.
			back();
			mMenuBackToUp = false;
			isUpdate = false;
		}
	}
	
	//检查场景的宝石是否已经全部拿取，true：还有，false，没有
	private boolean checkGoldEnable()
	{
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
		// This runs on every update. The first call after a win starts a 2-count timer. Each full
		// 1000 ms takes one off the count, and the timestamp is reset each time.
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
			// A win is only applied after at least about 2 seconds and once no bonus sprite is
			// visible, so gems still on screen delay it.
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
		setGoldSore(mScore);
		
		//判断是否完成G关
		if (insideIndex + 1 >= PortConst.LevelInfo[level][0])		//通关，所有的关都过了
		{
			loadPassAllLevelTips();
		}else	//过关，依然剩余关
		{
			isPass = true;	//表示过关
			// This only runs when a later level exists, so insideIndex + 1 is within the level
			// count.
			isNextLevelEnable = ((LevelEntity)mContext.getMGameInfo().getLevelInfoByModeID(level).get(insideIndex + 1)).getIsEnable();
			loadNextLevelTips();
		}
		// The game info is saved after the total has been added and the dialog is shown.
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
	private void setGoldSore(int pGoldenCount)
	{
		//积累分数
		mF2FShareTable.mTotalScore += mScore;
		
		//如果分数超过9999999，则只保留9999999
		if (mF2FShareTable.mTotalScore > 9999999)
		{
			mF2FShareTable.mTotalScore = 9999999;
		}
	}
	
	//载入通过全部关卡的提示
	private void loadPassAllLevelTips()
	{
		// Both branches show the same dialog. Only the child status that is recorded differs.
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
	private boolean mIsPallAll = false;
	private void showGameOverDialog(boolean pIsSucced, boolean isPallAll, int pScoreValue)
	{
		CommonConst.IS_GAMEOVER = true;
		// This is kept in a field so that the showOKDialog override can pass it on.
		mIsPallAll = isPallAll;
		//显示对话框
		if (pIsSucced)
		{
			// Both outcomes go through showOKDialog, which always shows the success form.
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
		showGameOverDialog(true, mIsPallAll);
	}
	
	//显示子场景
	public void showGameOverDialog(boolean isSuccess, boolean isPallAll)
	{
		// The hud is hidden before the dialog becomes the child scene.
		disableHud();
		GameOverDialog mGameOverDialog = new GameOverDialog(mContext.getEngine().getCamera(), mContext, this, isSuccess, mMapScale_Width,
				mMapScale_Height, mScore, mF2FShareTable.mTotalScore, isGameOver4StoryMode, isPallAll);
		setChildScene(mGameOverDialog, false, true, true);
	    
	}
	
	//初始化背景图片资源
	private void initializeBackground()
	{
		// In mode 0 the scene follows the level id; in other modes it follows the chosen scene.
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
		for (int i = 0; i < Const.Map_Layer_Settings[index].length; i++)
		{
			//加载背景图片
			tr_bg = mContext.mResource.getArrayTextureRegionByKey(Resource.TEXTURE.GAME_BG.mKey)[i];
			// Layer 0 fills the camera. The other layers keep the full camera width and scale
			// their texture height.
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
			// Every background sprite starts hidden and is collected for later use.
			bg.setVisible(false);
			mSpriteList.add(bg);	//满足缩放要求
		}
		
		//添加动画效果 - 蝴蝶飞舞
		AnimatedSprite spriteButterfly = null;
		AnimatedSprite spriteButterfly2 = null;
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
			// A scale from 1 to 1 changes nothing, so it acts as a pause after each crossing: 3 s
			// here and 1 s for the second butterfly.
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
			// Particles spawn at 1 to 3 per second, with at most 20 alive at once.
			particleSystem = new ParticleSystem(particleEmitter, 1f, 3f, 20, tr);
			
			// The velocities send particles left and down. Each one spins through up to 720
			// degrees over 10 s and then expires.
			float minVelocityX = -60 * mMapScale_Width;
			float maxVelocityX = -40 * mMapScale_Width;
			float minVelocityY = 30 * mMapScale_Height;
			float maxVelocityY = 60 * mMapScale_Height;
			particleSystem.addParticleInitializer(new VelocityInitializer(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY));
			particleSystem.addParticleInitializer(new RotationInitializer(10, 20));
			particleSystem.addParticleModifier(new RotationModifier(0, 720, 0, 10));
			particleSystem.addParticleModifier(new ExpireModifier(10));
			getTopLayer().addEntity(particleSystem);
		}
	}
	
	//创建显示分数的文本
	private void createTextAddScore(float pX, float pY, int pScore)
	{
		ChangeableText mGetScore = null;
		boolean isFind = false;
		for (int i = 0; i < mTextAddScore.size(); i++)
		{
			mGetScore = mTextAddScore.get(i);
			// A text that is hidden has finished its animation and can be reused. Its old
			// modifiers are cleared and its alpha is reset.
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
			// The capacity is 6 characters, which fits "+ 1234": a 4-digit score.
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
		// The text lands 35 to 50 units down when scaled by 1.
		float targety = 35 * mMapScale_Height + MathUtils.random(0, 15) * mMapScale_Width;			//分数出现的位置
		mGetScore.setPosition(originalx, originaly);
		float time = MathUtils.random(0.2f, 0.6f);
		IShapeModifier.IShapeModifierListener shapeModifierListener = new IShapeModifier.IShapeModifierListener(){
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				ChangeableText text = (ChangeableText)pItem;
				// Hiding the text at the end is what returns it to the pool.
				text.setVisible(false);
			}
		};
		IShapeModifier[] shapeModifiers = new IShapeModifier[2];
		shapeModifiers[0] = new MoveModifier(time, originalx, targetx,  originaly, targety);
		// After the move, the alpha fades from 1 to 0.5 over half a second.
		shapeModifiers[1] = new AlphaModifier(0.5f,1.0f,0.5f);
		SequenceShapeModifier sequenceShapeModifier = new SequenceShapeModifier(shapeModifierListener, shapeModifiers);
		mGetScore.addShapeModifier(sequenceShapeModifier);		
	}
	
}
