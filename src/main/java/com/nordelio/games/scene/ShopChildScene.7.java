package com.nordelio.games.scene;

import android.view.KeyEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.TContact;
import com.nordelio.games.flurry.FlurryDataRecord;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ShopChildScene extends F2FScene {

	public FlurryDataRecord mFlurryData;
	private F2FGameActivity mContext;

	private int mStumpType = 0;

	public PropInformationTable mPropInfoTable = new PropInformationTable();
	public AllGameShareTable mF2FShareTable = new AllGameShareTable();

	private float mMapScale_Height = 1;

	private boolean mShowDialog = false, mShowDialogClick = false;

	ArrayList<TContact> mContacts = new ArrayList<TContact>();
	private int DIALOG_WARNING = 2;
	private int DIALOG_LIMIT_TUTORIAL = 7;

	//Knapsack
	private ArrayList<Product> mKnapsack = new ArrayList<Product>();
	private long updateHelpTime = 0;
	float targetx = 0.0f;
	float targety = 0.0f;
	private ArrayList<Product> mProduct = new ArrayList<Product>();

	private int selectedProp = -1;

	private int touchKnapscakIndex = -1;
	private boolean isCanUseSim = false;

	private class KnapsackSprite extends AnimatedSprite
	{
		public AnimatedSprite mTag;
		
		public KnapsackSprite(float pX, float pY,
				float pTileWidth, float pTileHeight,
				org.anddev.andengine.opengl.texture.region.TiledTextureRegion pTiledTextureRegion) {
			
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}
		
	}

	/**
	 * Check valid to buy and show FX when dragged Product to place it in the Knapsack
	 */
	private void checkRelease()
	{
		// A dragged product takes precedence; the knapsack drag is handled only when no product is
		// selected (-1).
		if(selectedProp >= 0)
		{
			int targetIndex = -1;
			
			// Selection 10 skips both the purchase checks and placement.
			if (selectedProp != 10) {
				
				//Get index of the first free Knapsack slot
				targetIndex = setPropToKnapscak();
				
				//Product properties
				boolean isbuy = mProduct.get(selectedProp).checkIsBuy();
				boolean isLock = mProduct.get(selectedProp).isLock;
				
				// Locked or already bought products are refused silently; only lack of gold or of
				// a free slot plays the prohibit sound.
				if( (isLock == false && mF2FShareTable.mTotalScore < mProduct.get(selectedProp).mGold)
					||
					(isLock == true) //Lock Product
					||
					(isbuy == true)
					||
					(isLock == false && isbuy == false && targetIndex < 0)
					)
				{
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
					
					// Reaching this branch means unlocked, not bought and targetIndex >= 0, so the
					// get calls below cannot receive -1.
					setToKnapscak(targetIndex, selectedProp);
					
					// Local targetx/targety shadow the fields, which keep their values. The
					// product is centred over the slot and its bottom sits 5 * mMapScale_Height
					// above the slot's bottom. A slot at (100,200) sized 80x100 with a 40x60
					// product at scale 1 gives (120,235).
					float targetx = mKnapsack.get(targetIndex).mSpriteKnapsack.getX() + mKnapsack.get(targetIndex).mSpriteKnapsack.getWidth()/2 - mProduct.get(selectedProp).mSpriteProduct.getWidth()/2;
					float targety = mKnapsack.get(targetIndex).mSpriteKnapsack.getY() + mKnapsack.get(targetIndex).mSpriteKnapsack.getHeight() - mProduct.get(selectedProp).mSpriteProduct.getHeight()
							- 5 * mMapScale_Height;
							
					mProduct.get(selectedProp).mSpriteProduct.setPosition(targetx, targety);
					updateHelpTime = System.currentTimeMillis();

				}
			}
		}
		else
		if(touchKnapscakIndex>=0) // Drag/Dock object from Knapsack
		{
			if (CommonConst.GAME_MUSIC_ON)
			{
				mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUY);
			}
			
			// The type is read before doRemove frees the slot, since it locates the product to
			// send back.
			int k = mKnapsack.get(touchKnapscakIndex).mPropType;
			//Set Knapsack to FREE
			mKnapsack.get(touchKnapscakIndex).doRemove();
			
			//Reset position of Product - when release it from Knapsack
			float targetx = mProduct.get(k).mSpriteProductBg.getX() + mProduct.get(k).mSpriteProductBg.getWidth()/2 - mProduct.get(k).mSpriteProduct.getWidth()/2;
			float targety = mProduct.get(k).mSpriteProductBg.getY() + mProduct.get(k).mSpriteProductBg.getHeight()/2 - mProduct.get(k).mSpriteProduct.getHeight()/2;
			
			// A product returned from the knapsack is centred on its background tile on both axes.
			mProduct.get(k).mSpriteProduct.setPosition(targetx, targety);
			updateHelpTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * @return index of the first unlocked, empty knapsack slot, or -1 if none
	 */
	public int setPropToKnapscak(){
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
	
	private void setToKnapscak(int pIndex, int pType){
		Product tmpProduct = mKnapsack.get(pIndex);
		tmpProduct.loadProp(pType);
	}
	
	/**
	 * True when any unlocked slot holds a prop; null, locked or empty slots count as nothing, so
	 * an empty list gives false.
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
	 * Adds pValue to the first of achievements 48, 49, 50 still below its condition, in that
	 * order, and caps it there. Only one tier changes per call, and the excess is dropped rather
	 * than carried on: with a condition of 100, a count of 90 plus 30 becomes 100 and nothing
	 * reaches tier 49.
	 */
	private void checkConsumer(int pValue){
		if(mPropInfoTable.mAchievementArray[48] < Const.ACHIEVEMENT_CONDITION[48] ){
				mPropInfoTable.mAchievementArray[48] += pValue;
				if(mPropInfoTable.mAchievementArray[48] >= Const.ACHIEVEMENT_CONDITION[48]){
					mPropInfoTable.mAchievementArray[48] = Const.ACHIEVEMENT_CONDITION[48];
				}
		}else
		if(mPropInfoTable.mAchievementArray[49] < Const.ACHIEVEMENT_CONDITION[49] ){
				mPropInfoTable.mAchievementArray[49] += pValue;
				if(mPropInfoTable.mAchievementArray[49] >= Const.ACHIEVEMENT_CONDITION[49]){
					mPropInfoTable.mAchievementArray[49] = Const.ACHIEVEMENT_CONDITION[49];
				}
		}else
		if(mPropInfoTable.mAchievementArray[50] < Const.ACHIEVEMENT_CONDITION[50] ){
				mPropInfoTable.mAchievementArray[50] += pValue;
				if(mPropInfoTable.mAchievementArray[50] >= Const.ACHIEVEMENT_CONDITION[50]){
					mPropInfoTable.mAchievementArray[50] = Const.ACHIEVEMENT_CONDITION[50];
				}
		}

	}

	//TUTORIAL - check if permit to PLAY
	private boolean checkTutorialLimit(){

		boolean vCanPlay = true;

		// Applies only to mode 0, first level, first inside index. Any unlocked slot holding
		// something other than type 0, an empty one (-1) included, refuses play.
		if (Const.GAME_MODE_SCENE == 0 && mContext.getMGameInfo().getMLevelIndex()+1 == 1 && mContext.getMGameInfo().getMInsideIndex()+1 == 1)
		{
			for (int i=0; i<mKnapsack.size(); i++)	{
				Product tmpProduct = mKnapsack.get(i);
					if (tmpProduct != null && tmpProduct.isLock == false)
						if (tmpProduct.mPropType != 0)
							return false;
			}
		}

		return vCanPlay;
	}

	/**
	 * Start play checking valid purchase
	 */
	private void startGame(){
		boolean vBuyPermission = checkBuyProp();

		if(vBuyPermission == false ){
			showDialog(0,"",DIALOG_WARNING);
		}else {

			if (!checkTutorialLimit()){
				showDialog(0,"",DIALOG_LIMIT_TUTORIAL);
			}
			
			//Support TIP DESIGN
			Const.mNormarlEggIndex = -1;
				
			setFlurryGameStartMark();
			
			// Assumes at least four knapsack entries. Locked slots holding a prop are counted too,
			// and mNormarlEggIndex ends as the last slot holding type 0.
			for(int i = 0;i<4;i++){
				Product knapsack = mKnapsack.get(i);
				if(knapsack!=null && knapsack.mPropType >= 0){
					Const.mKnapsacksStatus[i] = knapsack.mPropType;

					//Check Achievement
					checkConsumer(Const.PropPrice[knapsack.mPropType]);
					setEggFlurry(knapsack.mPropType, Const.PropPrice[knapsack.mPropType]);
					
					//Support TIP DESIGN
					if (knapsack.mPropType == 0)
						Const.mNormarlEggIndex = i;
					
				}else{
					Const.mKnapsacksStatus[i] = -1;
				}
			}
			
			// Globals are written before resources are unloaded and the table saved; the status
			// switch comes last.
			Const.mStumpIndex = mStumpType;
			//Flurry
			setStumpFlurry();

			unloadResources();

			writeTableInfo();
			
			mContext.setStatus(F2FGameActivity.Status.GAME);
		}
	}
	
	@Override
	public void onKeyDown(int pKeyCode) {
		
		if( pKeyCode == KeyEvent.KEYCODE_BACK )
		{
			setBack();
		}
	}
	
	public void initializeFlurry(){
		mFlurryData = new FlurryDataRecord(Const.GAME_MODE_SCENE);
	}
	
	public void setStumpFlurry(){
		int vSpentAmount = 0;
		// Sums the prices of every upgrade below mStumpType: prices 100 and 200 with mStumpType 2
		// log 300. At level 0 nothing is sent.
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

	public void setFlurryGameStartMark(){
		mFlurryData.setCheckPointData(mContext, "game_start", null);
	}
	
	public void setEggFlurry(int pEggType, int pPrice){
		LinkedHashMap<String , String> vFlurry_PurchaseEgg = new LinkedHashMap<String , String>();
		vFlurry_PurchaseEgg.put("buy", String.valueOf(pEggType));
		vFlurry_PurchaseEgg.put("price", String.valueOf(pPrice));
		mFlurryData.setCheckPointData(mContext, "coin", vFlurry_PurchaseEgg);
		// The map is cleared and reused, so the egg event carries only type and frequency.
		vFlurry_PurchaseEgg.clear();
		
		vFlurry_PurchaseEgg.put("type", String.valueOf(pEggType));
		vFlurry_PurchaseEgg.put("frequency", String.valueOf(Const.EggFrequency[pEggType]));
		mFlurryData.setCheckPointData(mContext, "egg", vFlurry_PurchaseEgg);
	}

	@Override
	public void loadScene() {
	}
	
	private void updateCpa(){
		if(isCanUseSim){
			if(Const.checkBackFromCapInterface){
				// The total is replaced, not increased; clearing the flag keeps it from applying
				// twice.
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

		public int id;
		public AnimatedSprite mButton;
		public boolean isRegist = false;

		public Button(int pId, float px, float py, TiledTextureRegion pTexRegion, Font pFont){

			id = pId;
			final float tmpWidth = pTexRegion.getTileWidth();
			final float tmpHeight = pTexRegion.getTileHeight();

			mButton = new AnimatedSprite(px, py, tmpWidth, tmpHeight, pTexRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Taps act only while a dialog is open and no earlier tap is pending. With no
					// contacts the tap is refused yet still consumed.
					if(mShowDialog && !mShowDialogClick){
						
						if(mContacts.size()== 0){
							if(CommonConst.GAME_MUSIC_ON){
								mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
							}
							return true;
						}
						
						// Set before the animation so repeated taps are ignored until it ends.
						mShowDialogClick = true;
						if(CommonConst.GAME_MUSIC_ON){
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}

						// Id 0 animates tiles 0-1, any other id tiles 2-3, matching the starting
						// tile set below.
						int fi = 0;
						if(id == 0){
							fi = 0;
						}else{
							fi = 2;
						}
						int li = 0;
						if(id == 0){
							li = 1;
						}else{
							li = 3;
						}
						animate(new long[]{200,200}, fi, li,0,new IAnimationListener(){

							@Override
							public void onAnimationEnd(
									final AnimatedSprite pAnimatedSprite) {
								resetContact(id);
							}
						});
					}


					return true;
				};
			};
			getTopLayer().addEntity(mButton);
			mButton.setCurrentTileIndex(id == 0 ? 0 : 2);
		}
		public void setEnable(boolean pEnable){
			if(pEnable){
				mButton.setCurrentTileIndex(0);
			}else{
				mButton.setCurrentTileIndex(2);
			}
		}
		/**
		 * The flag stops the same sprite from being registered or unregistered twice.
		 */
		public void registerTouchArea(){
			if(!isRegist){
				isRegist = true;
				ShopChildScene.this.registerTouchArea(mButton);
			}
		}
		public void unregisterTouchArea(){
			if(isRegist){
				isRegist=false;
				ShopChildScene.this.unregisterTouchArea(mButton);
			}
		}
		/**
		 * Hidden buttons are also unregistered so they take no touches.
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
	 * 
	 * Product class
	 *
	 */
	private class Product
	{	
		private int mGold = 0;
		private int mGoldUnlock = 0;
		private  String mStrName;
		private  String mStrDamage;
		private  String mStrRange;
		private  String mStrRecharge;
		private  String mStrUsage;
		private int mTotalType = -1;
		private boolean isLock = true; 
		/**
		 * -1 marks an empty knapsack slot; slots start locked.
		 */
		private  int mPropType = -1;
		private  int mType = -1;
		private  AnimatedSprite mSpriteProduct, mSpriteProductBg, mSpriteDamage,mSpriteRange,mSpriteRecharge,mSpriteUsage;
		private  Text mTextBuy;
		private  ChangeableText mTextCaptionPrice, mTextName, mTextDamage,mTextRange,mTextRecharge,mTextUsage;
		private  AnimatedSprite mSpriteName,mSpriteCaptionProduct,mSpriteBuy;
		private  KnapsackSprite mSpriteKnapsack;  
		private  AnimatedSprite mKnapsackFront;  
		private  Sprite mSpriteLock, mSpriteCaptionLock;
	}

}
