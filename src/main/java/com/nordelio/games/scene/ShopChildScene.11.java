package com.nordelio.games.scene;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Resource;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ShopChildScene extends F2FScene{
	
	private int mStumpType = 0; //树桩类型
	
	private float mMapScale_Width = 1f;
	private float mMapScale_Height = 1f;
	
	private boolean mShowDialog = false;
	
	private boolean isButtonClick = false;
	
	private F2FGameActivity mContext;
	
	private class Product {
		private AnimatedSprite mSpriteBuy;
		
		private Text mTextBuy;
		
		/**
		 * 商品的类型，10：树桩升级
		 */
		private int mTotalType;
		private boolean isLock;
		
		public Product(){
			mTotalType = -1;
			isLock = true;
		}

		private void loadButton(){
			// Only locked items, or the type 10 stump upgrade while mStumpType is below 2, get a
			// buy button. Otherwise mSpriteBuy and mTextBuy stay null.
			if (
					(mTotalType != 10 && isLock) 
					||
					(mTotalType == 10 && mStumpType < 2)
					) 
			{
				//购买按钮精灵
				TiledTextureRegion shopButton = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_BUTTON.mKey);
				float shopButton_Width = shopButton.getTileWidth() * mMapScale_Width;
				float shopButton_Height = shopButton.getTileHeight() * mMapScale_Height;
				// Design coordinates are scaled; at width scale 1.5, x is 66.
				float shopButton_X = 44 * mMapScale_Width;
				float shopButton_Y = 215 * mMapScale_Height;
				// The region is cloned so this button's frame changes do not affect other users of
				// it.
				mSpriteBuy = new AnimatedSprite(shopButton_X, shopButton_Y, shopButton_Width, shopButton_Height, shopButton.clone()){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if(!mShowDialog && this.isVisible() && !isButtonClick){
								// The flag is set before the animation and cleared only after
								// doBuyProduct, so taps during the 600 ms animation cannot buy
								// twice.
								isButtonClick = true;
								if(CommonConst.GAME_MUSIC_ON)
									mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
								
								// Three 200 ms frames with loop count 0 play once, then the
								// listener runs.
								mSpriteBuy.animate(new long[]{200, 200, 200}, 0, new IAnimationListener(){
									public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
										doBuyProduct();
										isButtonClick = false;
									}
								});
								
								mTextBuy.addShapeModifier(new SequenceShapeModifier(
										new AlphaModifier(0.4f, 1f, 0.5f)
								));
							}
						}
						
						// Every touch on the button is consumed, even ignored ones.
						return true;
					}
				};
				ShopChildScene.this.getLayer(1).addEntity(mSpriteBuy);
				ShopChildScene.this.registerTouchArea(mSpriteBuy);
				
				//购买按钮精灵上的文字
				Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
				String str_buy = "";
				if (mTotalType == 10) {
					str_buy = mContext.getResources().getString(R.string.str_shop_upgrade);
				} else
					str_buy = mContext.getResources().getString(R.string.str_shop_unlock);
				// The text can hold at most 10 characters.
				mTextBuy = new ChangeableText(0, 0, mFontHud, str_buy, 10);
				// This centres the text on the button: a 100-wide button with 60-wide text puts it
				// 20 in.
				mTextBuy.setPosition(mSpriteBuy.getX() + (mSpriteBuy.getWidth() - mTextBuy.getWidth())/2, mSpriteBuy.getY() + (mSpriteBuy.getHeight() - mTextBuy.getHeight())/2);
				ShopChildScene.this.getLayer(1).addEntity(mTextBuy);
			}
		}
		
		
	}
	
	private class KnapsackSprite extends AnimatedSprite{

		public AnimatedSprite mTag;
		
		public KnapsackSprite(float pX, float pY, float pTileWidth,
				float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		}
	}
}
