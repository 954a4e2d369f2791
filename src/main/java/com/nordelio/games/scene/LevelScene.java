/*
 * Draws one of two screens, chosen by Const.MODE_FOR_SCENE when the scene is built. Mode 0 is a
 * pick screen: three slabs, animated eggs, butterflies and a turning light. Picking a slab centres
 * it, drops the other two and then hands the choice to the activity. Mode 1 is a map with one
 * point per entry in PortConst.LevelInfo, plus two shuttling boats and a gold counter; touching a
 * point either refuses, offers to buy it with gold through a TextDialog, or opens its sub-levels
 * and saves both tables. Every touch handler shares the isButtonClick lock: it starts closed,
 * opens on the third onDrawFinsh call, and closes on each accepted touch until a refusal, a cancel
 * or backToMenu reopens it.
 */
package com.nordelio.games.scene;

import android.content.res.Resources;
import android.util.Log;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.Path;
import org.anddev.andengine.util.modifier.IModifier;

public class LevelScene extends F2FScene {
	
	/**
	 * Remembers which dialog showGetLevelDialog last showed, so the shared OK and cancel callbacks
	 * know whether OK buys the level or only closes. UNDIFINE has no case in either callback, so
	 * both do nothing with it.
	 */
	private enum EnableLevelStatus {
		UNDIFINE,
		BUY_MONEY_NOT_ENOUGH,
		BUY_SUCCESS
	}
	
	/**
	 * Together with drawCount, delays input until the scene has drawn: the lock opens on the third
	 * onDrawFinsh call, when drawCount has reached 2.
	 */
	private boolean isFirstDraw = true;
	private int drawCount = 0;
	
	/**
	 * Input lock shared by every touch area and by back(). True means touches are ignored; each
	 * accepted touch sets it before acting, so a second tap during an animation or dialog is
	 * dropped.
	 */
	private boolean isButtonClick = true;
	/**
	 * Index 0 to 2 of the touched slab. setGameMode copies it into Const.GAME_MODE_SCENE and uses
	 * it to choose the next status.
	 */
	private int mSelectedMode = 0;
	
	//////////////////////////////////////////////////////////////////////
	//ModeScene
	//////////////////////////////////////////////////////////////////////
	private AnimatedSprite mSpriteMode1;
	private AnimatedSprite mSpriteMode2;
	private AnimatedSprite mSpriteMode3;
	
	/**
	 * Each slab title is a separate entity on the top layer, so onAreaTouch4Mode must move,
	 * rotate, scale or hide it alongside its slab.
	 */
	private ChangeableText mTextMode1;
	
	private ChangeableText mTextMode2;
	
	private ChangeableText mTextMode3;
	
	/**
	 * The two cords are hidden as soon as any slab is picked.
	 */
	private Sprite mSpriteCord1;
	private Sprite mSpriteCord2;
	
	/**
	 * Every layout coordinate and size in this class is multiplied by these two factors.
	 * loadSceneSize sets both to 1, so the numbers in the code are used as screen pixels.
	 */
	private float mMapScale_Width = 1;
	private float mMapScale_Height = 1;
	/**
	 * Downward speed, in pixels per second times the height factor, given to the two slabs that
	 * were not picked so they fall off the screen.
	 */
	private float mVelocityDropSlab = 350;
	
	/**
	 * Back arrow shown in both screens; back() drives it and doAction routes to backToMenu.
	 */
	CommonAnimatedSprite mSpriteBack;
	
	//////////////////////////////////////////////////////////////////////
	//LevelScene
	//////////////////////////////////////////////////////////////////////
	
	private int insideLevelCount = 0;
	/**
	 * One Point per mode id. The array is sized by loadExtras and filled by initializeBackground,
	 * and onAreaTouch, enableLevel and cancelEnableLevel index it.
	 */
	private Point[] mSpriteSubLevels;
	private AnimatedSprite mSpriteBoat1;
	private AnimatedSprite mSpriteBoat2;

	/**
	 * 0 means the boat sits at its original position and travels to its target next; 1 means the
	 * reverse. The finishing modifier's listener flips it.
	 */
	private int mBoat1Status = 0;
	private int mBoat2Status = 0;
	
	/**
	 * True while a boat trip is running. updateBoat starts a new trip only when this is false, and
	 * the trip's listener clears it again.
	 */
	private boolean isTransportBoat1 = false;
	private boolean isTransportBoat2 = false;
	
	/**
	 * Boat 1 shuttles between these two points. The values are fixed in initializeBoat and read by
	 * the MoveModifiers in updateBoat.
	 */
	private float original_x_boat1;
	private float original_y_boat1;
	private float target_x_boat1;
	private float target_y_boat1;
	
	/**
	 * Boat 2's end points. Its target x of -70 puts part of the boat past the left edge.
	 */
	private float original_x_boat2;
	private float original_y_boat2;
	private float target_x_boat2;
	private float target_y_boat2;
	
	/**
	 * Set by showDialog and read by the dialog callbacks.
	 */
	private EnableLevelStatus mBuyStatus = EnableLevelStatus.UNDIFINE;
	/**
	 * Gold icon. setTotalScore positions the counter text relative to this sprite.
	 */
	Sprite mSpriteGold;
	private ChangeableText mTotalGold;
	/**
	 * Holds the gold total as mTotalScore. It is loaded when the map is built, changed in memory
	 * by enableLevel and written only by openSubLevelsAndSave.
	 */
	public AllGameShareTable mF2FShareTable = new AllGameShareTable();
	public PropInformationTable mPropInfo = new PropInformationTable();
	/**
	 * Mode id of the point being handled. It stays -1 until a usable point is touched, and the
	 * dialog and animation callbacks act on it later.
	 */
	private int mEnableLevelIndex = -1;
	
	/**
	 * One map point for a mode id. It records whether the mode is already enabled, whether it may
	 * be bought, and whether it carries the looping pulse.
	 */
	private class Point{
		private AnimatedSprite mSpritePoint;
		private int index = 0;
		/**
		 * True only on the point that got the looping pulse in initializeBackground, so
		 * cancelEnableLevel knows to put it back.
		 */
		private boolean isLoopModifier = false;
		/**
		 * True when the matching enable_level_N flag in mPropInfo is 1. Such a point shows tile 1
		 * and opens straight away.
		 */
		private boolean isEnable = false;
		/**
		 * True when the last level of the previous mode is enabled. A locked point then offers to
		 * be bought; point 0 never gets this.
		 */
		private boolean mEnableUnlock = false;
		
		public Point(int pIndex){
			index = pIndex;
		}
		
		/**
		 * A touchable point gets its own cloned region and a touch override that calls onAreaTouch
		 * only while the lock is open, closing the lock first. A non-touchable point shares the
		 * region and is not registered.
		 */
		public void initializeSprite(float pX,float pY,float pWidth,float pHeight,TiledTextureRegion pTextureRegion,boolean pEnableTouch,boolean pEnable, boolean pEnableUnlock){
			mEnableUnlock = pEnableUnlock;
			isEnable = pEnable;
			if(pEnableTouch){
				mSpritePoint = new AnimatedSprite(pX,pY,pWidth,pHeight,pTextureRegion.clone()){
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(isButtonClick == false){
							isButtonClick = true;
							onAreaTouch(index);
						}
						return true;
					}
				};
				registerTouchArea(mSpritePoint);
			}else{
				mSpritePoint = new AnimatedSprite(pX,pY,pWidth,pHeight,pTextureRegion);
			}
			
