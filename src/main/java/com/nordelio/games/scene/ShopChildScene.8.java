package com.nordelio.games.scene;

import android.view.MotionEvent;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * This is a shop scene of knapsack slots that are unlocked with the shared total score. Entities
 * are drawn on layers 0 to 2, with the highest on top.
 */
public class ShopChildScene extends F2FScene{
	
	public    PropInformationTable  mPropInfoTable = new PropInformationTable();
	public    AllGameShareTable     mF2FShareTable = new AllGameShareTable();
	
	private F2FGameActivity mContext;
	
	private float mMapScale_Width = 1.0f;
	private float mMapScale_Height = 1.0f;
	
	private boolean mShowDialog     = false;
	private int DIALOG_KNAPSACK_UNLOCK = 1;
	private int DIALOG_GOLD_NOT_ENOUGH = 3;
	private boolean isButtonClick      = false;
	
	private ArrayList<Product> mKnapsack = new ArrayList<Product>();
	ArrayList<AnimatedSprite> btnList = new ArrayList<AnimatedSprite>();
	private long updateHelpTime = 0L;
	private ArrayList<Product> mProduct = new ArrayList<Product>();
	private int selectedProp = -1;
	private int touchKnapscakIndex = -1;
	
	/**
	 * This is a knapsack sprite that keeps a reference to the overlay sprite drawn above it.
	 */
	private class KnapsackSprite extends AnimatedSprite
	{
		public AnimatedSprite mTag;
		public KnapsackSprite(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}
	}
	
	/**
	 * One knapsack slot, covering its sprites, caption texts, lock state, unlock price and the
	 * prop it holds, where -1 means empty.
	 */
	private class Product
	{
		private KnapsackSprite                 mSpriteKnapsack;
		private AnimatedSprite                 mKnapsackFront;
		private Sprite                         mSpriteCaptionLock;
		private ChangeableText                 mTextCaptionPrice;
		private AnimatedSprite                 mSpriteCaptionProduct;
		private AnimatedSprite                 mSpriteName;
		private AnimatedSprite                 mSpriteUsage;
		private AnimatedSprite                 mSpriteBuy;
		
		private ChangeableText                 mTextName;
		private ChangeableText                 mTextUsage;
		private Text            	           mTextBuy;
		
		private String                        mStrName;
		private String                        mStrUsage;
		
		private int                           mGold = 0;
		
		private int                           mTotalType  = -1;
		private boolean                  isLock = true;
		private int                           mPropType = -1;
		
		private int                           mType = -1;
		
