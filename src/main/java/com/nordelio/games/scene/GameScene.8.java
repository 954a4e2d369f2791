package com.nordelio.games.scene;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.entity.FloatDownParticle;
import com.nordelio.games.entity.ParticleEntity;
import com.nordelio.games.flurry.FlurryDataRecord;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene{

	private int Layer4Bear = 2;
	private ParticleEntity mParticleEntity;
	
	public boolean isGameOver = false;
	public int level = 0;
	public int insideIndex = 0;
	
	private float mMapScale_Width = 1.0f, mMapScale_Height = 1.0f;
	
	private int mGroupIndex = 0;
	
	private FloatDownParticle mFloatDownParticle;
	
	/**
	 * One bear count per emitter type, indexed by Emitter.mType.
	 */
	private int[] mBearCount4Emitter = {0, 0, 0, 0, 0, 0, 0};
	
	int fast_level = 0;
	int fast_insideIndex = 0;
	int fast_group = 0;
	
	private float mAchievementOriginalX = 0f;
	private float mAchievementOriginalY = 0f;
	private float mAchievementTargetX = 0f;
	private float mAchievementTargetY = 0f;
	private float mAchievementTextOriginalX = 0f;
	private float mAchievementTextOriginalY = 0f;
	private float mAchievementTextTargetX = 0f;
	private float mAchievementTextTargetY = 0f;
	
	private boolean showAchievement = false;
	
	private Sprite mSpriteAchievementBg = null;
	private Sprite mSpriteShareIcon = null;
	private ChangeableText mTextAchievement = null;
	private ChangeableText mTextTempModifire;
	
	public int mTotalSilver = 0;
	public int mTotalGold = 0;
	public int mGetSilver = 0;
	public int mGetGold = 0;

	//游戏信息记录		
	public FlurryDataRecord mFlurryData;
	private int[][] mFlurryGroupInfo;
			
	private HashMap<Integer, Integer> mLaunchEggs = new HashMap<Integer, Integer>();
	private boolean isFirstUpdateGroup = true;
														
	private int mGroupDurationIndex = 0;
	private long updateGroupDuration = 0; 
	
	
	
	
	private void showAchievement(String pText, final String pTitle, final String pContent) {
		showAchievement = true;
		if(CommonConst.GAME_MUSIC_ON){
			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_ACHIEVEMENT);
		}
		mTextAchievement.setText(pText);
		// Centres the text on a point 250 scaled units right of the banner's left edge. For
		// example, banner X 100, scale 1 and text width 80 give 100 + 250 - 40 = 310.
		this.mAchievementTextOriginalX = (this.mSpriteAchievementBg.getX() + 250.0f*this.mMapScale_Width) - this.mTextAchievement.getWidth()/2.0f ;
		this.mAchievementTextTargetX = this.mAchievementTextOriginalX;
		
		this.mTextAchievement.setPosition(this.mAchievementTextOriginalX, this.mAchievementTextOriginalY);
		this.mSpriteAchievementBg.setVisible(true);
		this.mTextAchievement.setVisible(true);
		// Banner sequence: 0.5 s slide in, 4 s hold (a 1-to-1 scale changes nothing and only takes
		// time), 0.5 s slide back, 5 s in all. The listener hides everything at the end.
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
		// This hidden text only serves as a timer: 0.5 s plus 3 s, so the share dialog opens at
		// 3.5 s, while the 5 s banner is still on screen.
		this.mTextTempModifire.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						showShare(pTitle, pContent);
					}
				},
				new MoveModifier(0.5f, this.mAchievementTextOriginalX, this.mAchievementTextTargetX, this.mAchievementTextOriginalY, this.mAchievementTextTargetY),
				new ScaleModifier(3f, 1f, 1f)
				));
		
		// Exactly one particle source is used. mFloatDownParticle must be set whenever
		// mParticleEntity is null.
		if(mParticleEntity != null){
			mParticleEntity.showPassLevel(true);
		}else{
			mFloatDownParticle.showParticle(true);
		}
		
	}
	
	private void showShare(String pText, String pContent){
				
		TextureRegion mTRBg = this.mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
		TextureRegion sharebutton = this.mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
		TextureRegion closebutton = this.mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
		Font mTitleFont = this.mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		Font mContentFont = this.mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		
		// With capture enabled, the dialog captures the whole camera area from (0, 0). Otherwise
		// it shows a fixed picture resource.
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
		
		public boolean update(){
			
			//when created all, return.
			if(mCreateCount >= mMaxBearCount) return false;
			
			if(isFirstCreate){
				mRemainCreate = mCreatePerTime;
				mUpdateCreate = System.currentTimeMillis();
				isFirstCreate = false;
			}
			
			// Each tick is timed from the previous tick, not from a fixed schedule, so slow frames
			// stretch the interval.
			if( System.currentTimeMillis() - mUpdateCreate >= 1000){
				mUpdateCreate = System.currentTimeMillis();
				mRemainCreate --;
				// One bear per mCreatePerTime ticks of at least 1 s. For example, 3 gives one bear
				// about every 3 s; 0 or less creates on the first tick.
				if(mRemainCreate <=0){
					create();
					isFirstCreate = true;
					// Returns true even when create() made no bear. In that case mCreateCount
					// stays unchanged and the emitter keeps trying.
					return true;
				}
			}
			
			return false;
		}
		
		private void create(){
			// mType indexes mBearCount4Emitter, so it must be 0 to 6.
			if(mBearCount4Emitter[this.mType] == 0) return;
			
			int mBearType = getBearRandomType();
			if(mBearType == -1) return;
			
			createBear(mBearType, this.mType);
			
			mCreateCount++;
			
		}
		
	}
	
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
			
			// While hidden with no defence left, this runs on every update and calls setFail until
			// isGameOver is set.
			if(!isVisible()){
				if(mDefend<=0){
					//设置不可用
					setEnable(false);
					if((!isGameOver))
						setFail();
				}
			}else{
				// Damage frames are recomputed only when defence has changed since the last
				// update.
				if( mDefend != mLastDefend){
					checkDead();
					mLastDefend = mDefend;
				}
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
		
		/**
		 * Setting defence equal to life starts the stump on tile 0.
		 */
		public void initialize(int pLife, int pAttackPerTime){
			this.mLife = pLife;
			this.mDefend = pLife;
		}
		
		/**
		 * Must run before checkDead or setEnable(false), both of which use mSpriteWarning. The
		 * warning is centred on the stump one layer above the bears. The jet hint sits just above
		 * the stump's top edge.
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
		
		public void setJetHintEnable(boolean isEnable){
			if(isEnable){
				// isShow keeps repeated enable calls from stacking extra loop modifiers.
				if(!isShow){
					isShow = true;
					mSpriteJetHint.setVisible(true);
					
					float px = mSpriteJetHint.getX();
					float py = this.getY() - mSpriteJetHint.getHeight();

					
					// Bobs up by a quarter of the hint's height and back, once per second. The
					// base is taken from the stump's current Y.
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

		
		private boolean checkDead() {
			if(this != null){
				// Integer thresholds on life. With life 100: below 25 gives tile 3 plus the
				// warning animation at 200 ms per frame, below 50 tile 2, below 75 tile 1,
				// otherwise tile 0. With life 10 the thresholds are 2, 5 and 7.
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
		
		if(Const.GAME_MODE_SCENE == 0){
			if(pType == 0)
				mTotalSilver++;
			else if(pType == 1)
				mTotalGold++;
		}
	}
	
	public void setgetCoin(int pType){
		if(Const.GAME_MODE_SCENE == 0){
			if(pType == 0)
				mGetSilver++;
			else if(pType == 1)
				mGetGold++;

		}
	}
	
	public void setFlurryLaunch(int pType, int pCount){
		if(Const.GAME_MODE_SCENE == 0){
			// Launch counts accumulate per type until setFlurryLaunch() reports them and clears
			// the map.
			if(mLaunchEggs.containsKey(pType)){
				pCount += mLaunchEggs.get(pType);
			}
			mLaunchEggs.put(pType, pCount);
		}
	}
	
	public void setFlurryLaunch(){
		//记录当前的launch数据
		
		LinkedHashMap<String, String> flurryData = new LinkedHashMap<String, String>();
		Iterator<Map.Entry<Integer, Integer>> iter = mLaunchEggs.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Integer> entry = iter.next();
			Object key = entry.getKey();
			Object val =  entry.getValue();
			
			// One "group" event per launch type. The map is reused, so every event carries the
			// same three keys.
			flurryData.put("no", String.valueOf(mGroupIndex+1));
			flurryData.put(String.valueOf("launch_type"), String.valueOf(key));
			flurryData.put(String.valueOf("launch_count"), String.valueOf(val));
			
			mFlurryData.setCheckPointData(mContext, "group", flurryData);

		}
		
		// Clearing makes the counts per group.
		mLaunchEggs.clear();
		
	}
		
	public void updateGroupDuration(){
		if(Const.GAME_MODE_SCENE == 0){
			// The first call only starts the clock. Later calls add one for each elapsed second,
			// so the duration is in whole seconds.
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
	
	private void setFlurryEachGroup() {
		
		if(Const.GAME_MODE_SCENE == 0){
			
			for(int i=0; i<4; i++){
				// Row 4 decides which of the four bear types appear in this group.
				if(Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][4][i] > 0){
					int speed = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][0][i];
					// Defence is read with the fast_* indices, while speed and attack use level,
					// insideIndex and mGroupIndex.
					int defense = Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][1][i];
					int attack = Const.GAME_SETTINGS[level][insideIndex][mGroupIndex][2][i];
					setFlurryBear(mGroupIndex, i, attack, defense, speed);
				}
			}
			
			int frequency = 0;
			for(int i = 0; i< CommonConst.MAP_ARRAY_X; i++){
				frequency += Const.GAME_SETTINGS[fast_level][fast_insideIndex][fast_group][6][i];
			}
			// Integer average of row 6 over the columns. For example, 3, 4 and 4 over 3 columns
			// give 11 / 3 = 3.
			frequency = frequency / CommonConst.MAP_ARRAY_X;
			
			setFlurryGroup(mGroupIndex, frequency, mGroupDurationIndex);
			
			//记录当前的bear info
			setFlurryGroupBear(mGroupIndex);
			
			//记录当前的launch数据
			setFlurryLaunch();
			
			// Reset only after the bear and launch data above have been reported, or this group's
			// counts would be lost.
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

	public void setFlurryGroupBear(int pGroup){
		//遍历二维数组，统计所有的不为0的项
		if(Const.GAME_MODE_SCENE == 0){

			LinkedHashMap<String, String> flurryData = new LinkedHashMap<String, String>();
		
			
			for(int i = 0; i< mFlurryGroupInfo.length; i++){
				for(int j = 0; j< mFlurryGroupInfo[i].length; j++){
					// Only non-zero cells are sent. Columns are reported from 1, bear types from
					// 0.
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
	
	private void setFlurryGameOver(String mode, String name, int pScore, String pGroupName, String pGroupIndex, String pBreakColumnName, String breakColumn){
		
		LinkedHashMap<String, String> flurryData = new LinkedHashMap<String, String>();
			
		flurryData.put(name, String.valueOf(pScore));
		
		// The group and column pairs are left out when their key name is null or empty.
		if(pGroupName != null && !pGroupName.equals(""))
			flurryData.put(pGroupName, pGroupIndex);
		
		if(pBreakColumnName != null && !pBreakColumnName.equals(""))
			flurryData.put(pBreakColumnName, breakColumn);
		
		mFlurryData.setCheckPointData(mContext, mode, flurryData);	
		
	}
	
	private void updateFlurryGroupInfo(int pColumn, int pType){
		// mFlurryGroupInfo exists only in mode 0, so this check also prevents a null access.
		// pColumn must be below MAP_ARRAY_X and pType below 4.
		if(Const.GAME_MODE_SCENE == 0){
			mFlurryGroupInfo[pColumn][pType]++;
		}		
	}	
	
	private void resetFlurryGroupInfo(){
		mFlurryGroupInfo = new int[CommonConst.MAP_ARRAY_X][4];			
	}
	
	/**
	 * Must be called before any other Flurry method here, because all of them use mFlurryData.
	 */
	public void initializeFlurry(){
		
		mFlurryData = new FlurryDataRecord(Const.GAME_MODE_SCENE);
		
		if(Const.GAME_MODE_SCENE == 0){
			mFlurryGroupInfo = new int[CommonConst.MAP_ARRAY_X][4];
			mFlurryData.setmLevel(level);
			mFlurryData.setmSubLevel(insideIndex);
		}
		
		
	}
}