			// Scales around the bottom middle, so the pulse and the bounces grow upward from the
			// point's base.
			mSpritePoint.setScaleCenter(pWidth/2, pHeight);
			getLayer(1).addEntity(mSpritePoint);
		}
	}
	
	/**
	 * Idle egg for the pick screen. It picks a random colour row of four tiles and then keeps
	 * playing frames, wobbling or hopping, and pausing in an endless cycle.
	 */
	private class Egg extends AnimatedSprite{
		int mType = 0;
		
		public Egg(float pX, float pY, float pTileWidth, float pTileHeight,
				TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
			// MathUtils.random includes both bounds, so mType is one of 11 values, 0 to 10.
			mType = MathUtils.random(0, 10);
			// Shows the first tile of the row before the first animation starts. The animation
			// itself uses tiles mType*4 onward.
			setCurrentTileIndex(mType);
			// Puts the rotation pivot on the bottom edge, so the wobble rocks the egg on its base
			// instead of spinning it around its middle.
			setRotationCenterY(mHeight);
			updateSprite();
		}
		
		/**
		 * Plays this egg's four frames, tiles mType*4 to mType*4+3 (8 to 11 for type 2), at 300 ms
		 * each, then either wobbles or hops twice by 10. The ScaleModifier from 1 to 1 is a 1 to 6
		 * s pause, after which updateSprite starts the cycle again, so it never stops.
		 */
		private void updateSprite(){
			animate(new long[]{300,300, 300,300},mType * 4, mType * 4 + 3, 2,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							// Pause length for the 1-to-1 ScaleModifier at the end of the cycle: a
							// whole number of seconds from 1 to 6.
							int time = MathUtils.random(1, 6);
							// random(0, 1) returns 0 or 1, so wobble and hop are equally likely.
							boolean isWobble = MathUtils.random(0, 1) == 0;
							if(isWobble){
								pAnimatedSprite.addShapeModifier(
										new SequenceShapeModifier(
											new IShapeModifierListener(){
												@Override
												public void onModifierFinished(
														IModifier<IShape> pModifier,
														IShape pItem) {
													updateSprite();
												}}, 
											new RotationModifier(0.6f, 0, 15),
											new RotationModifier(0.8f, 15, -5),
											new RotationModifier(0.2f, -5, 0),
											new ScaleModifier(time,1f,1.0f)
											));
							}else{
								// Built from the egg's position when the frames end: start, 10
								// scaled pixels up, back, up again, back. The egg therefore lands
								// exactly where it started.
								Path path = new Path(5).to(pAnimatedSprite.getX(), pAnimatedSprite.getY())
														.to(pAnimatedSprite.getX(), pAnimatedSprite.getY() - 10 * mMapScale_Height)
														.to(pAnimatedSprite.getX(), pAnimatedSprite.getY())
														.to(pAnimatedSprite.getX(), pAnimatedSprite.getY() - 10 * mMapScale_Height)
														.to(pAnimatedSprite.getX(), pAnimatedSprite.getY());
								pAnimatedSprite.addShapeModifier(new SequenceShapeModifier(
										new IShapeModifierListener(){
											@Override
											public void onModifierFinished(
													IModifier<IShape> pModifier,
													IShape pItem) {
												updateSprite();
											}
										},
										new PathModifier(0.8f, path),
										new ScaleModifier(time,1f,1.0f)
										));
							}
						}
					});
		}
	
	}

	/**
	 * The value of Const.MODE_FOR_SCENE at construction decides which screen is built. Any value
	 * other than 0 or 1 builds only the back arrow.
	 */
	public LevelScene(F2FGameActivity pContext) {
		super(4, pContext);
		
		loadSceneSize();
		
		if(Const.MODE_FOR_SCENE == 0){
			loadModeScene();
		}else if(Const.MODE_FOR_SCENE == 1){
			loadLevelScene();
			initializeBoat();
			
			// Runs every frame, but updateBoat starts a boat trip only when that boat's previous
			// trip has finished, so this does not stack modifiers.
			registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() {}
				
				@Override
				public void onUpdate(float pSecondsElapsed) {
					updateBoat();
				}
			});
		}
		
		// The arrow is added last in both modes, so it draws after whatever else is already on the
		// top layer.
		initializeButton();
	}
	
	/**
	 * Places three eggs in a triangle: two at y 675 with x 330 and 400, and one at x 365, y 700
	 * between them. Each gets a shade on layer 0, which draws below the eggs on layer 1.
	 */
	private void loadEgg(){
		TiledTextureRegion mTREgg = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.MODE_EGG.mKey);
		
		float width = mTREgg.getTileWidth() * mMapScale_Width;
		float height = mTREgg.getTileHeight() * mMapScale_Height;
		float px,py;
		
		px = 330 * mMapScale_Width;
		py = 675 * mMapScale_Height;
		AnimatedSprite egg1 = new Egg(px,py,width,height,mTREgg.clone());
		getLayer(1).addEntity(egg1);
		
		px = 400 * mMapScale_Width;
		py = 675 * mMapScale_Height;
		AnimatedSprite egg2 = new Egg(px,py,width,height,mTREgg.clone());
		getLayer(1).addEntity(egg2);
		
		px = 365 * mMapScale_Width;
		py = 700 * mMapScale_Height;
		AnimatedSprite egg3 = new Egg(px,py,width,height,mTREgg.clone());
		getLayer(1).addEntity(egg3);
		
		TextureRegion mShade = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.EGG_SHADE.mKey);
		
		width = mShade.getWidth() * mMapScale_Width;
		height= mShade.getHeight() * mMapScale_Height;
		// Centres the shade under the egg, with the shade's middle on the egg's bottom edge. For
		// an egg at x 330 of width w and a shade of width s, px = 330 + w/2 - s/2.
		px = egg1.getX() + egg1.getWidth() /2 - width /2;
		py = egg1.getY() + egg1.getHeight() - height / 2;
		Sprite shade1 = new Sprite(px,py,width,height,mShade.clone());
		getLayer(0).addEntity(shade1);
		
		px = egg2.getX() + egg2.getWidth() /2 - width /2;
		py = egg2.getY() + egg2.getHeight()- height / 2;
		Sprite shade2 = new Sprite(px,py,width,height,mShade.clone());
		getLayer(0).addEntity(shade2);
		
		px = egg3.getX() + egg3.getWidth() /2 - width /2;
		py = egg3.getY() + egg3.getHeight()- height / 2;
		Sprite shade3 = new Sprite(px,py,width,height,mShade.clone());
		getLayer(0).addEntity(shade3);
	}
	
	/**
	 * Two butterflies, each one and a half times the tile size, cross from right to left forever
	 * on different paths and speeds.
	 */
	private void loadButterfly(){
		TiledTextureRegion butterfly = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.EFFECT_BUTTERFLY.mKey);
		
		float width = butterfly.getTileWidth() * mMapScale_Width * 1.5f;
		float height = butterfly.getTileHeight() * mMapScale_Height * 1.5f;
		float px,py;
		
		// Starting at CAMERA_WIDTH + width, and ending at -width, keeps the butterfly fully off
		// screen at both ends of the pass.
		px = CommonConst.CAMERA_WIDTH + width;
		py = 660 * mMapScale_Height;
		
		Path path1 = new Path(3).to(CommonConst.CAMERA_WIDTH + width, 660 * mMapScale_Height)
								.to(CommonConst.CAMERA_WIDTH / 2, 680 * mMapScale_Height)
								.to(- width, 660 * mMapScale_Height);
		
		AnimatedSprite spriteButterfly = new AnimatedSprite(px,py,width,height,butterfly.clone());
		getTopLayer().addEntity(spriteButterfly);
		spriteButterfly.animate(200);
		// One pass takes 20 s through the middle of the screen at y 680. The 3 s 1-to-1 scale that
		// follows is an off-screen pause before the loop restarts.
		spriteButterfly.addShapeModifier(
				new LoopShapeModifier(
				new SequenceShapeModifier(
						new PathModifier(20, path1),
						new ScaleModifier(3, 1.0f, 1.0f)
						)));
		
		Path path2 = new Path(3).to(CommonConst.CAMERA_WIDTH + width, 700 * mMapScale_Height)
				.to(CommonConst.CAMERA_WIDTH * 3 / 4, 690 * mMapScale_Height)
				.to(- width, 700 * mMapScale_Height);
		
		// Created at the first butterfly's start point, but its PathModifier moves it onto path2
		// (y 700, 15 s per pass) from the first update.
		AnimatedSprite spriteButterfly2 = new AnimatedSprite(px,py,width,height,butterfly.clone());
		getTopLayer().addEntity(spriteButterfly2);
		spriteButterfly2.animate(200);
		spriteButterfly2.addShapeModifier(
				new LoopShapeModifier(
				new SequenceShapeModifier(
						new PathModifier(15, path2),
						new ScaleModifier(3, 1.0f, 1.0f)
						)));
		
	}
	
	/**
	 * Two cords on the bottom layer, at (195, 80) and (290, 65). onAreaTouch4Mode hides both once
	 * a slab is picked.
	 */
	private void loadCord(){
		TextureRegion mTRCord = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MODE_CORD.mKey);
		
		float width = mTRCord.getWidth() * mMapScale_Width;
		float height = mTRCord.getHeight() * mMapScale_Height;
		float px,py;
		
		px = 195 * mMapScale_Width;
		py = 80 * mMapScale_Height;
		mSpriteCord1 = new Sprite(px,py,width,height,mTRCord.clone());
		getBottomLayer().addEntity(mSpriteCord1);
		
		px = 290 * mMapScale_Width;
		py = 65 * mMapScale_Height;
		mSpriteCord2 = new Sprite(px,py,width,height,mTRCord.clone());
		getBottomLayer().addEntity(mSpriteCord2);
	}
	
	/**
	 * Stretched to the full camera size. Added first, so everything else on the bottom layer draws
	 * over it.
	 */
	private void loadBg(){
		TextureRegion mTRBG = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MODE_BG.mKey);
		Sprite bg = new Sprite(0,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT,mTRBG);
		getBottomLayer().addEntity(bg);
	}
	
	/**
	 * Places the light's centre at 50 pixels past the right edge and 50 above the top, so only a
	 * corner of it shows. It turns a full 360 degrees every 20 s, forever.
	 */
	private void loadLight(){
		TextureRegion light = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_LIGHT.mKey);
		
		float width = light.getWidth() * mMapScale_Width;
		float height = light.getHeight() * mMapScale_Height;
		float px,py;
		
		px = CommonConst.CAMERA_WIDTH + 50 * mMapScale_Width - width / 2;
		py = -50 * mMapScale_Height- height / 2;
		
		Sprite mSpriteLight = new Sprite(px,py,width,height,light.clone());
		getTopLayer().addEntity(mSpriteLight);
		mSpriteLight.addShapeModifier(
				new LoopShapeModifier(
				new RotationModifier(20, 0, 360)));
	}
	
	/**
	 * Builds three touchable slabs stacked one slab height apart from (75, 140) and tilted by 10,
	 * -10 and 5 degrees. Each carries a title from PortConst.LevelTitle, centred on it with the
	 * same tilt, and each touch forwards its index 0 to 2 to onAreaTouch4Mode under the shared
	 * lock.
	 */
	private void loadMode(){
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		Resources res = mContext.getResources();
		String str = res.getString(PortConst.LevelTitle[0]);
		TiledTextureRegion mTRMode = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.MODE_SLAB.mKey);
		
		float width = mTRMode.getTileWidth() * mMapScale_Width;
		float height = mTRMode.getTileHeight() * mMapScale_Height;
		float px,py;
		
		px = 75 * mMapScale_Width;
		py = 140 * mMapScale_Height;
		//mode1
		mSpriteMode1 = new AnimatedSprite(px,py,width,height,mTRMode.clone()){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(isButtonClick == false){
					isButtonClick = true;
					onAreaTouch4Mode(0);
				}
				return true;
			}
		};
		registerTouchArea(mSpriteMode1);
		getLayer(1).addEntity(mSpriteMode1);
		mSpriteMode1.setRotation(10);
		
		// The text is created first only to measure it. It is then moved to centre it on the slab
		// and raised by 15 scaled pixels.
		mTextMode1 =
				new ChangeableText(px, py, mTitleFont,str);
		float textX = mSpriteMode1.getX()+(width - mTextMode1.getWidth())/2;
		float textY = mSpriteMode1.getY()+(height - mTextMode1.getHeight())/2 - 15 * mMapScale_Height;
		mTextMode1.setPosition(textX,textY);
		getTopLayer().addEntity(mTextMode1);
		mTextMode1.setColor(0.2942f, 0.1647f, 0.0039f);
		mTextMode1.setRotation(10);
		
		//mode2
		py += height;
		
		// Sits directly below slab 1, because py was advanced by one slab height.
		mSpriteMode2 = new AnimatedSprite(px,py,width,height,mTRMode.clone()){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(isButtonClick == false){
					isButtonClick = true;
					onAreaTouch4Mode(1);
				}
				return true;
			}
		};
		registerTouchArea(mSpriteMode2);
		getLayer(1).addEntity(mSpriteMode2);
		mSpriteMode2.setRotation(-10);
		
		str = res.getString(PortConst.LevelTitle[1]);
		mTextMode2 =
				new ChangeableText(px, py, mTitleFont,str);
		textX = mSpriteMode2.getX()+(width - mTextMode2.getWidth())/2;
		textY = mSpriteMode2.getY()+(height - mTextMode2.getHeight())/2 - 15 * mMapScale_Height;
		mTextMode2.setPosition(textX,textY);
		getTopLayer().addEntity(mTextMode2);
		mTextMode2.setRotation(-10);
		mTextMode2.setColor(0.2942f, 0.1647f, 0.0039f);
		
		//mode3
		py += height;
		

		
		mSpriteMode3 = new AnimatedSprite(px,py,width,height,mTRMode.clone()){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(isButtonClick == false){
					isButtonClick = true;
					onAreaTouch4Mode(2);
				}
				return true;
			}
		};
		registerTouchArea(mSpriteMode3);
		getLayer(1).addEntity(mSpriteMode3);
		mSpriteMode3.setRotation(5);
		
		str = res.getString(PortConst.LevelTitle[2]);
		mTextMode3 =
				new ChangeableText(px, py, mTitleFont,str);
		textX = mSpriteMode3.getX()+(width - mTextMode3.getWidth())/2;
		textY = mSpriteMode3.getY()+(height - mTextMode3.getHeight())/2 - 15 * mMapScale_Height;
		mTextMode3.setPosition(textX,textY);
		getTopLayer().addEntity(mTextMode3);
		mTextMode3.setRotation(5);
		mTextMode3.setColor(0.2942f, 0.1647f, 0.0039f);
	}
	
	/**
	 * The call order sets the draw order within each layer: background before cords on the bottom
	 * layer, and light before butterflies on the top layer.
	 */
	private void loadModeScene(){
		loadBg();
		loadEgg();
		loadCord();
		loadMode();
		loadLight();
		loadButterfly();
	}

	/**
	 * Scaling is fixed at 1, so every position below is in the layout's own pixels.
	 */
	private void loadSceneSize(){
		mMapScale_Width = 1;
		mMapScale_Height = 1;
	}
	
	/**
	 * Runs when the picked slab's animation ends. Mode 2 goes to SUBLEVEL_OPTION and mode 1 to
	 * GAME_STORAGE. Mode 0 first sets MODE_FOR_SCENE to 1, so the next LevelScene constructor
	 * builds the map instead of the slabs.
	 */
	private void setGameMode(){
		Const.GAME_MODE_SCENE = mSelectedMode;
		if(mSelectedMode == 2){
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
		}else if(mSelectedMode == 1){
			mContext.setStatus(F2FGameActivity.Status.GAME_STORAGE);
		}else if(mSelectedMode == 0){
			Const.MODE_FOR_SCENE = 1;
			mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
		}
	}
	
	/**
	 * Plays the pick animation. The chosen slab moves to the camera centre while untilting (0.5
	 * s), then shrinks to 0.8 (0.5 s), grows to 1.2 (0.7 s) and holds (0.5 s); setGameMode runs
	 * after these 2.2 s. Its title follows the same steps. The other two slabs play their tiles
	 * once, lose their titles and fall. The lock stays closed, so no second pick is possible.
	 */
	private void onAreaTouch4Mode(int index){
		if(CommonConst.GAME_MUSIC_ON){
			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
		}
		
		mSpriteCord1.setVisible(false);
		mSpriteCord2.setVisible(false);
		mSelectedMode = index;
		switch(index){
			case 0:
				float startX = mSpriteMode1.getX();
				float startY = mSpriteMode1.getY();
				// Centres the slab: targetX = (CAMERA_WIDTH - slab width) / 2, and likewise for y.
				float targetX = (CommonConst.CAMERA_WIDTH - mSpriteMode1.getWidth()) / 2;
				float targetY = (CommonConst.CAMERA_HEIGHT- mSpriteMode1.getHeight()) / 2;
				
				float textStartX = mTextMode1.getX();
				float textStartY = mTextMode1.getY();
				// Keeps the same offset from the slab that loadMode gave the title, so the text
				// stays centred and 15 scaled pixels high while both move.
				float textTargetX = targetX + (mSpriteMode1.getWidth() - mTextMode1.getWidth()) / 2;
				float textTargetY = targetY + (mSpriteMode1.getHeight()- mTextMode1.getHeight()) / 2 - 15 * mMapScale_Height;
				
				mSpriteMode1.addShapeModifier(
				new SequenceShapeModifier(
						new IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								setGameMode();
							}
						}, 
						new ParallelShapeModifier(
								new MoveModifier(0.5f, startX, targetX, startY, targetY),
								new RotationModifier(0.5f, 10, 0)
								),
						new ScaleModifier(0.5f,1.0f,0.8f),
						new ScaleModifier(0.7f,0.8f,1.2f),
						new ScaleModifier(0.5f,1.2f,1.2f)
						));
				
				mTextMode1.addShapeModifier(
						new SequenceShapeModifier(
								new ParallelShapeModifier(
										new MoveModifier(0.5f, textStartX, textTargetX, textStartY, textTargetY),
										new RotationModifier(0.5f, 10, 0)
										),
								new ScaleModifier(0.5f,1.0f,0.8f),
								new ScaleModifier(0.7f,0.8f,1.2f),
								new ScaleModifier(0.5f,1.2f,1.2f)
								));
				
				// animate(300, 0) plays the slab's tiles once, 300 ms each, with no looping.
				mSpriteMode2.animate(300, 0);
				mSpriteMode3.animate(300, 0);
				
				mTextMode2.setVisible(false);
				mTextMode3.setVisible(false);
				
				// A constant downward velocity that is never stopped, so these slabs keep falling
				// past the bottom edge.
				mSpriteMode2.setVelocityY(mVelocityDropSlab * mMapScale_Height);
				mSpriteMode3.setVelocityY(mVelocityDropSlab * mMapScale_Height);				
				break;
			case 1:
				startX = mSpriteMode2.getX();
				startY = mSpriteMode2.getY();
				targetX = (CommonConst.CAMERA_WIDTH - mSpriteMode2.getWidth()) / 2;
				targetY = (CommonConst.CAMERA_HEIGHT- mSpriteMode2.getHeight()) / 2;
				
				textStartX = mTextMode2.getX();
				textStartY = mTextMode2.getY();
				textTargetX = targetX + (mSpriteMode2.getWidth() - mTextMode2.getWidth()) / 2;
				textTargetY = targetY + (mSpriteMode2.getHeight()- mTextMode2.getHeight()) / 2 - 15 * mMapScale_Height;
				
				mSpriteMode2.addShapeModifier(
				new SequenceShapeModifier(
						new IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								setGameMode();
							}
						}, 
						new ParallelShapeModifier(
								new MoveModifier(0.5f, startX, targetX, startY, targetY),
								new RotationModifier(0.5f, -10, 0)
								),
						new ScaleModifier(0.5f,1.0f,0.8f),
						new ScaleModifier(0.7f,0.8f,1.2f),
						new ScaleModifier(0.5f,1.2f,1.2f)
						));
				
				mTextMode2.addShapeModifier(
						new SequenceShapeModifier(
								new ParallelShapeModifier(
										new MoveModifier(0.5f, textStartX, textTargetX, textStartY, textTargetY),
										new RotationModifier(0.5f, -10, 0)
										),
								new ScaleModifier(0.5f,1.0f,0.8f),
								new ScaleModifier(0.7f,0.8f,1.2f),
								new ScaleModifier(0.5f,1.2f,1.2f)
								));
				
				mSpriteMode1.animate(300, 0);
				mSpriteMode3.animate(300, 0);
				
				mTextMode1.setVisible(false);
				mTextMode3.setVisible(false);
				
				mSpriteMode1.setVelocityY(mVelocityDropSlab * mMapScale_Height);
				mSpriteMode3.setVelocityY(mVelocityDropSlab * mMapScale_Height);				
				break;
			case 2:
				startX = mSpriteMode3.getX();
				startY = mSpriteMode3.getY();
				targetX = (CommonConst.CAMERA_WIDTH - mSpriteMode3.getWidth()) / 2;
				targetY = (CommonConst.CAMERA_HEIGHT- mSpriteMode3.getHeight()) / 2;
				
				textStartX = mTextMode3.getX();
				textStartY = mTextMode3.getY();
				textTargetX = targetX + (mSpriteMode2.getWidth() - mTextMode3.getWidth()) / 2;
				textTargetY = targetY + (mSpriteMode2.getHeight()- mTextMode3.getHeight()) / 2 - 15 * mMapScale_Height;
				
				mSpriteMode3.addShapeModifier(
				new SequenceShapeModifier(
						new IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								setGameMode();
							}
						}, 
						new ParallelShapeModifier(
								new MoveModifier(0.5f, startX, targetX, startY, targetY),
								new RotationModifier(0.5f, 5, 0)
								),
						new ScaleModifier(0.5f,1.0f,0.8f),
						new ScaleModifier(0.7f,0.8f,1.2f),
						new ScaleModifier(0.5f,1.2f,1.2f)
						));
				
				mTextMode3.addShapeModifier(
						new SequenceShapeModifier(
								new ParallelShapeModifier(
										new MoveModifier(0.5f, textStartX, textTargetX, textStartY, textTargetY),
										new RotationModifier(0.5f, 5, 0)
										),
								new ScaleModifier(0.5f,1.0f,0.8f),
								new ScaleModifier(0.7f,0.8f,1.2f),
								new ScaleModifier(0.5f,1.2f,1.2f)
								));
				
				mSpriteMode1.animate(300, 0);
				mSpriteMode2.animate(300, 0);
				
				mTextMode1.setVisible(false);
				mTextMode2.setVisible(false);
				
				mSpriteMode1.setVelocityY(mVelocityDropSlab * mMapScale_Height);
				mSpriteMode2.setVelocityY(mVelocityDropSlab * mMapScale_Height);				
				break;
		}
	}
	
	/**
	 * Called after each draw. On the third call, when drawCount is already 2, it opens input once
	 * and then does nothing further.
	 */
	@Override
	public void onDrawFinsh() {
		if(isFirstDraw == true){
			if(drawCount >= 2){
				isButtonClick = false;
				isFirstDraw = false;
			}else{
				drawCount++;
			}
		}
	}
	
	/**
	 * Left empty: all building happens in the constructor.
	 */
	@Override
	public void loadScene() {
	}

	/**
	 * Puts the back arrow at the bottom left, 0.2 of its width from the left edge, with 0.2 of its
	 * height clear below it (y = CAMERA_HEIGHT - 1.2 * height).
	 */
	private void initializeButton(){
		TiledTextureRegion mTRBack =
				mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_ARROW.mKey);
		float width = mTRBack.getTileWidth() * mMapScale_Width;
		float height = mTRBack.getTileHeight() * mMapScale_Height;
		
		float back_original_x = width * 0.2f;
		float back_original_y = CommonConst.CAMERA_HEIGHT - height * 1.2f;
		mSpriteBack =
				new CommonAnimatedSprite(back_original_x,back_original_y,width,height,mTRBack.clone()) {
					@Override
					public void doAction() {
						backToMenu();
					}
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The click sound plays only when the lock was open. The touch is still
						// passed to super either way.
						if(isButtonClick == false){
							isButtonClick = true;
							if(CommonConst.GAME_MUSIC_ON){
								mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
							}
						}
						return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				};
		
		int startIndex = mContext.commonResource.mClick_Left_Start_Index;
		int endIndex = mContext.commonResource.mClick_Left_End_Index;		
		mSpriteBack.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);

		registerTouchArea(mSpriteBack);
		getTopLayer().addEntity(mSpriteBack);
	}

	/**
	 * Sizes the point array from PortConst.LevelInfo. It must run before initializeBackground
	 * writes into the array.
	 */
	private void loadExtras(){
		insideLevelCount = PortConst.LevelInfo.length;
		mSpriteSubLevels = new Point[insideLevelCount];
	}

	private void loadLevelScene() {
		// Both tables must load before the points and the gold display are built, since
		// initializeBackground reads the enable flags and loadShareInfo shows mTotalScore.
		// loadExtras has to size mSpriteSubLevels before initializeBackground fills it.
		loadShareTableInfo();
		loadPropTableInfo();
		loadExtras();
		loadShareInfo();
		initializeBackground();
	}
	
	/**
	 * Loads the shared table and raises the gold total to at least 20. If loading throws, the
	 * error is only logged and the scene goes on with whatever the table holds.
	 */
	private void loadShareTableInfo(){
    	try {
    		mF2FShareTable.load(mContext);
    		if(mF2FShareTable.mTotalScore < 20){
    			mF2FShareTable.mTotalScore = 20;
    		}
    	}catch(Exception e){
    		Log.e("load f2f share error!", e.toString());
    	}
    }
    
    /**
     * The same load-or-log handling for the prop table, whose enable flags and achievement
     * counters this scene reads and changes.
     */
    private void loadPropTableInfo(){
    	try {
    		mPropInfo.load(mContext);
    	}catch(Exception e){
    		Log.e("load prop info error!", e.toString());
    	}
    }
	
	/**
	 * Creates the two boats at their original positions on the top layer. Both use their regions
	 * directly, without cloning, and updateBoat sets their tiles.
	 */
	private void initializeBoat(){
		float width, height;
		TiledTextureRegion trBoat1 = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.LEVEL_BOAT2.mKey);
		width = trBoat1.getTileWidth() * mMapScale_Width;
		height = trBoat1.getTileHeight()* mMapScale_Height;
		
		original_x_boat1 = 240 * mMapScale_Width;
		original_y_boat1 = 810 * mMapScale_Height;
		target_x_boat1 = 72 * mMapScale_Width;
		target_y_boat1 = 580 * mMapScale_Height;
		
		mSpriteBoat1 = new AnimatedSprite(original_x_boat1,original_y_boat1,width,height,trBoat1);
		getTopLayer().addEntity(mSpriteBoat1);
		
		TiledTextureRegion trBoat2 = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.LEVEL_BOAT1.mKey);
		width = trBoat2.getTileWidth() * mMapScale_Width;
		height = trBoat2.getTileHeight()* mMapScale_Height;
		
		target_x_boat2 = -70 * mMapScale_Width;
		target_y_boat2 = 680 * mMapScale_Height;
		
		original_x_boat2 = 40 * mMapScale_Width;
		original_y_boat2 = 580 * mMapScale_Height;
		
		mSpriteBoat2 = new AnimatedSprite(original_x_boat2,original_y_boat2,width,height,trBoat2);
		getTopLayer().addEntity(mSpriteBoat2);
	}
	
	/**
	 * Runs every frame. Boat 1 takes 20 s each way and boat 2 takes 10 s. Each trip ends with a 5
	 * s pause, a 1-to-1 scale, after which the listener flips the boat's status and clears its
	 * flag. The next frame then starts the return trip, so a round trip lasts 50 s for boat 1 and
	 * 30 s for boat 2.
	 */
	private void updateBoat(){
		if(isTransportBoat1 == false){
			isTransportBoat1 = true;
			if(mBoat1Status == 0){
				// Boat 1 shows tile 1 on the way out and tile 0 on the way back. Boat 2 below uses
				// the opposite pairing.
				mSpriteBoat1.setCurrentTileIndex(1);
				mSpriteBoat1.addShapeModifier(
						new SequenceShapeModifier(
								new IShapeModifierListener() {
									@Override
									public void onModifierFinished(
											IModifier<IShape> pModifier,
											IShape pItem) {
										mBoat1Status = 1;
										isTransportBoat1 = false;
									}
								}, 
								new MoveModifier(20, original_x_boat1, target_x_boat1, original_y_boat1, target_y_boat1),
								new ScaleModifier(5, 1.0f, 1.0f)
						));
			}else if(mBoat1Status == 1){
				mSpriteBoat1.setCurrentTileIndex(0);
				mSpriteBoat1.addShapeModifier(
						new SequenceShapeModifier(
								new IShapeModifierListener() {
									@Override
									public void onModifierFinished(
											IModifier<IShape> pModifier,
											IShape pItem) {
										mBoat1Status = 0;
										isTransportBoat1 = false;
									}
								},
								new MoveModifier(20, target_x_boat1, original_x_boat1, target_y_boat1, original_y_boat1),
								new ScaleModifier(5, 1.0f, 1.0f)
						));
			}
		}
		
		if(isTransportBoat2 == false){
			isTransportBoat2 = true;
			if(mBoat2Status == 0){
				mSpriteBoat2.setCurrentTileIndex(0);
				mSpriteBoat2.addShapeModifier(
						new SequenceShapeModifier(
								new IShapeModifierListener() {
									@Override
									public void onModifierFinished(
											IModifier<IShape> pModifier,
											IShape pItem) {
										mBoat2Status = 1;
										isTransportBoat2 = false;
									}
								}, 
								new MoveModifier(10, original_x_boat2, target_x_boat2, original_y_boat2, target_y_boat2),
								new ScaleModifier(5, 1.0f, 1.0f)
						));
			}else if(mBoat2Status == 1){
				mSpriteBoat2.setCurrentTileIndex(1);
				mSpriteBoat2.addShapeModifier(
						new SequenceShapeModifier(
								new IShapeModifierListener() {
									@Override
									public void onModifierFinished(
											IModifier<IShape> pModifier,
											IShape pItem) {
										mBoat2Status = 0;
										isTransportBoat2 = false;
									}
								},
								new MoveModifier(10, target_x_boat2, original_x_boat2, target_y_boat2, original_y_boat2),
								new ScaleModifier(5, 1.0f, 1.0f)
						));
			}
		}
	}
	
	/**
	 * Adds the map background on layer 0, then creates one Point per mode at
	 * Const.SubLevelSettings[i], scaled. Tile 1 marks enabled points and tile 0 locked ones.
	 */
	private void initializeBackground(){
		TextureRegion mTRBG = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.LEVEL_BG.mKey);
		Sprite bg = new Sprite(0,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT,mTRBG);
		getLayer(0).addEntity(bg);

		boolean isEnable = false;
		boolean enableUnlock = false;
		// The first mode with any locked level, or -1. Only the point with this id gets the pulse.
		int headIndex = getNextStartLevel();
		
		for(int i = 0; i < insideLevelCount; i++){
			if(i == 0){
				enableUnlock = false;
			}else{
				// A mode can be bought once the last level of the previous mode is enabled. For
				// example, if PortConst.LevelInfo[0][0] is 12, point 1 checks entry 11 of mode 0's
				// list.
				enableUnlock = mContext.getMGameInfo().getLevelInfoByModeID(i - 1).
						get(PortConst.LevelInfo[i - 1][0] - 1).getIsEnable();
			}
			
			// Cases 0 to 3 map to the enable_level_1 to enable_level_4 flags. A flag value of 1
			// means the mode is already open.
			switch(i){
			case 0:
				if(mPropInfo.enable_level_1 == 1){
					isEnable = true;
				}else{
					isEnable = false;
				}
				break;
			case 1:
				if(mPropInfo.enable_level_2 == 1){
					isEnable = true;
				}else{
					isEnable = false;
				}
				break;
			case 2:
				if(mPropInfo.enable_level_3 == 1){
					isEnable = true;
				}else{
					isEnable = false;
				}
				break;
			case 3:
				if(mPropInfo.enable_level_4 == 1){
					isEnable = true;
				}else{
					isEnable = false;
				}
				break;
			}
			
			TiledTextureRegion point = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.LEVEL_POINT.mKey);
			float width = point.getTileWidth() * mMapScale_Width;
			float height = point.getTileHeight() * mMapScale_Height;
			float px = Const.SubLevelSettings[i][0] * mMapScale_Width;
			float py = Const.SubLevelSettings[i][1] * mMapScale_Height;
			
			mSpriteSubLevels[i] = new Point(i);
			mSpriteSubLevels[i].initializeSprite(px,py,width,height,point,true,isEnable,enableUnlock);
			
			// The first mode that still has a locked level pulses. isLoopModifier remembers this
			// so cancelEnableLevel can restore the pulse after a touch cleared it. With headIndex
			// -1 no point pulses.
			if(headIndex == i){
				mSpriteSubLevels[i].mSpritePoint.addShapeModifier(new LoopShapeModifier(
						new SequenceShapeModifier(
								new ScaleModifier(1, 1.0f, 1.2f),
								new ScaleModifier(1, 1.2f, 1.0f)
								)));
				mSpriteSubLevels[i].isLoopModifier = true;
			}
			
			if(isEnable){
				mSpriteSubLevels[i].mSpritePoint.setCurrentTileIndex(1);
			}else{
				mSpriteSubLevels[i].mSpritePoint.setCurrentTileIndex(0);
			}
		}
	}
	
	/**
	 * Scans the modes in order, checking the first PortConst.LevelInfo[i][0] levels of each. It
	 * returns the id of the first mode containing a level that is not enabled, or -1 when every
	 * checked level is enabled.
	 */
	private int getNextStartLevel(){
		for(int i = 0; i < PortConst.LevelInfo.length; i++){
			ArrayList<LevelEntity> levelList = mContext.getMGameInfo().getLevelInfoByModeID(i);
			for(int j = 0; j < PortConst.LevelInfo[i][0]; j++){
				if(levelList.get(j).getIsEnable() == false){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Back press handler. While input is open it triggers the back arrow's touch animation, so it
	 * takes the same route as tapping the arrow; while locked it is ignored.
	 */
	@Override
	public void back() {
		if(isButtonClick == false){
			mSpriteBack.setAreaTouchedAnimation();
		}
	}
	
	/**
	 * Reopens input first. From the pick screen it returns to MAINMENU. From the map it sets
	 * MODE_FOR_SCENE back to 0 and goes to LEVEL_OPTION, so the slabs are built again.
	 */
	public void backToMenu(){
		isButtonClick = false;
		if(Const.MODE_FOR_SCENE == 0){
			mContext.setStatus(F2FGameActivity.Status.MAINMENU);
		}else if(Const.MODE_FOR_SCENE == 1){
			Const.MODE_FOR_SCENE = 0;
			mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
		}
	}
	
	/**
	 * Handles a tap on map point i in three cases. A locked point that cannot be bought blinks and
	 * reopens input. A buyable point bounces and then asks via showDialog. An enabled point may
	 * show the first-level share dialog, then bounces and opens its sub-levels. In the last two
	 * cases the lock stays closed until a dialog callback or a scene change.
	 */
	private void onAreaTouch(int i){
		
		Point p = mSpriteSubLevels[i];
		
		if(p.isEnable == false && p.mEnableUnlock == false){
			//播放无法解锁的声音
			if(CommonConst.GAME_MUSIC_ON){
				mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
			}

			// Clearing stops any running pulse or bounce before the 0.4 s blink, so the two
			// modifiers cannot fight over alpha or scale.
			p.mSpritePoint.clearShapeModifiers();
			p.mSpritePoint.addShapeModifier(
					new SequenceShapeModifier(
							new AlphaModifier(0.2f, 1.0f, 0.8f),
							new AlphaModifier(0.2f, 0.8f, 1.0f)
					));
			// Only this refusal path reopens input here. The other paths leave it to
			// cancelEnableLevel or to leaving the scene.
			isButtonClick = false;
			return;
		}
		
		if(CommonConst.GAME_MUSIC_ON){
			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
		}
		
		// Saved before branching so showDialog, enableLevel, cancelEnableLevel and
		// openSubLevelsAndSave all act on this point once the dialog or animation returns.
		mEnableLevelIndex = i;
		
		// A 0.4 s bounce, 1.0 to 1.2 and back, runs before the price dialog appears.
		if(p.isEnable == false && p.mEnableUnlock == true){
			p.mSpritePoint.clearShapeModifiers();
			p.mSpritePoint.addShapeModifier(
					new SequenceShapeModifier(
							new IShapeModifierListener(){

								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {
									showDialog();
								}}, 
							new ScaleModifier(0.2f, 1.0f, 1.2f),
							new ScaleModifier(0.2f, 1.2f, 1.0f)
					));
		}else if(p.isEnable == true){
			// Runs before the bounce, so the one-time share dialog appears while the point is
			// still animating. openSubLevelsAndSave then runs when the 1 s bounce ends.
			openFirstLevel();
			p.mSpritePoint.clearShapeModifiers();
			p.mSpritePoint.addShapeModifier(
					new SequenceShapeModifier(
							new IShapeModifierListener(){

								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {
									openSubLevelsAndSave();
								}}, 
							new ScaleModifier(0.5f, 1.0f, 1.2f),
							new ScaleModifier(0.5f, 1.2f, 1.0f)
					));
		}		
	}
	
	private void openFirstLevel(){
		// Shown only once: the flag goes to 1 here in memory and is saved by writePropInfo when
		// openSubLevelsAndSave runs.
		if(mPropInfo.mFirstLevel1 == 0){
			int picId = R.drawable.share_level1;
    		TextureRegion tr = 
    				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_LEVEL1.mKey);
    		String title = mContext.getResources().getString(R.string.str_share_unlock_level1_title);
    		String content = mContext.getResources().getString(R.string.str_share_unlock_level1_content);

    		
    		TextureRegion mTRBg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
    		TextureRegion sharebutton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
    		TextureRegion closebutton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
    		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
    		Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
    		
    		// Built with this scene as its parent and the image id, texts and regions for the
    		// first mode's share content.
    		Dialog4Share d4s = new Dialog4Share(
					LevelScene.this,
					mContext.getEngine().getCamera(),
					mContext,
					mTRBg,
					tr,closebutton,sharebutton,mTitleFont,mContentFont,
					title,content,picId);
    		
    		// The flags make the dialog modal for update and touch while this scene keeps drawing
    		// underneath.
    		LevelScene.this.setChildScene(d4s,false, true, true);
			
			mPropInfo.mFirstLevel1 = 1;
		}
	}
	
	/**
	 * Looks up the price of mEnableLevelIndex in Const.levelGoldInfo and compares it with the gold
	 * total. For example, with 50 gold and a price of 30, the yes/cancel dialog appears with 30
	 * filled into the hint. With 20 gold it shows the not-enough message and a single button
	 * instead.
	 */
	private void showDialog(){
		
		int gold = Const.levelGoldInfo[mEnableLevelIndex];
		if(mF2FShareTable.mTotalScore >= gold){
			String str = mContext.getResources().getString(R.string.enable_sublevel_hint);
    		str = String.format(str, gold);
    		mBuyStatus = EnableLevelStatus.BUY_SUCCESS;
    		showGetLevelDialog(str, true);
		}else{
			String str = mContext.getResources().getString(R.string.enable_sublevel_money_not_enough);
    		str = String.format(str, gold);
    		mBuyStatus = EnableLevelStatus.BUY_MONEY_NOT_ENOUGH;
    		showGetLevelDialog(str,false);
		}
	}
	
	/**
	 * Publishes the mode id to Const.GAME_MODEID, CommonConst.LEVEL_ACTIVE_MODE_INDEX and the game
	 * info, then switches to SUBLEVEL_OPTION.
	 */
	private void loadSubLevel(int pTouchIndex){
		Const.GAME_MODEID = pTouchIndex;
		CommonConst.LEVEL_ACTIVE_MODE_INDEX = pTouchIndex;
		mContext.getMGameInfo().setMLevelIndex(pTouchIndex);
		mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
	}
	
	/**
	 * Adds the gold icon at (310, 8) and a yellow counter over it. setTotalScore must run after
	 * mSpriteGold exists, because it positions the text from the icon.
	 */
	private void loadShareInfo(){
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		
		TextureRegion pTRGold = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MENU_SCORE.mKey);
		float width = pTRGold.getWidth() * mMapScale_Width;
		float height = pTRGold.getHeight() * mMapScale_Height;
		float px, py;
		px = 310 * mMapScale_Width;
		py = 8 * mMapScale_Height;
		mSpriteGold = new Sprite(px, py, width, height, pTRGold.clone());
		getTopLayer().addEntity(mSpriteGold);
		
		String str = String.valueOf(mF2FShareTable.mTotalScore);
		// The capacity is the length of "9999999", which is 7 characters. setText can later show
		// at most that many digits.
		mTotalGold = new ChangeableText(0, 0, mTitleFont, str, String.valueOf(9999999).length());
		setTotalScore();
		mTotalGold.setColor(255f / 255f, 255f / 255f, 0f / 255f);
		mTotalGold.setScaleCenterX(0);
		getTopLayer().addEntity(mTotalGold);
	}
	
	/**
	 * Refreshes the counter text and recentres it. Horizontally it sits in a box
	 * Utils.getWidth(112f) wide that begins Utils.getWidth(38f) right of the icon's left edge;
	 * vertically it is centred on the icon. A wider number therefore shifts left by half its extra
	 * width.
	 */
	private void setTotalScore(){
		mTotalGold.setText(String.valueOf(mF2FShareTable.mTotalScore));
		float px = mSpriteGold.getX() + Utils.getWidth(38f) + 
				(Utils.getWidth(112f) - mTotalGold.getWidth()) / 2;
		float py = mSpriteGold.getY() + (mSpriteGold.getHeight() - mTotalGold.getHeight()) / 2;
		mTotalGold.setPosition(px, py);
	}
	
	/**
	 * Saves the gold total. A failure is only logged, which leaves the change in memory only.
	 */
	private void writeShareInfo(){
		try {
			mF2FShareTable.write(mContext);
		}catch(Exception e){
			Log.e("write f2f share error!", e.toString());
		}
	}
	
	/**
	 * Saves the enable flags, mFirstLevel1 and the achievement counters, logging any failure.
	 */
	private void writePropInfo(){
		try {
			mPropInfo.write(mContext);
		} catch (Exception e) {
			Log.e("write prop info error!", e.toString());
		}
	}
	
	/**
	 * Undoes the closed lock after a declined or unaffordable purchase. onAreaTouch cleared the
	 * point's modifiers, so the pulse is re-added when this point had it.
	 */
	private void cancelEnableLevel(){
		Point p = mSpriteSubLevels[mEnableLevelIndex];
		
		if(p.isLoopModifier){
			p.mSpritePoint.addShapeModifier(new LoopShapeModifier(
					new SequenceShapeModifier(
							new ScaleModifier(1, 1.0f, 1.2f),
							new ScaleModifier(1, 1.2f, 1.0f)
							)));
		}
		
		isButtonClick = false;
	}
	
	/**
	 * Completes a purchase in memory: it sets the mode's enable flag and fast-mode flag, deducts
	 * the price, updates the counter and the achievements, and calls setGameInfo. It then shows
	 * the share dialog and plays a 1 s grow-and-fade on the point, after which the point is hidden
	 * and openSubLevelsAndSave saves everything.
	 */
	private void enableLevel(){
		Point p = mSpriteSubLevels[mEnableLevelIndex];
		
		TextureRegion tr = null;
		String title = "";
		String content = "";
		int picId = -1;
		
		// Only cases 1 to 3 fill the share dialog's image, title and text. Case 0 leaves them at
		// their initial values.
		switch(mEnableLevelIndex){
		case 0:
			mPropInfo.enable_level_1 = 1;
			if(Const.mFastModeEnable[0] == 0){
				Const.mFastModeEnable[0] = 1;
			}
			break;
		case 1:
			picId = R.drawable.share_level2;
    		tr = 
    				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_LEVEL2.mKey);
    		title = mContext.getResources().getString(R.string.str_share_unlock_level2_title);
    		content = mContext.getResources().getString(R.string.str_share_unlock_level2_content);

			mPropInfo.enable_level_2 = 1;
			if(Const.mFastModeEnable[1] == 0){
				Const.mFastModeEnable[1] = 1;
			}
			break;
		case 2:
			picId = R.drawable.share_level3;
    		tr = 
    				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_LEVEL3.mKey);
    		title = mContext.getResources().getString(R.string.str_share_unlock_level3_title);
    		content = mContext.getResources().getString(R.string.str_share_unlock_level3_content);

			mPropInfo.enable_level_3 = 1;
			if(Const.mFastModeEnable[2] == 0){
				Const.mFastModeEnable[2] = 1;
			}
			break;
		case 3:
			picId = R.drawable.share_level4;
    		tr = 
    				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_LEVEL4.mKey);
    		title = mContext.getResources().getString(R.string.str_share_unlock_level4_title);
    		content = mContext.getResources().getString(R.string.str_share_unlock_level4_content);

			mPropInfo.enable_level_4 = 1;
			if(Const.mFastModeEnable[3] == 0){
				Const.mFastModeEnable[3] = 1;
			}
			break;
		}
		
		// Gold is deducted and then floored at 20. For example, 35 gold minus a price of 30 gives
		// 5, which becomes 20.
		mF2FShareTable.mTotalScore -= Const.levelGoldInfo[mEnableLevelIndex];
		if(mF2FShareTable.mTotalScore < 20){
			mF2FShareTable.mTotalScore = 20;
		}
		
		setTotalScore();
		
		// Counts the full price toward the spending achievements, even when the floor kept some
		// gold.
		checkConsumer(Const.levelGoldInfo[mEnableLevelIndex]);
		
		mContext.setGameInfo();
		
		TextureRegion mTRBg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
		TextureRegion sharebutton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
		TextureRegion closebutton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		
		Dialog4Share d4s = new Dialog4Share(
				LevelScene.this,
				mContext.getEngine().getCamera(),
				mContext,
				mTRBg,
				tr,closebutton,sharebutton,mTitleFont,mContentFont,
				title,content,picId);
		
		LevelScene.this.setChildScene(d4s,false, true, true);
		
		// Added without clearing, on top of the bounce that has already finished. The listener
		// receives the point's sprite as pItem.
		p.mSpritePoint.addShapeModifier(
				new SequenceShapeModifier(
						new IShapeModifierListener(){

							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier,
									IShape pItem) {
								
								AnimatedSprite sprite = (AnimatedSprite) pItem;
								if(sprite != null){
									sprite.setVisible(false);
									openSubLevelsAndSave();
								}
							}}, 
						new ParallelShapeModifier(
								new ScaleModifier(1.0f,1.0f,1.5f),
								new AlphaModifier(1.0f, 1.0f, 0.5f)
							)
				));
	}
	
	/**
	 * Adds spent gold to only one of three spending counters: the first one still below its
	 * Const.ACHIEVEMENT_CONDITION. That counter is capped at its condition and any excess is not
	 * carried to the next. For example, with a condition of 100, a count of 90 and 30 gold spent,
	 * it becomes 100 and the other 20 is dropped. When all three are full, nothing changes.
	 */
	private void checkConsumer(int gold){
		if(mPropInfo.mAchievementArray[Const.AchievementType.consumer_1] < 
				Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_1]){
			mPropInfo.mAchievementArray[Const.AchievementType.consumer_1] += gold;
			
			if(mPropInfo.mAchievementArray[Const.AchievementType.consumer_1] >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_1]){
				mPropInfo.mAchievementArray[Const.AchievementType.consumer_1] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_1];
			}
		}else if(mPropInfo.mAchievementArray[Const.AchievementType.consumer_2] < 
				Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_2]){
			mPropInfo.mAchievementArray[Const.AchievementType.consumer_2] += gold;
			
			if(mPropInfo.mAchievementArray[Const.AchievementType.consumer_2] >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_2]){
				mPropInfo.mAchievementArray[Const.AchievementType.consumer_2] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_2];
			}
		}else if(mPropInfo.mAchievementArray[Const.AchievementType.consumer_3] < 
				Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_3]){
			mPropInfo.mAchievementArray[Const.AchievementType.consumer_3] += gold;
			
			if(mPropInfo.mAchievementArray[Const.AchievementType.consumer_3] >= Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_3]){
				mPropInfo.mAchievementArray[Const.AchievementType.consumer_3] = Const.ACHIEVEMENT_CONDITION[Const.AchievementType.consumer_3];
			}
		}
	}
	
	/**
	 * Switches to the sub-level screen, then writes both tables, so the gold deduction and flags
	 * from enableLevel or openFirstLevel are saved here.
	 */
	private void openSubLevelsAndSave(){
		loadSubLevel(mEnableLevelIndex);
		writeShareInfo();
		writePropInfo();
	}
	
	/**
	 * Shows the purchase prompt with the common fonts. On success it has yes and cancel buttons.
	 * Otherwise the first button gets an empty label and is hidden and unregistered, leaving only
	 * the second button, labelled with the ok text.
	 */
	private void showGetLevelDialog(String pCaption, boolean pSuccess) {
		Font mTitleFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey);
		Font mFontCaption = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);

		String mTitle = mContext.getResources().getString(R.string.str_tips);
    	String[] mText = {pCaption};
    	Font[] mTextFont = {mFontCaption};
    	
    	TextDialog dialog;
		if(pSuccess == true){
        	String yes = mContext.getResources().getString(R.string.str_button_yes);
        	String cancel = mContext.getResources().getString(R.string.str_button_cancel);
        	Camera camera = mContext.getEngine().getCamera();
        	dialog = new TextDialog(camera, mTitle, mText, mTitleFont, mTextFont, yes, cancel, mContext, this);
		}else{
        	String ok = mContext.getResources().getString(R.string.str_button_ok);
        	Camera camera = mContext.getEngine().getCamera();
        	dialog = new TextDialog(camera, mTitle, mText, mTitleFont, mTextFont,"", ok, mContext, this);
        	dialog.unregisterTouchArea(dialog.mSpriteOK);
        	dialog.mSpriteOK.setVisible(false);
		}
		setChildScene(dialog, false, true, true);
	}

	/**
	 * OK buys only under BUY_SUCCESS. Under BUY_MONEY_NOT_ENOUGH it just restores the point and
	 * reopens input.
	 */
	@Override
	public void onTextDialogOKBtn() {
		switch(mBuyStatus){
			case BUY_MONEY_NOT_ENOUGH:
				cancelEnableLevel();
				break;
			case BUY_SUCCESS:
				enableLevel();
				break;
		}
	}

	/**
	 * Cancel never buys: both statuses lead to cancelEnableLevel, so gold and flags stay
	 * unchanged.
	 */
	@Override
	public void onTextDialogCancelBtn() {
		switch(mBuyStatus){
			case BUY_MONEY_NOT_ENOUGH:
				cancelEnableLevel();
				break;
			case BUY_SUCCESS:
				cancelEnableLevel();
				break;
		}
	}
}