		  public void load(int pType, int pPropType, boolean pIsLock, float pX, float pY,float pTileWidth,
				  float pTileHeight,TiledTextureRegion pTiledTextureRegion,
				  TiledTextureRegion pDetail)     
		  {
			  mType = pType;
			  mPropType = pPropType;
			  isLock = pIsLock;
			  // pType indexes Const.KnapsackUnlockPrice and later mKnapsacksStatus, so it must be
			  // a valid index into both.
			  mGold = Const.KnapsackUnlockPrice[pType];
			  
			  mSpriteKnapsack = new KnapsackSprite(pX, pY , pTileWidth, pTileHeight, pTiledTextureRegion.clone())
			  {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						// While a dialog is shown the knapsack ignores touches but still returns
						// true, so they are consumed here.
						if(!mShowDialog)
						{
							setBtnScale(this);
							
							if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN )
							{
								this.setScale(1.2f);
								mKnapsackFront.setScale(1.2f);
								
								 // The prop selection is cleared before the knapsack is selected,
								 // so a press never keeps both.
								 selectedProp = -1;
								 
								 select(mType,1);
								 
								 setModiffer();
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
			  
			  mKnapsackFront = new AnimatedSprite(pX, pY , pTileWidth, pTileHeight, pTiledTextureRegion.clone());
			  getLayer(2).addEntity(mKnapsackFront);
			  
			  // mTag links the touch sprite to its front overlay.
			  mSpriteKnapsack.mTag = mKnapsackFront;
		
			  btnList.add(mSpriteKnapsack);
			  
			  // Only the back sprite on layer 0 takes touches. The front copy on layer 2 draws
			  // above it and just follows its scale.
			  getLayer(0).addEntity(mSpriteKnapsack);
			  registerTouchArea(mSpriteKnapsack);
			  
			  /*
			    * For caption base
			    */
			  float spriteWidth = 0.0f;
			  float spriteHeight = 0.0f;
			  
			 { 
				 spriteWidth = pDetail.getTileWidth()*mMapScale_Width;
				 spriteHeight = pDetail.getTileHeight()*mMapScale_Height;
				 
				 mSpriteCaptionProduct = new AnimatedSprite((90.0f)*mMapScale_Width,
						 (60.0f)*mMapScale_Height,spriteWidth,spriteHeight,pDetail.clone());
				 
				 getLayer(1).addEntity(mSpriteCaptionProduct);
				 mSpriteCaptionProduct.setCurrentTileIndex(52);
				 
				 mStrUsage = mContext.getResources().getString(R.string.str_caption_knapsack_usage);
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
					 mSpriteName = new AnimatedSprite(240.0f * mMapScale_Width, 45.0f * mMapScale_Height, spriteWidth, spriteHeight,
						tiledTextureRegion.clone());
					 mSpriteName.setCurrentTileIndex(0);
					 getLayer(1).addEntity(mSpriteName);

					 mTextName = new ChangeableText(0, 0, mFontHud,  mStrName, 20);
					 mTextName.setPosition(spriteWidth + 220.0f * mMapScale_Width, mSpriteName.getY()
						 + (spriteHeight-mTextName.getHeight())/2);
					 getLayer(1).addEntity(mTextName);
					 mTextName.setColor(0.0f,0.0f,0.0f);
					 
					 // The name icon is dropped right after use. Only its tile size, kept in
					 // spriteWidth and spriteHeight, still places the name text and the usage
					 // icon.
					 mSpriteName.setVisible(false);
					 getLayer(1).removeEntity(mSpriteName);
					 mSpriteName = null;

					 mSpriteUsage = new AnimatedSprite(240.0f * mMapScale_Width, 90.0f * mMapScale_Height, spriteWidth, spriteHeight,
						 tiledTextureRegion.clone());
					 mSpriteUsage.setCurrentTileIndex(5);
					 getLayer(1).addEntity(mSpriteUsage);

					 mTextUsage = new ChangeableText(0, 0, mFontHud,  mStrUsage, 50);
					 mTextUsage.setPosition(spriteWidth + 240.0f * mMapScale_Width,
						  mSpriteUsage.getY() + (spriteHeight-mTextName.getHeight())/2);
					 getLayer(1).addEntity(mTextUsage);
					 mTextUsage.setScale(0.9f);
					 mTextUsage.setScaleCenterX(0);
					 mTextUsage.setColor(0.0f,0.0f,0.0f);
			 }
			 
			 // Locked shows tile 2 with the overlay hidden. Unlocked shows tile 0 with overlay
			 // tile 1, the same state doUnlock_Knapsack sets.
			 if(isLock)
			 {
				 mSpriteKnapsack.setCurrentTileIndex(2);
				 
				 mKnapsackFront.setVisible(false);
				 
				 {
					 TextureRegion pTextureRegion;
					 pTextureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_LOCK.mKey);
					 spriteWidth = pTextureRegion.getWidth()*mMapScale_Width;
					 spriteHeight = pTextureRegion.getHeight()*mMapScale_Height;
					 mSpriteCaptionLock = new Sprite((106.0f)*mMapScale_Width
							 ,(94.0f)*mMapScale_Height,
							 spriteWidth,spriteHeight,pTextureRegion.clone());
					 getLayer(2).addEntity(mSpriteCaptionLock);					 
				 
					 Font  mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);	
					 
					 mTextCaptionPrice = new ChangeableText(0,0,mFontHud, String.valueOf(mGold), 10);
					 
					 // The price is centred in a 185-wide band starting at x 44. At scale 1 a
					 // 40-wide text lands at 44 + (185 - 40) / 2 = 116.5.
					 mTextCaptionPrice.setPosition(44.0f*mMapScale_Width
							    + (185.0f*mMapScale_Width-mTextCaptionPrice.getWidth())/2,
								172.0f*mMapScale_Height);
					 
					 getLayer(1).addEntity(mTextCaptionPrice);
					 mTextCaptionPrice.setColor(1.0f,1.0f,0.0f);
					 
					 TiledTextureRegion tiledTextureRegion;
					 tiledTextureRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_BUTTON.mKey);
					 spriteWidth = tiledTextureRegion.getTileWidth() * mMapScale_Width;
					 spriteHeight = tiledTextureRegion.getTileHeight() * mMapScale_Height;
					 
					 mSpriteBuy = new AnimatedSprite(44.0f * mMapScale_Width, 215.0f * mMapScale_Height,
							 spriteWidth, spriteHeight,tiledTextureRegion.clone())
					 {
							@Override
							public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
							{
								// Only a press counts, and only while no dialog is up, the button
								// is shown and no earlier press is still animating. isButtonClick
								// stays true until onAnimationEnd clears it, so repeated taps in
								// that window are ignored.
								if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && !mShowDialog && isVisible() && !isButtonClick)
			 					{	
			 						isButtonClick = true;
			 						if(CommonConst.GAME_MUSIC_ON)
			 							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
			 						
			 						// Three frames of 200 ms with loop count 0 play once, so
			 						// unlockKnapsack runs about 600 ms after the press, not at
			 						// once.
			 						long animData[] = { 200, 200, 200 };
			 						mSpriteBuy.animate(animData,0,new IAnimationListener(){

										@Override
										public void onAnimationEnd(
												AnimatedSprite pAnimatedSprite) {
											unlockKnapsack();
											
											isButtonClick = false;
										}
			 							
			 						});
			 						
			 						// The label fades from alpha 1 to 0.5 over 0.4 s and stays at
			 						// 0.5.
			 						mTextBuy.addShapeModifier(new SequenceShapeModifier(new AlphaModifier(0.4f,1.f,0.5f)));
			 					}
								return true;
							}
					 };
					 getLayer(1).addEntity(mSpriteBuy);
					 registerTouchArea(mSpriteBuy);
					 
					 String str_buy = mContext.getResources().getString(R.string.str_shop_unlock);
					 mTextBuy = new ChangeableText(0, 0, mFontHud,  str_buy, 10);
					 // The label is centred on the buy button in both axes.
					 mTextBuy.setPosition((mSpriteBuy.getX()+(mSpriteBuy.getWidth()-mTextBuy.getWidth())/2),
							 (mSpriteBuy.getY()+(mSpriteBuy.getHeight()-mTextBuy.getHeight())/2));
					 mTextBuy.setColor(1.0f,1.0f,0.0f);
					 getLayer(1).addEntity(mTextBuy);
			 }
		 }
			 else
			 {
				 mSpriteKnapsack.setCurrentTileIndex(0);
				 mKnapsackFront.setCurrentTileIndex(1);
				 mKnapsackFront.setVisible(true);
			 }
	  }
		
		  
		private void unlockKnapsack()
		{
			if(isLock)
			{
				checkEnableUnlock_Knapsack();
			}
		}
		
		private void setModiffer()
		  {
			  // An unlocked empty knapsack plays the prohibit sound and blinks both sprites 1 to
			  // 0.6 to 1 over 0.8 s. An unlocked one holding a prop records itself as touched and
			  // goes to checkRelease. A locked one does nothing here.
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
				  touchKnapscakIndex = mType;
				  
				  checkRelease();
			  }
		  }
		  
		  public void loadProp(int pPropType)
		  {
			  // mPropType must be set before the next line, which uses it as an index into
			  // mProduct.
			  mPropType = pPropType;
			  
			  mF2FShareTable.mTotalScore -= mProduct.get(mPropType).mGold;
				
				// The score floors at 20 instead of going negative: 50 - 80 gives 20, not -30.
				if(mF2FShareTable.mTotalScore < 20)
					mF2FShareTable.mTotalScore = 20;
				
				setTotalScore();
		  }
		  
		  private void doRemove()
		  {
			  if(!isLock && mPropType >=0 )
			  {
				  // The refund happens only for an unlocked knapsack holding a prop, then the slot
				  // is emptied. isButtonClick is cleared in every case.
				  mF2FShareTable.mTotalScore += Const.PropPrice[mPropType];
					
					setTotalScore();
				  
				  mPropType = -1;
			  }
			  
			  isButtonClick = false;
		  }
		  
		  public void checkEnableUnlock_Knapsack() 
			{
				// The time is stamped on every call, even when no dialog follows.
				updateHelpTime = System.currentTimeMillis(); 
				
				// A price equal to the score is affordable, so the unlock dialog opens. Only a
				// higher price opens the not-enough dialog. An unlocked knapsack opens neither.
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
		  
			public void doUnlock_Knapsack()
			{
				isLock = false;
				
				 // The lock icon and price text are nulled after hiding, so a second call skips
				 // them. The buy button is only hidden and unregistered, so it can no longer be
				 // pressed.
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
				 
				 // The unlocked state is stored in the prop table as 1 for this slot.
				 mPropInfoTable.mKnapsacksStatus[mType] = 1;
				
				 // This is the same amount as mGold, read again from the price table.
				 mF2FShareTable.mTotalScore -= Const.KnapsackUnlockPrice[mType];
				
				// The same floor of 20 applies after paying for an unlock.
				if(mF2FShareTable.mTotalScore < 20)
					mF2FShareTable.mTotalScore = 20;
				
				setTotalScore();
				
				mSpriteKnapsack.setCurrentTileIndex(0);
				mKnapsackFront.setCurrentTileIndex(1);
				mKnapsackFront.setVisible(true);
					
					TextureRegion tr=null;
					String s="";
					String con="";
					int picId = -1;
					
					switch(mType){
					case 1:
						picId = R.drawable.share_bag1;
						tr=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BAG1.mKey);
						s=mContext.getResources().getString(R.string.str_share_unlock_bag2_title);
						con=mContext.getResources().getString(R.string.str_share_unlock_bag2_content);
						break;
					case 2:
						picId = R.drawable.share_bag2;
						tr=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BAG2.mKey);
						s=mContext.getResources().getString(R.string.str_share_unlock_bag3_title);
						con=mContext.getResources().getString(R.string.str_share_unlock_bag3_content);
						break;
					case 3:
						picId = R.drawable.share_bag3;
						tr=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BAG3.mKey);
						s=mContext.getResources().getString(R.string.str_share_unlock_bag4_title);
						con=mContext.getResources().getString(R.string.str_share_unlock_bag4_content);
						break;
					}
					TextureRegion mTRBg=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
					TextureRegion sharebutton=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
					TextureRegion closebutton=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
					
					Font  mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
					Font  mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
					
					Dialog4Share d4s=new Dialog4Share(ShopChildScene.this,mContext.getEngine().getCamera(),mContext,mTRBg,tr,closebutton,sharebutton,mTitleFont,mContentFont,s,con,picId);
					// The share dialog opens as a child scene over the shop once the unlock is
					// done.
					setChildScene(d4s,false,true,true);
			}
					
			/**
			 * Returns true if any knapsack holds a prop of mTotalType. Null entries are skipped,
			 * and an empty list gives false.
			 */
			private boolean checkIsBuy()
			{
				boolean is_buy = false;
				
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
	}
		
}
