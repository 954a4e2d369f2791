package com.nordelio.games.scene;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ShopChildScene extends F2FScene {
	private F2FGameActivity mContext;


	private int mStumpType=0;


	public PropInformationTable mPropInfoTable= new PropInformationTable();

	public AllGameShareTable mF2FShareTable= new AllGameShareTable();

	private int DIALOG_PROP_UNLOCK = 0;
	private int DIALOG_GOLD_NOT_ENOUGH = 3;
	private int DIALOG_PROP_UPGRADE = 4;
	private int DIALOG_PROP_NO_PERMISSION = 6;

	private Sprite mSpriteSelected;
	private long updateHelpTime = 0;

	/**
	 * One shop slot. Types 0 to 9 are unlockable eggs, type 10 is the upgradable stump, and other
	 * types are knapsack slots.
	 */
	private class Product {
		private AnimatedSprite mSpriteProductBg;
		private AnimatedSprite mSpriteProduct;

		private AnimatedSprite mSpriteCaptionProduct;

		private AnimatedSprite mSpriteDamage;
		private AnimatedSprite mSpriteName;
		private AnimatedSprite mSpriteRange;
		private AnimatedSprite mSpriteUsage;
		private AnimatedSprite mSpriteRecharge;

		private AnimatedSprite mSpriteBuy;

		private Sprite mSpriteLock;

		private Sprite mSpriteCaptionLock;

		private ChangeableText mTextCaptionPrice;

		private ChangeableText mTextName;
		private ChangeableText mTextDamage;
		private ChangeableText mTextRange;
		private ChangeableText mTextUsage;
		private ChangeableText mTextRecharge;

		private AnimatedSprite mKnapsackFront;
		private KnapsackSprite mSpriteKnapsack;
		private Text mTextBuy;
		private int mGold=0;
		private int mGoldUnlock=0;
	
		private int mTotalType=-1;
		private boolean isLock = true;

		private String mStrName;

		private String mStrDamage;



		private String mStrUsage;

		public void checkEnableUnlock() {

			// Check in this order: not enough gold, then missing permission, then the unlock
			// offer. Type 10 skips the permission check and offers an upgrade instead of an
			// unlock.
			if (mTotalType != 10 && isLock) {
				if (mGoldUnlock > mF2FShareTable.mTotalScore) {
					showDialog(mTotalType, String.valueOf(mGoldUnlock),
							DIALOG_GOLD_NOT_ENOUGH);
				} else if(!checkPermission()){
					showDialog(mTotalType, getPermissionStr(),
							DIALOG_PROP_NO_PERMISSION);	
				} else {
					showDialog(mTotalType, String.valueOf(mGoldUnlock),
							DIALOG_PROP_UNLOCK);
				}
			} else if (mTotalType == 10) {
				if (mGoldUnlock > mF2FShareTable.mTotalScore) {
					showDialog(mTotalType, String.valueOf(mGoldUnlock),
							DIALOG_GOLD_NOT_ENOUGH);
				} else {
					showDialog(mTotalType, String.valueOf(mGoldUnlock),
							DIALOG_PROP_UPGRADE);
				}
			}
		}
		
		private String getPermissionStr() {
			int level = Const.PropUnlockPermission[mTotalType][0];
        	int insidelevel = Const.PropUnlockPermission[mTotalType][1];
        	
			// Show the 1-based pair as "level - sub-level", for example "2 - 3".
			return String.valueOf(level) + " - " + String.valueOf(insidelevel);
        }
		
		private boolean checkPermission() {
			// The permission table holds 1-based level and sub-level numbers. Subtract one before
			// using them as list indexes.
			int level = Const.PropUnlockPermission[mTotalType][0]-1;
        	int insidelevel = Const.PropUnlockPermission[mTotalType][1]-1;
        	// Start from the stored enable flag of the required sub-level. The switch below keeps
        	// it for level 0 and decides levels 1 to 3 itself. Any other level always denies.
        	boolean enable = ((LevelEntity) mContext.getMGameInfo().getLevelInfoByModeID(level).get(insidelevel)).getIsEnable();
        	switch(level) {
        		case 0:
        			break;
        		case 1:
        			// The first sub-level of this level depends only on the enable_level_2 flag.
        			// Every later sub-level uses its stored flag.
        			if(insidelevel==0 && mPropInfoTable.enable_level_2==1) {
        				enable=true;
        			} else if(insidelevel!=0 && enable) {
        				enable=true;
        			} else {
        				enable=false;
        			}
        			break;
        		case 2:
        			if(insidelevel==0 && mPropInfoTable.enable_level_3==1) {
        				enable=true;
        			} else if(insidelevel!=0 && enable) {
        				enable=true;
        			} else {
        				enable=false;
        			}
        			break;
        		case 3:
        			if(insidelevel==0 && mPropInfoTable.enable_level_4==1) {
        				enable=true;
        			} else if(insidelevel!=0 && enable) {
        				enable=true;
        			} else {
        				enable=false;
        			}
        			break;
        		default:
        			enable=false;
        			break;
        	}
			return enable;
        }

		public void doUnlock() {
				// Deduct the unlock price, then floor the score at 20, so an unlock never leaves
				// fewer than 20. For example, 50 - 40 = 10, which is raised to 20.
				mF2FShareTable.mTotalScore-=mGoldUnlock;
				if(mF2FShareTable.mTotalScore < 20) {
					mF2FShareTable.mTotalScore=20;
				}
				isLock=false;
				setTotalScore();
				if (mTotalType != 10) {
					// Record the egg as unlocked at its own type index.
					mPropInfoTable.mSpecialEggStatus[mTotalType] = 1;
					if(mSpriteLock!=null) {
						mSpriteLock.setVisible(false);
						// The lock sprite lives on layer 2, so it is removed there.
						getLayer(2).removeEntity(mSpriteLock);
					}
					mSpriteBuy.setVisible(false);
					mTextBuy.setVisible(false);
					mSpriteProductBg.setCurrentTileIndex(0);
					// Two tiles per product. The even tile is the one shown once the product is
					// unlocked.
					mSpriteProduct.setCurrentTileIndex(mTotalType*2);
					// reset the caption text to the gold price
					String mPriceFromart=mContext.getResources().getString(R.string.str_shop_gold);
					String priceText = String.format(mPriceFromart,mGold);
					mTextCaptionPrice.setText(priceText);
					
					//remove the lock text
					if(mSpriteCaptionLock!=null) {
						// The lock caption is dropped after unlocking, and later visibility
						// changes skip it.
						mSpriteCaptionLock.setVisible(false);
						mSpriteCaptionLock=null;
					}
					
					TextureRegion eggRegion=null;
					
					String title="";
					String content="";
					int picId=-1;
					
					// Only types 1 to 9 have share assets. Type 0 keeps a null region and a picId
					// of -1.
					switch(mTotalType) {
					case 1:
						picId=R.drawable.share_egg1;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG1.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_egg_plastocene_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_egg_plastocene_content);
						break;
					case 2:
						picId=R.drawable.share_egg2;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG2.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_shield_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_shield_egg_content);
						break;
					case 3:
						picId=R.drawable.share_egg3;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG3.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_egg_mine_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_egg_mine_content);
						break;
					case 4:
						picId=R.drawable.share_egg4;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG4.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_food_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_food_egg_content);
						break;
					case 5:
						picId=R.drawable.share_egg5;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG5.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_ice_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_ice_egg_content);
						break;
					case 6:
						picId=R.drawable.share_egg6;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG6.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_fire_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_fire_egg_content);
						break;
					case 7:
						picId=R.drawable.share_egg7;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG7.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_bomb_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_bomb_egg_content);
						break;
					case 8:
						picId=R.drawable.share_egg8;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG8.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_gas_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_gas_egg_content);
						break;
					case 9:
						picId=R.drawable.share_egg9;
						eggRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_EGG9.mKey);
						title=mContext.getResources().getString(R.string.str_share_unlock_rocket_egg_title);
						content=mContext.getResources().getString(R.string.str_share_unlock_rocket_egg_content);
						break;
					}
					
					TextureRegion mTRBg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
					TextureRegion sharebutton =mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
					TextureRegion closebutton =mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
					Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
					Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
					Dialog4Share d4s=new Dialog4Share(ShopChildScene.this,mContext.getEngine().getCamera(),mContext,
							mTRBg,eggRegion,closebutton,sharebutton,mTitleFont,mContentFont,
							title, content,picId);
					
					ShopChildScene.this.setChildScene(d4s,false,true,true);
					
				} else {
					// Advance the stump level before the switch, so the switch fills in captions
					// for the level just bought. Level 2 is the last one.
					mStumpType++;
					int type = mStumpType;
					String mPriceFromart=mContext.getResources().getString(R.string.str_shop_gold);
					switch(type) {
					case 0:
						mStrName=mContext.getResources().getString(R.string.str_caption_stump1_name);
						mStrDamage=mContext.getResources().getString(R.string.str_caption_stump1_defense);
						mStrUsage=mContext.getResources().getString(R.string.str_caption_stump1_usage);
						//reset the price
						mGoldUnlock = Const.StumpUpgradePrice[0];
						String priceText = String.format(mPriceFromart,mGoldUnlock);
						mTextCaptionPrice.setText(priceText);
						break;
					case 1:
						mStrName=mContext.getResources().getString(R.string.str_caption_stump2_name);
						mStrDamage=mContext.getResources().getString(R.string.str_caption_stump2_defense);
						mStrUsage=mContext.getResources().getString(R.string.str_caption_stump2_usage);
						//reset the price
						mGoldUnlock = Const.StumpUpgradePrice[1];
						String priceText2 = String.format(mPriceFromart,mGoldUnlock);
						mTextCaptionPrice.setText(priceText2);
						break;
					case 2:
						//the final level for the stump
						mStrName=mContext.getResources().getString(R.string.str_caption_stump3_name);
						mStrDamage=mContext.getResources().getString(R.string.str_caption_stump3_defense);
						mStrUsage=mContext.getResources().getString(R.string.str_caption_stump3_usage);
						mTextCaptionPrice.setVisible(false);
						// Level 2 has no further price. The price text is dropped here, and
						// setVisible checks for null before touching it.
						mTextCaptionPrice=null;
						if(mSpriteCaptionLock!=null) {
							mSpriteCaptionLock.setVisible(false);
							mSpriteCaptionLock=null;
						}
						break;
						
					default:
						break;
					}
					mTextName.setText(mStrName);
					mTextDamage.setText(mStrDamage);
					mTextUsage.setText(mStrUsage);
					//make the buy text and sprite invisible
					if(type>=2) {
						mSpriteBuy.setVisible(false);
						mTextBuy.setVisible(false);
					}
					// Each product takes two tiles and four caption frames, offset by the stump
					// level. For type 10 at level 1, the tile is 22 and frames 44 to 47 loop every
					// 200 ms.
					mSpriteProduct.setCurrentTileIndex((mTotalType+type)*2);
					mSpriteCaptionProduct.animate(new long[] {200,200,200,200}, (mTotalType+type)*4, (mTotalType+type)*4+3, true);
					
				}
		}

		public void doBuyProduct() {
			checkEnableUnlock();
			// Remember when the last buy attempt happened.
			updateHelpTime= System.currentTimeMillis();
		}
		
		public void showMark() {
			// Types 0 to 10 are drawn as shop products. Any other type is drawn as a knapsack
			// slot, with its front layer only once unlocked.
			if(mTotalType>=0 && mTotalType<=10) {
				mSpriteProductBg.setVisible(true);
				mSpriteProduct.setVisible(true);
				if(mSpriteLock!=null) {
					mSpriteLock.setVisible(true);
				}
			} else {
				if(isLock==true) {
					mSpriteKnapsack.setVisible(true);
				} else {
					mSpriteKnapsack.setVisible(true);
					mKnapsackFront.setVisible(true);
				}
			}
		}
		
		public void disappearMark() {
			if(mTotalType>=0 && mTotalType<=10) {
				mSpriteProductBg.setVisible(false);
				mSpriteProduct.setVisible(false);
				if(mSpriteLock!=null) {
					mSpriteLock.setVisible(false);
				}
			} else {
				if(isLock==true) {
					mSpriteKnapsack.setVisible(false);
				} else {
					mSpriteKnapsack.setVisible(false);
					mKnapsackFront.setVisible(false);
				}
			}
		}
		
		public void setVisible(boolean pVisible) {

			if (mTotalType >= 0 && mTotalType <= 10) {
				mSpriteCaptionProduct.setVisible(pVisible);

				// use for special egg text
				if (mTextCaptionPrice != null) {
					mTextCaptionPrice.setVisible(pVisible);
				}

				// use for Choice lock sign
				if (mSpriteCaptionLock != null) {
					mSpriteCaptionLock.setVisible(pVisible);
				}
				
				// The stump has no range or recharge rows, so only name, damage and usage are
				// toggled for it.
				if(mTotalType!=10) {

					mTextName.setVisible(pVisible);
					mTextDamage.setVisible(pVisible);
	
					mTextRange.setVisible(pVisible);
					mTextRecharge.setVisible(pVisible);
					mTextUsage.setVisible(pVisible);
	
					mSpriteName.setVisible(pVisible);
					mSpriteDamage.setVisible(pVisible);
					mSpriteRange.setVisible(pVisible);
					mSpriteRecharge.setVisible(pVisible);
					mSpriteUsage.setVisible(pVisible);
				}  else {
					mTextName.setVisible(pVisible);
					mTextDamage.setVisible(pVisible);
					mTextUsage.setVisible(pVisible);
					mSpriteDamage.setVisible(pVisible);
					mSpriteUsage.setVisible(pVisible);
					
				}

				if (pVisible == true) {
					if (mSpriteBuy != null){
						mTextBuy.setVisible(pVisible);
						mSpriteBuy.setVisible(pVisible);
						// Register the touch area only while the button is shown. It is
						// unregistered when hidden, so a hidden button takes no touches.
						registerTouchArea(mSpriteBuy);
						// Keep the buy button only while there is something to buy: a locked egg,
						// or a stump below level 2. Otherwise hide it again right after it was
						// shown.
						if ((mTotalType!=10 && isLock) || (mTotalType==10 && mStumpType<2)) {
							//init the buy button status and mark
							mSpriteBuy.setCurrentTileIndex(0);
							// Reset the button to its first tile and draw its text in yellow.
							mTextBuy.setColor(1, 1, 0);
						} else {
							//hide the buy button mark
							mSpriteBuy.setVisible(false);
							mTextBuy.setVisible(false);
						}
					}
				} else {
					if (mSpriteBuy != null) {
						mTextBuy.setVisible(pVisible);
						mSpriteBuy.setVisible(pVisible);
						unregisterTouchArea(mSpriteBuy);
					}
				}
				
				if (pVisible == true) {
					// set new position for the selected target
					mSpriteSelected.setScale(1, 1);
					// Center the selection frame on the product background. For example, a
					// background at x 100 and width 80 with a frame width of 60 gives x 110.
					float px = mSpriteProductBg.getX()
							+ (mSpriteProductBg.getWidth() - mSpriteSelected
									.getWidth()) / 2;
					float py = mSpriteProductBg.getY()
							+ (mSpriteProductBg.getHeight() - mSpriteSelected
									.getHeight()) / 2;
					mSpriteSelected.setPosition(px, py);
				}
			} else {
				if (pVisible == true) {
					// set new position for the selected target
					mSpriteSelected.setScale(0.8f, 1.0f);
					float px = mSpriteKnapsack.getX()
							+ (mSpriteKnapsack.getWidth() - mSpriteSelected
									.getWidth()) / 2;
					float py = mSpriteKnapsack.getY()
							+ (mSpriteKnapsack.getHeight() - mSpriteSelected
									.getHeight()) / 2;
					mSpriteSelected.setPosition(px, py);
				}
				mSpriteCaptionProduct.setVisible(pVisible);
				mTextName.setVisible(pVisible);

				mSpriteUsage.setVisible(pVisible);
				mTextUsage.setVisible(pVisible);

				if (mSpriteCaptionLock != null) {
					mSpriteCaptionLock.setVisible(pVisible);
				}
				if (mTextCaptionPrice != null) {
					mTextCaptionPrice.setVisible(pVisible);
				}

				if (pVisible == true) {
					if (mSpriteBuy != null) {
						mTextBuy.setVisible(pVisible);
						mSpriteBuy.setVisible(pVisible);
						registerTouchArea(mSpriteBuy);
					}
				} else {
					if (mSpriteBuy != null) {
						mTextBuy.setVisible(pVisible);
						mSpriteBuy.setVisible(pVisible);
						unregisterTouchArea(mSpriteBuy);
					}
				}
			}

		}

	}


}
