package com.nordelio.games.scene;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Shop popup that lists three ways to get gold, drawn above the scene and shown on demand.
 */
public class ShopChildScene extends F2FScene{

	public AllGameShareTable mF2FShareTable = new AllGameShareTable();

	
	/**
	 * Every texture size and pixel offset below is multiplied by these, so at 1 the popup uses
	 * native texture sizes.
	 */
	private float mMapScale_Width = 1;
	private float mMapScale_Height = 1;
	
	private F2FGameActivity mContext;

	//------------------------------ 分享弹出框 ---------------------

	private Rectangle mShareListRectangleBg;
	private Sprite mSpriteShareLight;
	private Sprite mSpriteShareClose;
	private AnimatedSprite mSpriteShare1;
	private AnimatedSprite mSpriteShare2;
	private AnimatedSprite mSpriteShare3;
	
	private ChangeableText mTextShare1;
	private ChangeableText mTextShare2;
	private ChangeableText mTextShare3;

	/**
	 * Touches act only while mShowDialog is true, mShowDialogClick is false and mShowAlterDialog
	 * is false.
	 */
	private boolean mShowDialog = false;
	private boolean mShowDialogClick = false;
	private boolean mShowAlterDialog = false;
	/**
	 * Read while the popup is built to pick the second item's tile and text colour, and again on
	 * tap to choose the sound and whether the task wall opens.
	 */
	private boolean isCanUseSim = false;

	/**
	 * Builds every popup entity hidden, so the popup can be shown later without creating anything.
	 */
	private void loadPayInterface() {

		// The backdrop is 80% by 70% of the camera and centred; for an 800x480 camera it is
		// 640x336 at (80, 72).
		float width = CommonConst.CAMERA_WIDTH * 0.8f;
		float height = CommonConst.CAMERA_HEIGHT * 0.7f;
		float px = (CommonConst.CAMERA_WIDTH - width)/2; 
		float py = (CommonConst.CAMERA_HEIGHT - height)/2; 
		mShareListRectangleBg = new Rectangle(px,py,width,height);
		mShareListRectangleBg.setColor(1F, 1F, 1F,0.4f);
		mShareListRectangleBg.setVisible(false);
		// The backdrop goes on layer 2 and the controls on the top layer, so the controls draw
		// over it.
		this.getLayer(2).addEntity(mShareListRectangleBg);

		// 加载图片
		TextureRegion shareLightRegion = mContext.mResource.
		getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_LIGHT.mKey);
		float shareLightWidth = shareLightRegion.getWidth() * mMapScale_Width;
		float shareLightHeight = shareLightRegion.getHeight() * mMapScale_Height;
		float shareLightX = (CommonConst.CAMERA_WIDTH - shareLightWidth)/2; 
		float shareLightY = (CommonConst.CAMERA_HEIGHT - shareLightHeight)/2; 
		mSpriteShareLight = new Sprite(shareLightX, shareLightY,
				shareLightWidth, shareLightHeight,
				(TextureRegion) shareLightRegion.clone()) ;
		this.getTopLayer().addEntity(mSpriteShareLight);
		mSpriteShareLight.setVisible(false);

