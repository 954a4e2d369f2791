package com.nordelio.games.scene;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ShopChildScene extends F2FScene {
    /**
     * Stump level, read by Product.load to choose the stump texts, tiles and upgrade price.
     */
    private int mStumpType = 0;
    public PropInformationTable mPropInfoTable = new PropInformationTable();
    private float mMapScale_Width = 1.0F;
    private float mMapScale_Height = 1.0F;
    private boolean mShowDialog = false;
    ArrayList<AnimatedSprite> btnList = new ArrayList<>();
    /**
     * -1 means no egg is selected.
     */
    private int selectedProp = -1;
    private int touchKnapscakIndex = -1;
    private F2FGameActivity mContext;
	
    /**
     * One shop entry: its frame button, product icon, lock marks, large caption animation, price,
     * and stat icons with their texts.
     */
    private class Product {
    	private AnimatedSprite mSpriteProduct;
    	private Sprite mSpriteLock;
    	private AnimatedSprite mSpriteProductBg;
    	private Sprite mSpriteCaptionLock;
    	private AnimatedSprite mSpriteCaptionProduct;
    	
    	private AnimatedSprite mSpriteName, mSpriteDamage,
    					mSpriteRange, mSpriteRecharge, mSpriteUsage;
    	
    	
    	private ChangeableText mTextCaptionPrice;
    	
    	private ChangeableText mTextName, mTextDamage,
    					mTextRange, mTextRecharge, mTextUsage;
    	
    	private int mGold = 0;
    	private int mGoldUnlock = 0;
    	private int mTotalType = -1;
    	private boolean isLock = true;
    	private String mStrName, mStrDamage, mStrRange,
    					mStrRecharge, mStrUsage;

		/**
		 * Builds one shop entry. pType 0 to 9 are eggs and 10 is the stump, whose texts and prices
		 * also depend on mStumpType (0 to 2). The frame goes on layer 0, the icon, captions and
		 * texts on layer 1, and lock marks on layer 2, so the lock is drawn over the icon and the
		 * icon over the frame.
		 */
		public void load(float pX, float pY,
						 int pType,
						 TiledTextureRegion pProduct,
						 TiledTextureRegion pDetail,
						 TiledTextureRegion pFrame) {
			
			String mPriceFromart = mContext.getResources().getString(R.string.str_shop_gold);
			
			// Type 0 and the stump are never locked. Other eggs stay locked while their
			// mSpecialEggStatus entry is 0.
			if(pType == 10) {
				isLock = false;
			}else {
				if(pType == 0) {
					isLock = false;
				}else {
					isLock = mPropInfoTable.mSpecialEggStatus[pType] == 0;
				}
			}

			// The touch handler reads mTotalType later, so it must be set here, before the frame
			// is created.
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
					// Level 2 sets no mGoldUnlock, so it stays 0. The price check below hides the
					// price at that level instead of showing it.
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

			Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			TiledTextureRegion mTextureShopHelp = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_ICON.mKey);
			// Icon size follows the map scale, as do all the fixed positions below.
			float mSpriteWidth =  mTextureShopHelp.getTileWidth() * mMapScale_Width;
			float mSpriteHeight =  mTextureShopHelp.getTileHeight() * mMapScale_Height;
			float mSpriteX = 0f, mSpriteY = 0f;
			
			//显示属性
			mSpriteX = 240f * mMapScale_Width;
			mSpriteY = 45f * mMapScale_Height;
			mSpriteName = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopHelp.clone());
			mSpriteName.setCurrentTileIndex(0);
			getLayer(1).addEntity(mSpriteName);
			
			// The last argument is the character capacity; later text changes must fit it. Texts
			// built without one are sized to their first string.
			mTextName = new ChangeableText(0, 0, mFontHud, mStrName, 20);
			mSpriteX = 250f * mMapScale_Width + mSpriteWidth;
			// Centers the text vertically on its icon. For example, an icon 30 high and text 20
			// high give an offset of 5.
			mSpriteY = mSpriteName.getY() + (mSpriteHeight - mTextName.getHeight()) / 2.0f;
			mTextName.setPosition(mSpriteX, mSpriteY);
			getLayer(1).addEntity(mTextName);
			mTextName.setColor(0f, 0f, 0f);
			
			if(pType != 10) {
				// Both price tables are indexed by egg type, so each needs entries for 0 to 9.
				mGold = Const.PropPrice[mTotalType];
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
				// Scaling about x = 0 shrinks the text to 90% but keeps its left edge next to the
				// icon.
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
				mSpriteY = mSpriteUsage.getY() + (mSpriteHeight - mTextDamage.getHeight()) / 2.0f;
				mTextUsage.setPosition(mSpriteX, mSpriteY);
				getLayer(1).addEntity(mTextUsage);
				mTextUsage.setColor(0f, 0f, 0f);
				mTextUsage.setScale(0.9f);
				mTextUsage.setScaleCenterX(0f);
				
			}else {
				// The stump has no name icon. Its name moves 30 units left into the gap, and the
				// icon is hidden and dropped.
				float mTextPosY = mTextName.getY();
				mTextName.setPosition(mTextName.getX() - 30f * mMapScale_Width, mTextPosY);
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
			mSpriteHeight = pFrame.getTileHeight() * mMapScale_Height;
			// The frame sprite is the touch target for the whole entry. All touches are ignored
			// while mShowDialog is set, yet true is still returned, so the event is consumed
			// either way.
			mSpriteProductBg = new AnimatedSprite(pX, pY, mSpriteWidth, mSpriteHeight, pFrame.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(!mShowDialog) {
						setBtnScale(this);
						// Pressing enlarges the frame and selects this entry. It also clears
						// touchKnapscakIndex. The stump clears selectedProp to -1 instead of
						// storing 10.
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							this.setScale(1.2f);
							if(mTotalType != 10) {
								selectedProp = mTotalType;
							}else {
								selectedProp = -1;
							}
							touchKnapscakIndex = -1;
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

			// Frame tile 0 marks unlocked, 1 marks locked, and 2 marks the stump.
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
			mSpriteX = mSpriteProductBg.getX() + (mSpriteProductBg.getWidth() - mSpriteWidth) / 2.0f;
			mSpriteY = mSpriteProductBg.getY() + (mSpriteProductBg.getHeight() - mSpriteHeight) / 2.0f;
			mSpriteProduct = new AnimatedSprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, pProduct.clone());
			getLayer(1).addEntity(mSpriteProduct);
			if(pType == 10) {
				// The product sheet holds two tiles per type. The stump picks its tile by level:
				// for example, mStumpType 1 gives (10 + 1) * 2 = 22.
				mSpriteProduct.setCurrentTileIndex((mTotalType + mStumpType) * 2);
				// The stump caption is shown as locked while a further upgrade remains.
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
				// The even tile is the unlocked look and the odd tile is the locked look.
				if(!isLock) {
					mSpriteProduct.setCurrentTileIndex(mTotalType * 2);
				}else {
					mSpriteProduct.setCurrentTileIndex(mTotalType * 2 + 1);
				}

				if(isLock) {
					TextureRegion mTextureShopLock = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_LOCK.mKey);
					mSpriteWidth = mTextureShopLock.getWidth() * mMapScale_Width;
					mSpriteHeight = mTextureShopLock.getHeight() * mMapScale_Height;
					// Pins the small lock to the bottom-right corner of the frame.
					mSpriteX = mSpriteProductBg.getX() + mSpriteProductBg.getWidth() - mSpriteWidth;
					mSpriteY = mSpriteProductBg.getY() + mSpriteProductBg.getHeight() - mSpriteHeight;
					mSpriteLock = new Sprite(mSpriteX, mSpriteY, mSpriteWidth, mSpriteHeight, mTextureShopLock.clone());
					getLayer(2).addEntity(mSpriteLock);

					// A second lock marks the large caption at a fixed spot. It reuses the size of
					// the small lock.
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
				// Four 200 ms frames per entry, looped. For example, type 3 plays frames 12 to 15,
				// and stump level 2 plays (10 + 2) * 4 = 48 to 51.
				mSpriteCaptionProduct.animate(new long[] { 200L, 200L, 200L, 200L },
						(mTotalType + mStumpType) * 4,
						(mTotalType + mStumpType) * 4 + 3, true
				);
			}else {
				mSpriteCaptionProduct.animate(new long[] { 200L, 200L, 200L, 200L },
						mTotalType * 4,
						mTotalType * 4 + 3, true
						);
			}
		
			//显示价格
			boolean visible = false;
			// Stays empty and hidden when the stump has no further upgrade.
			String mPrice = "";
			// A locked egg shows its unlock price and an unlocked egg shows its buy price. The
			// stump shows its upgrade price only while mStumpType is below 2.
			if(pType != 10) {
				if(isLock) {
					mPrice = String.format(mPriceFromart, mGoldUnlock);
					visible = true;
				}else {
					mPrice = String.format(mPriceFromart, mGold);
					visible = true;
				}
			}else {
				if(mStumpType < 2) {
					mPrice = String.format(mPriceFromart, mGoldUnlock);
					visible = true;
				}
			}
			if(visible){
				mTextCaptionPrice = new ChangeableText(0, 0, mFontHud, mPrice, 10);
				// Centers the price within a 185-unit strip that starts at x = 44. At scale 1 with
				// a text 65 wide, x = 44 + (185 - 65) / 2 = 104.
				mSpriteX = 44f * mMapScale_Width + ((185f * mMapScale_Width) - mTextCaptionPrice.getWidth()) / 2.0f;
				mSpriteY = 172f * mMapScale_Height;
				mTextCaptionPrice.setPosition(mSpriteX, mSpriteY);			
				getLayer(1).addEntity(mTextCaptionPrice);
				// The price text is yellow, while the stat texts are black.
				mTextCaptionPrice.setColor(1f, 1f, 0f);
			}
			loadButton();
		}
    }	
}
