package com.nordelio.games.scene;
import android.util.Log;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.entity.Bonus;
import com.nordelio.games.entity.ParticleCollection;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import java.util.ArrayList;
import java.util.Iterator;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene {
	
	public HudMenu mHudMenu;
	
	public float[][][] mPosition;
	public ArrayList<Bear> mBearList = new ArrayList<Bear>();
	public ArrayList<Emitter> mEmitterList = new ArrayList<Emitter>();
	private float mTargetScoreX = 0;
	private float mTargetScoreY = 0;
	
	/**
	 * Index of the layer that bears are added to.
	 */
	private int Layer4Bear = 2;
	
	private boolean isNeedCheckSame = true;
	
	public int mScore = 0;
	public int level = 0;	
	public int insideIndex = 0;	

	public boolean isFirstPlayGame = true;
	
	public int mTutorialStatus = 0;
	
	public boolean isBonusClick = false;

	private float mMapScale_Width = 1;
	private float mMapScale_Height = 1;

	private int mToturialTimeIndex = 10;
	private boolean isToturialFirst = false;
	private boolean isShowDialog = true;
	private int mTutorialTimeDelay = 6;
	
	public PropInformationTable mPropInfoTable = new PropInformationTable();
	public AllGameShareTable mF2FShareTable = new AllGameShareTable();
	
	private ArrayList<Bonus> mSpriteBonus = new ArrayList<Bonus>();
	private ParticleCollection bombParticle;
	
	private boolean isPassLevel = false;
	
	private ArrayList<Sprite> mSpriteList = new ArrayList<Sprite>();
	private ArrayList<AnimatedSprite> mAnimatedSpriteList = new ArrayList<AnimatedSprite>();
	
	private Egg[][] mSpritePictures;
	
	private int mGroupIndex = 0;
	private int mMaxGroup = 0;
	private Sprite mSpriteTutorialFinger;
	private Sprite mSpriteTutorialClick;
	private float mLastTutorialGoldX;
	private float mLastTutorialGoldY;
	
	
	public static enum ChildSceneStatus {
		UNDIFINE,
		GAME_HELP_DIALOG,
		GAME_START_DIALOG,
		
		GAME_OVER_FAIL,
		GAME_OVER_OK,
		GAME_NEXLLEVEL,
		GAME_PASSALLLEVEL,
		
		GAME_PASSALLLEVEL_LITE;
	}
	
	ImageDialog4Single dialog2;
	
	private ChildSceneStatus mChildStatus = ChildSceneStatus.UNDIFINE;

	private boolean isLevelUp = false;
	private boolean showAchievement = false;
	
	private void createHelpEgg() {
		// Scripted eggs appear only on the first tutorial level, and only for steps 0, 1 and 4.
		// isNeedCheckSame is set to true in every case.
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
		
		this.isNeedCheckSame = true;
	}
	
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
			
			// The click marker is centred on tile [0][3], the target of the step 4 gesture.
			float px = (this.mPosition[0][3][0] + Const.MAP_TILE_WIDTH / 2) - width / 2;
			float py = (this.mPosition[0][3][1] + Const.MAP_TILE_HEIGHT / 2) - height / 2;
			this.mSpriteTutorialClick = new Sprite(px, py, width, height, tr_click);
			this.mSpriteTutorialClick.setVisible(false);
			this.getTopLayer().addEntity(this.mSpriteTutorialClick);
		}
	}
	
	private void showFingerMove() {
		float px = 0;
		float py = 0;
		float targetx = 0;
		float targety = 0;
		
		float time = 0.8f;
		switch (this.mTutorialStatus) {
			case 0:{
				// Each step returns early when the egg or gold it points at is missing, so the
				// finger never animates toward an empty tile.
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
				// Step 2 drags the egg straight up by 100 scaled units.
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
		// Step 4 plays the swipe twice. ScaleModifier(t, 1, 1) changes nothing and only serves as
		// a pause of t seconds.
		if (this.mTutorialStatus == 4) {
			this.mSpriteTutorialFinger.addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener(){
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							// Parks the finger off screen at x = -200, where it also starts.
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
	
	private void showTutorialDialog(int index) {
		// The finger animation is stopped before the dialog opens, so it does not keep running
		// behind it.
		this.mSpriteTutorialFinger.clearShapeModifiers();
		this.mSpriteTutorialFinger.setVisible(false);
		dialog2.showSingle(index);
		this.setChildScene(dialog2, false, true, true);
		this.mChildStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}

	
	public void backFromShop() {
		// Sprites hidden while the shop was open are shown again. The lists are then cleared so
		// the next shop visit starts empty.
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
	
	public void onShopStart() {
		int cont = 0;
		backFromShop();
		enableHud();

		Const.enableBackgroundMusic = true;
		loadHelpPreferences();
		loadStumps();
		
		// The first tutorial level creates no initial eggs; createHelpEgg places its eggs instead.
		if ((Const.GAME_MODE_SCENE == 0
				&& level == 0 && insideIndex == 0)) {
			return;
		}
		createInitialEgg(cont);
	}
	
	private void createInitialEgg(int pCont) {
		// The count is tested only after each pass over all five types, so up to four eggs beyond
		// INITIAL_EGG_CONT can be created. The loop ends only once getEggType returns a
		// non-negative type.
		while (pCont < Const.INITIAL_EGG_CONT) {
			for (int i = 0; i < 5; i++) {
				int type = getEggType(i);
				if (type >= 0) {
					createRandomEgg(type, false);
					pCont++;
				}
			}
		}
	}
	
	public void loadHelpPreferences() {
		// The help flag is consumed here, so it reads as first play only the first time this runs
		// in the process.
		this.isFirstPlayGame = CommonConst.GAME_HELP_SHOW;
		if (this.isFirstPlayGame) {
			CommonConst.GAME_HELP_SHOW = false;
		}
		mContext.setGameInfo();
	}
	
	private void loadStumps() {
		for (int i = 0; i < CommonConst.MAP_ARRAY_X; i++) {
			// Stumps go on row 0, one per column. The last index of mPosition is 0 for x and 1 for
			// y.
			float px = mPosition[0][i][0];
			float py = mPosition[0][i][1];
			initializeStumps(px, py, i);
		}
	}
	
	private void loadPropInfo() {
		try {
			this.mPropInfoTable.load(mContext);
		} catch (Exception e) {
			Log.e("load prop information error!", e.toString());
		}
		
		try {
			this.mF2FShareTable.load(mContext);
			// The loaded total score is raised to at least 20. A failed load is only logged, and
			// the table keeps whatever state it had.
			if (this.mF2FShareTable.mTotalScore < 20) {
				this.mF2FShareTable.mTotalScore = 20;
			}
		} catch (Exception e) {
			Log.e("load f2f share error!", e.toString());
		}
	}
	
	private void doUpdateEmitter() {
		if (isLevelUp || showAchievement) {
			return;
		}
	
		// During the first tutorial level, emitters stay frozen except in step 2 and once the
		// tutorial has reached step 5.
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
		
		// In mode 0, clearing the last group passes the level. Other modes call resetEmitter and
		// keep playing.
		if (Const.GAME_MODE_SCENE == 0) {
			if (checkKillAll()) {
				setFlurryEachGroup();
				if (mGroupIndex + 1 >= mMaxGroup) {
					pass = true;
				} else {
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
					resetEmitter();
				} else {
					showLevelUp();
					// next enemy
					mGroupIndex = mGroupIndex + 1;	
				}
			}
		}
	}
	
	public void createBear(int pType, int pColumn) {
		float initialY = Const.BearInitialPositionY[pType];
		float scaledY = initialY * this.mMapScale_Height;
		
		Bear bear = null;
		
		boolean isFind = false;
		// Reuses a hidden bear of the same type. It keeps the size it was built with, so only its
		// position is reset: centred on the column and just above the top edge.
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
			// Type 1 is drawn at 85% of its tile size, both here and in the pooled overload.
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
		// Built off screen at the top-left and marked initialised, so it exists only as a hidden
		// pool entry for createBear(type, column) to reuse.
		float px = 0 - width;
		float py = 0 - height;
		
		Bear bear = new Bear(px, py, width, height, ttr.clone(), pType);

		getLayer(this.Layer4Bear).addEntity(bear);
		bear.isInitialize = true;
		this.mBearList.add(bear);
	}
	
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
					
					// Types 0 and 1 are coins that fly to the score. Any other type bursts into
					// more coins and is destroyed here.
					if (prop.mType == 1 || prop.mType == 0) {
						getGold(prop);
						setgetCoin(prop.mType);
					} else {
						createParticle4Gold(prop.mAnimatedSpriteProp.getX() + prop.mAnimatedSpriteProp.getWidth() / 2, 
								prop.mAnimatedSpriteProp.getY() + prop.mAnimatedSpriteProp.getHeight() / 2);
						
						createMoreBonus(prop.mAnimatedSpriteProp.getX() + prop.mAnimatedSpriteProp.getWidth() / 2, 
								prop.mAnimatedSpriteProp.getY() + prop.mAnimatedSpriteProp.getHeight() / 2);

						prop.destroy();
						this.isBonusClick = false;
					}
					
					prop.set_Click(false);
				}
			} else {
				// Disabled props are destroyed once they are flagged for removal or their sprite
				// has been hidden, for example by getGold's finishing listener.
				if (prop.isRemove || 
						(prop.mAnimatedSpriteProp.isVisible() == false)) {
					prop.destroy();
					this.isBonusClick = false;
				}
			}
		}
	}
	
	private void createMoreBonus(float pX, float pY) {
		// MathUtils.random on ints includes both bounds, so 3 to 6 coins spawn.
		int count = MathUtils.random(3, 6);
		for (int i = 0; i < count; i++) {
			int type = MathUtils.random(0, 1);
			float time = MathUtils.random(0.2f, 0.5f);
			
			int column = MathUtils.random(0, Const.MAP_WIDTH - 1);
			
			Bonus bonus = createBonus(pX, pY, type);
			float targetX = mPosition[0][column][0] + CommonConst.MAP_TILE_WIDTH / 2 - bonus.mAnimatedSpriteProp.getWidth() / 2;
			float targetY = MathUtils.random(Const.BearInitialPositionY[column] * mMapScale_Height, mPosition[0][0][1] - CommonConst.MAP_TILE_HEIGHT * 2);
			
			// Each coin flies to a random column and height while growing from half to full size.
			bonus.mAnimatedSpriteProp.addShapeModifier(new ParallelShapeModifier(
					new MoveModifier(time, bonus.mAnimatedSpriteProp.getX(), targetX, 
							bonus.mAnimatedSpriteProp.getY(), targetY),
					new ScaleModifier(time, 0.5f, 1)));
		}
	}
	
	private void createParticle4Gold(float px, float py) {
		bombParticle.showPariticle(px, py);
	}
	
	private void getGold(final Bonus prop) {
		float pX = prop.mAnimatedSpriteProp.getX();
		float pY = prop.mAnimatedSpriteProp.getY();

		// Travel time is 0.05 s per tile along the longer axis, so a coin 10 tiles below and 4
		// tiles beside the score target flies for max(10, 4) × 0.05 = 0.5 s.
		float moveTime = Math.max(Math.abs(pY - mTargetScoreY) / Const.MAP_TILE_HEIGHT, 
				Math.abs(pX - mTargetScoreX) / Const.MAP_TILE_WIDTH) * 0.05f;
		
		// The score is added at once, but the HUD shows it only when the flight ends.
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
						
						// Collecting a coin during tutorial step 3 moves on to step 4 and restarts
						// the dialog countdown.
						if (Const.GAME_MODE_SCENE == 0
								&& level == 0 && insideIndex == 0 
								&& mTutorialStatus == 3) {
							isShowDialog = true;
							isToturialFirst = false;
							mToturialTimeIndex = mTutorialTimeDelay;
							mTutorialStatus = 4;
						}
					}}, 
						new ParallelShapeModifier(
								new AlphaModifier(moveTime, 1, 0.5f),
								new MoveModifier(moveTime, pX, mTargetScoreX, pY, mTargetScoreY))));
	}
	
	private int getPositionColumn(float px) {
		// Returns the first column whose left x is at or right of px. A px past every column falls
		// back to column 0.
		for (int i = 0; i < mPosition[0].length; i++) {
			if (px <= mPosition[0][i][0]) {
				return i;
			}
		}
		
		return 0;
	}

}