		TextureRegion shareCloseRegion = mContext.mResource.
		getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_CLOSE.mKey);
		float shareCloseWidth = shareCloseRegion.getWidth() * mMapScale_Width;
		float shareCloseHeight = shareCloseRegion.getHeight() * mMapScale_Height;
		// Places the close button 10 scaled pixels in from the backdrop's top-right corner.
		float shareCloseX = mShareListRectangleBg.getX() +
		mShareListRectangleBg.getWidth() - shareCloseWidth - 10 * mMapScale_Width; 
		float shareCloseY = mShareListRectangleBg.getY() + 10 * mMapScale_Height; 
		mSpriteShareClose = new Sprite(shareCloseX, shareCloseY,
				shareCloseWidth, shareCloseHeight,
				(TextureRegion) shareCloseRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Setting mShowDialogClick first makes taps during the 0.8 s fade do nothing, so
				// closeShare runs once.
				if (mShowDialog && !mShowDialogClick &&
						!mShowAlterDialog) {
					mShowDialogClick = true;
					if(CommonConst.GAME_MUSIC_ON){
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}

					mSpriteShareClose.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(IModifier<IShape> pIModifier, IShape pShape) {
									closeShare();
								}
							},
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
				}
				// The touch is consumed even when it is ignored.
				return true;
			}
		};
		mSpriteShareClose.setVisible(false);
		this.getTopLayer().addEntity(mSpriteShareClose);
		
		// 分享 
		TiledTextureRegion shareItemRegion = 
		mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_ITEM.mKey);
		float shareItemWidth = shareItemRegion.getTileWidth() * mMapScale_Width;
		float shareItemHeight = shareItemRegion.getTileHeight() * mMapScale_Height;
		
		float shareX = mShareListRectangleBg.getX() + (mShareListRectangleBg.getWidth() - shareItemWidth) /2; 
		// Rows are centred horizontally; row i (from 0) starts at backdrop top + i * itemHeight +
		// 60 * (i + 1) scaled. With an 80-pixel item that gives 60, 200 and 340.
		float shareY = mShareListRectangleBg.getY() + 60 * mMapScale_Height; 
		mSpriteShare1 = new AnimatedSprite(shareX, shareY,
				shareItemWidth, shareItemHeight,
				(TiledTextureRegion) shareItemRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (mShowDialog && !mShowDialogClick &&
						!mShowAlterDialog) {
					mShowDialogClick = true;
					
					if(CommonConst.GAME_MUSIC_ON){
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					// Frames are 500 ms each. When the animation ends the sprite goes back to tile
					// 0 before showSMS runs.
					mSpriteShare1.animate(500, 0, new IAnimationListener() {
						
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							mSpriteShare1.setCurrentTileIndex(0);
							showSMS();
						}
					});
				}
				return true;
			}
		};
		this.getTopLayer().addEntity(mSpriteShare1);
		mSpriteShare1.setVisible(false);
		mSpriteShare1.setCurrentTileIndex(0);

		Font font = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		String pay = mContext.getResources().getString(R.string.str_shop_getgold1);
		mTextShare1 = new ChangeableText(0, 0, font, pay);
		// The text is built at (0, 0) first so its size is known and it can be centred on the
		// item.
		float textShare1X = mSpriteShare1.getX() + (mSpriteShare1.getWidth() - mTextShare1.getWidth())/2;
		float textShare1Y = mSpriteShare1.getY() + (mSpriteShare1.getHeight() - mTextShare1.getHeight())/2;
		this.getTopLayer().addEntity(mTextShare1);
		mTextShare1.setPosition(textShare1X, textShare1Y);
		
		mTextShare1.setVisible(false);
		mTextShare1.setColor(1, 1, 1);
		mTextShare1.setScale(0.8f);		
		
		
		shareX = mShareListRectangleBg.getX() + (mShareListRectangleBg.getWidth() - shareItemWidth) /2; 
		shareY = mShareListRectangleBg.getY() + shareItemHeight + 120 * mMapScale_Height; 
		mSpriteShare2 = new AnimatedSprite(shareX, shareY,
				shareItemWidth, shareItemHeight,
				(TiledTextureRegion) shareItemRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (mShowDialog && !mShowDialogClick &&
						!mShowAlterDialog) {
					mShowDialogClick = true;
					// With no usable SIM the prohibit sound plays, but the fade still runs.
					if(isCanUseSim){
						if(CommonConst.GAME_MUSIC_ON){
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
					}else{
						if(CommonConst.GAME_MUSIC_ON){
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
						}
					}
					mSpriteShare2.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(IModifier<IShape> pIModifier, IShape pShape) {
									// Clearing the flag when the fade ends lets the popup take
									// taps again; the task wall opens only when isCanUseSim is
									// true.
									mShowDialogClick = false;
									loadTaskWall();
								}
							},
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
					mTextShare2.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
				}
				return true;
			}
		};
		this.getTopLayer().addEntity(mSpriteShare2);
		mSpriteShare2.setVisible(false);
		// Tile 1 with black text marks an item that cannot be used; tile 0 with white text is the
		// usable look.
		if(isCanUseSim){
			mSpriteShare2.setCurrentTileIndex(0);
		}else{
			mSpriteShare2.setCurrentTileIndex(1);
		}

		pay = mContext.getResources().getString(R.string.str_shop_getgold2);
		mTextShare2 = new ChangeableText(0, 0, font, pay);
		float textShare2X = mSpriteShare2.getX() + (mSpriteShare2.getWidth() - mTextShare2.getWidth())/2;
		float textShare2Y = mSpriteShare2.getY() + (mSpriteShare2.getHeight() - mTextShare2.getHeight())/2;
		this.getTopLayer().addEntity(mTextShare2);
		mTextShare2.setPosition(textShare2X, textShare2Y);
		
		mTextShare2.setVisible(false);
		if(isCanUseSim){
			mTextShare2.setColor(1, 1, 1);
		}else{
			mTextShare2.setColor(0, 0, 0);
		}
		mTextShare2.setScale(0.8f);
		

		shareX = mShareListRectangleBg.getX() + (mShareListRectangleBg.getWidth() - shareItemWidth) /2; 
		shareY = mShareListRectangleBg.getY() + shareItemHeight * 2 + 180 * mMapScale_Height; 
		mSpriteShare3 = new AnimatedSprite(shareX, shareY,
				shareItemWidth, shareItemHeight,
				(TiledTextureRegion) shareItemRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// This item always looks unusable (tile 1, black text, prohibit sound); a tap only
				// fades it and re-enables touches.
				if (mShowDialog && !mShowDialogClick &&
						!mShowAlterDialog) {
					mShowDialogClick = true;
					if(CommonConst.GAME_MUSIC_ON){
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
					}
					mSpriteShare3.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(IModifier<IShape> pIModifier, IShape pShape) {
									mShowDialogClick = false;
								}
							},
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
					mTextShare3.addShapeModifier(new SequenceShapeModifier(
							new AlphaModifier(0.4F, 1, 0.6F),
							new AlphaModifier(0.4F, 0.6F, 1)));
				}
				return true;
			}
		};
		this.getTopLayer().addEntity(mSpriteShare3);
		mSpriteShare3.setVisible(false);
		mSpriteShare3.setCurrentTileIndex(1);

		pay = mContext.getResources().getString(R.string.str_shop_getgold3);
		mTextShare3 = new ChangeableText(0, 0, font, pay);
		float textShare3X = mSpriteShare3.getX() + (mSpriteShare3.getWidth() - mTextShare3.getWidth())/2;
		float textShare3Y = mSpriteShare3.getY() + (mSpriteShare3.getHeight() - mTextShare3.getHeight())/2;
		this.getTopLayer().addEntity(mTextShare3);
		mTextShare3.setPosition(textShare3X, textShare3Y);
		
		mTextShare3.setVisible(false);
		mTextShare3.setColor(0, 0, 0);
		mTextShare3.setScale(0.8f);
		
	}

	private void loadTaskWall(){
		if(isCanUseSim){
			showTaskWall();
		}
	}
	private void showTaskWall() {
		// The score must be copied before the message is sent, so the handler gets the current
		// total.
		Const.GAME_GOLD_4_CPA = mF2FShareTable.mTotalScore;
		mContext.showCPAHandler.sendEmptyMessage(0);
	}
}
