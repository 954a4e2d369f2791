package com.nordelio.games.scene;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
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
import org.anddev.andengine.util.modifier.IModifier;

public class ShopChildScene extends F2FScene{
	
	// ================================= Private Member =================================//
	private F2FGameActivity mContext;	
	
	private long mModeHintDelay = 0;
	private Sprite mSpriteModeStartHint;
	private AnimatedSprite mSpriteStart_Arena3;
	private Sprite mSpriteStart_Arena1,mSpriteStart_Arena2,mSpriteStart_Arena4,mSpriteStart_Story1;
	private ChangeableText mTextArena;
	private ChangeableText mTextDialog1;
	private AnimatedSprite mButtonSkip;
	private ChangeableText mTextSkip;
	private float mMapScale_Width = 1f,mMapScale_Height = 1f;
	private boolean mShowDialogClick = false;
	private AnimatedSprite [] mSpriteBears;
	private Sprite mSpriteUpdateFrame, mSpriteUpdateCancel;
	private ChangeableText mTextUpdateHint,mTextUpdateTitle,mTextUpgradeCancel;
	private Rectangle mRectangleBg;
	
	
	String str_ok = "";
	
	private int mShareFrameIndex = -1;

	private AnimatedSprite [] mSpriteDialog = new AnimatedSprite[4];
	private ChangeableText[] mTextCount = new ChangeableText[4];
	
	private void showDialogFrame1(){
		mSpriteUpdateFrame.setVisible(true);
		mSpriteUpdateCancel.setVisible(true);
		mRectangleBg.setVisible(true);
		mTextUpdateHint.setVisible(true);
		mTextUpdateTitle.setVisible(true);
		mTextUpgradeCancel.setVisible(true);
		mTextUpgradeCancel.setText(str_ok);
		// The text is set first because its width decides where the label is centered on the
		// cancel button.
		float px = mSpriteUpdateCancel.getX() + (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel.getWidth()) / 2;
		float py = mSpriteUpdateCancel.getY() + (mSpriteUpdateCancel.getHeight() - mTextUpgradeCancel.getHeight()) / 2;
		mTextUpgradeCancel.setPosition(px,py);
		// The cancel button is registered only when the dialog is shown, so it takes no touches
		// before that.
		this.getTopLayer().registerTouchArea(mSpriteUpdateCancel);
	}
	
	private void loadModeHintBg(){
		TextureRegion tr;
		if( Const.GAME_MODE_SCENE == 1 ){	//Arena
			tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA_BG.mKey);
		}else{		//Story		
			tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_STORY_BG.mKey);
		}
		// The hint background always covers the whole camera area.
		mSpriteModeStartHint = new Sprite(0,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT, tr.clone());
		this.getTopLayer().addEntity(mSpriteModeStartHint);
	}
	
	private void loadStartHintButton(){
		TiledTextureRegion ttr = 
			mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.GAME_START_BUTTON.mKey);
		float width = Utils.getValue(ttr.getTileWidth());
		float height = Utils.getValue(ttr.getTileHeight());
		float px = CommonConst.CAMERA_WIDTH - width - 10f * mMapScale_Width;
		float py = CommonConst.CAMERA_HEIGHT - height - 10f * mMapScale_Height;
		Font mFontHud = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		mButtonSkip = new AnimatedSprite(px, py, width, height, ttr.clone()){
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// mShowDialogClick makes only the first press act. Later taps are still consumed
				// by returning true.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && mShowDialogClick == false){

					mShowDialogClick = true;
					if(CommonConst.GAME_MUSIC_ON && mContext.mResource != null){
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
					}
					// Plays two frames, 100 ms then 500 ms, once, and closes the start hint when
					// they finish.
					mButtonSkip.animate(new long[]{100,500},0,new IAnimationListener(){

						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							removeModeStartHint();
						}
					});
					// Fades the skip label from full to half opacity over 0.4 s while the button
					// animates.
					mTextSkip.addShapeModifier(new SequenceShapeModifier(new AlphaModifier(0.4f,1.0f,0.5f)));
				}
				return true;		
			}			
		};
		this.getTopLayer().addEntity(mButtonSkip);
		this.registerTouchArea(mButtonSkip);
		// Loops the skip button at 200 ms per frame until it is pressed.
		mButtonSkip.animate(200);
		
		String text = mContext.getResources().getString(R.string.str_shop_skip);
		
		// The label is created with room for six characters.
		mTextSkip = new ChangeableText(0,0,mFontHud, text , 6);
		mTextSkip.setPosition(mButtonSkip.getX() + (mButtonSkip.getWidth() - mTextSkip.getWidth())/2,
				mButtonSkip.getY() + (mButtonSkip.getHeight() - mTextSkip.getHeight())/2);
		this.getTopLayer().addEntity(mTextSkip);
		mTextSkip.setColor(1,1,0);
		
	}

	private void loadModeHint(){
		
		mShareFrameIndex = 2;
		
		Font dialogContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		if( Const.GAME_MODE_SCENE == 1 ){	//Arena
			// Entities draw in the order they are added. In arena mode the sprites go on top of
			// the background; in story mode the story sprite and bears are added before it.
			loadModeHintBg();
			loadStartHintButton();
			
			TextureRegion tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA1.mKey);
			float width = Utils.getWidth(tr.getWidth());
			float height = Utils.getHeight(tr.getHeight());
			float px = (CommonConst.CAMERA_WIDTH - width) / 2;
			float py = Utils.getHeight(20f);
			mSpriteStart_Arena1 = new Sprite(px,py,width,height,tr.clone());
			getTopLayer().addEntity(mSpriteStart_Arena1);
			
			tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA2.mKey);
			width = Utils.getWidth(tr.getWidth());
			height = Utils.getHeight(tr.getHeight());
			px = (CommonConst.CAMERA_WIDTH - width) / 2;
			py = Utils.getHeight(191f);
			mSpriteStart_Arena2 = new Sprite(px,py,width,height,tr.clone());			
			getTopLayer().addEntity(mSpriteStart_Arena2);
			
			TiledTextureRegion ttr = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA3.mKey);
			width = Utils.getWidth(ttr.getTileWidth());
			height = Utils.getHeight(ttr.getTileHeight());
			px = (CommonConst.CAMERA_WIDTH - width) / 2;
			py = Utils.getHeight(190f);
			mSpriteStart_Arena3 = new AnimatedSprite(px,py,width,height,ttr.clone());
			getTopLayer().addEntity(mSpriteStart_Arena3);
			
			tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_ARENA4.mKey);
			width = Utils.getWidth(tr.getWidth());
			height = Utils.getHeight(tr.getHeight());
			px = (CommonConst.CAMERA_WIDTH - width) / 2;
			py = Utils.getHeight(20f);
			mSpriteStart_Arena4 = new Sprite(px,py,width,height,tr.clone());
			getTopLayer().addEntity(mSpriteStart_Arena4);
			

			Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
			String msg = mContext.getResources().getString(R.string.game_mode_02);
			mTextArena = new ChangeableText(0,0,mTitleFont,msg);
			px = (CommonConst.CAMERA_WIDTH - mTextArena.getWidth()) / 2;
			// The title starts just above the screen and is later dropped into view.
			py = -mTextArena.getHeight();
			mTextArena.setPosition(px,py);
			getTopLayer().addEntity(mTextArena);
			mTextArena.setColor(0.8235294f,0.8784314f,0.8745098f);
			mTextArena.setScale(1.5f);
			
			
			
			msg = mContext.getResources().getString(R.string.str_shop_start_hint_arena1);
			Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			
			// Wraps the hint text to the background width minus 110 scaled pixels.
			msg = Utils.getSplitString(mSpriteModeStartHint.getWidth() - 110 * CommonConst.CAMERA_SCALE_WIDTH , mContentFont , msg);
			// Created with capacity for 200 characters of wrapped text.
			mTextDialog1 = new ChangeableText(0,0,dialogContentFont, msg,200);
			px = Utils.getWidth(50f);
			py = Utils.getHeight(450f);
			mTextDialog1.setPosition(px, py);
			getTopLayer().addEntity(mTextDialog1);
			mTextDialog1.setVisible(false);
			mTextDialog1.setColor(1,1,0);
			
			}else{		//Story
				TextureRegion tr = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_START_STORY1.mKey);
				float width = Utils.getWidth(tr.getWidth());
				float height = Utils.getHeight(tr.getHeight());
				float px = (CommonConst.CAMERA_WIDTH - width) / 2;
				float py = Utils.getHeight(20f);		
				mSpriteStart_Story1 = new Sprite(px,py,width,height,tr.clone());
				getTopLayer().addEntity(mSpriteStart_Story1);
				
				loadBears();
				
				loadModeHintBg();
				loadStartHintButton();
				
				int [] mBearCount4All = new int[4];
				
				int level = mContext.getMGameInfo().getMLevelIndex();
				int insideIndex =  mContext.getMGameInfo().getMInsideIndex();
				
				// Sums field [4][i] over every entry of the current level and stage, giving a
				// total per bear type i.
				for(int j = 0 ; j < Const.GAME_SETTINGS[level][insideIndex].length; j++){
					for( int i = 0 ; i < mBearCount4All.length ; i++){
						mBearCount4All[i] += Const.GAME_SETTINGS[level][insideIndex][j][4][i];						
					}
				}
				TiledTextureRegion ttr = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.GAME_START_STORY_BEAR.mKey);
				
				// Total width of the row of bear icons, used to center it
				float total_width = 0;
				for( int i = 0 ;i < mBearCount4All.length ; i++){
					if(mBearCount4All[i] > 0){
						width = (Utils.getWidth(ttr.getTileWidth())) * 0.8f ;
						total_width += width;
						total_width += Utils.getWidth(10);
					}									
				}
				// Drops the gap after the last icon. If no type has a count, total_width ends at
				// minus one gap and the row loop adds nothing.
				total_width -= Utils.getWidth(10);
				
				px = mSpriteModeStartHint.getX() + (mSpriteModeStartHint.getWidth() - total_width) / 2;
				py = mSpriteModeStartHint.getY() + 430f * mMapScale_Height;
				
				
				for( int i = 0 ;i < mBearCount4All.length ; i++){
					if(mBearCount4All[i] > 0){
						width = 0.8f * (ttr.getTileWidth() * mMapScale_Width);
						height = 0.8f * (ttr.getTileHeight() * mMapScale_Height);
						
						mSpriteDialog[i] = new AnimatedSprite(px, py,width,height,ttr.clone());
						getTopLayer().addEntity(mSpriteDialog[i]);
						// Tile index i of the bear texture matches bear type i from the counts
						// above.
						mSpriteDialog[i].setCurrentTileIndex(i);
						
						mTextCount[i] = new ChangeableText(0,0,dialogContentFont,"X " + String.valueOf(mBearCount4All[i]));
						// Centers the "X n" count horizontally under its icon.
						float txt_px = mSpriteDialog[i].getX() + (mSpriteDialog[i].getWidth() - mTextCount[i].getWidth()) / 2;
						float txt_py = mSpriteDialog[i].getY() + mSpriteDialog[i].getHeight();
						mTextCount[i].setPosition(txt_px, txt_py);
						getTopLayer().addEntity(mTextCount[i]);
						mTextCount[i].setColor(1,1,0);
						px += width;
						px += Utils.getWidth(10);
					}
				}
				
				String msg = mContext.getResources().getString(R.string.str_shop_start_hint_story);
				Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
				
				msg = Utils.getSplitString(mSpriteModeStartHint.getWidth() - 110 * CommonConst.CAMERA_SCALE_WIDTH , mContentFont , msg);
				mTextDialog1 = new ChangeableText(0,0,dialogContentFont, msg,200);
				// Places the story hint text 50 and 600 scaled pixels inside the background, which
				// is hidden until the dialog is shown.
				px = mSpriteModeStartHint.getX() + 50f * mMapScale_Width;
				py = mSpriteModeStartHint.getY() + 600f * mMapScale_Height;
				mTextDialog1.setPosition(px, py);
				getTopLayer().addEntity(mTextDialog1);
				mTextDialog1.setVisible(false);
				mTextDialog1.setColor(1,1,0);
				
			}
	}
	
	private void loadModeHintAnimation(){
		// Turns the stored start time into elapsed milliseconds, then rounds up to whole seconds
		// plus one; e.g. 2300 ms gives 2 + 1 = 3.
		mModeHintDelay = System.currentTimeMillis() - mModeHintDelay;
		int time = (int)(mModeHintDelay / 1000) + 1;
		
		TiledTextureRegion pBreakRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.GAME_SHOP_ANIMATION.mKey);
		BaseAnimatedSprite tmpSpr = new BaseAnimatedSprite(0,0, CommonConst.RALE_SAMALL_VALUE,pBreakRegion.clone(),false);
		tmpSpr.setVisible(false);
		getTopLayer().addEntity(tmpSpr);
		// The hidden sprite only serves as a timer: it plays `time` loops at 250 ms per frame, and
		// the mode-specific animation starts when it ends.
		tmpSpr.animate(250L,time,new AnimatedSprite.IAnimationListener(){
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				// Only modes 1 (arena) and 0 (story) start an animation; any other value leaves
				// the hint static.
				if( Const.GAME_MODE_SCENE == 1){
					loadArenaModifier();
				}else if( Const.GAME_MODE_SCENE == 0){
					loadStoryAnimation();
				}
			}			
		});
		
	}
	
	private void loadArenaModifier(){
		// Plays aim frames 0 to 6 once.
		mSpriteStart_Arena3.animate(Const.getAnimationTime(7,200L) , 0 , 6 , 0);	// Aim icon animation, frames 0 to 6
		
		float original_x = mSpriteStart_Arena2.getX();
		float original_y = mSpriteStart_Arena2.getY();
		float target_x = original_x;
		// Arena2 rises by Arena3's height less 70 scaled pixels.
		float target_y = original_y  - mSpriteStart_Arena3.getHeight() + Utils.getHeight(70f);
			
		// The listener fires when the 1.4 s rise finishes, and then starts the title drop.
		mSpriteStart_Arena2.addShapeModifier(
			new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem) {
						
						float original_x = mTextArena.getX();
						float original_y = mTextArena.getY();
						float target_x = original_x;
						float target_y = Utils.getHeight(268f);
							
						// The title falls to y = 268 scaled in 0.4 s. It then bounces 20 px up and
						// down twice, tilting to 30° and then to -10°. In the last two bounces the
						// rotation ends after 0.1 s, but each step lasts the full 0.2 s of its
						// move.
						mTextArena.addShapeModifier(
								new SequenceShapeModifier(
									new MoveModifier(0.4f, original_x ,target_x, original_y, target_y),
									new ParallelShapeModifier(
											new MoveModifier(0.2f, original_x ,target_x, target_y, target_y - Utils.getHeight(20f)),
											new RotationModifier(0.2f,0,30)
									),
									new ParallelShapeModifier(
											new MoveModifier(0.2f, original_x ,target_x, target_y - Utils.getHeight(20f), target_y),
											new RotationModifier(0.2f,30,0)
									),
									new ParallelShapeModifier(
											new MoveModifier(0.2f, original_x ,target_x, target_y, target_y - Utils.getHeight(20f)),
											new RotationModifier(0.1f,0,-10)
									),
									new ParallelShapeModifier(
											new MoveModifier(0.2f, original_x ,target_x, target_y - Utils.getHeight(20f), target_y),
											new RotationModifier(0.1f,-10,0)
									)
								)
							);
						
					}
				},
				new MoveModifier(1.4f, original_x ,target_x, original_y, target_y)
			)
		);
	}
	private void loadBears(){
		TiledTextureRegion mTTRBears = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.MAINMENU_BEARS.mKey);
		float width_bear = Utils.getValue(mTTRBears.getTileWidth());
		float height_bear = Utils.getValue(mTTRBears.getTileHeight());
		float original_x = Utils.getWidth(300f);
		float original_y = Utils.getHeight(-100f);
		
		// Three bears share one tiled texture; each clone later animates its own block of four
		// tiles.
		mSpriteBears = new AnimatedSprite[3];
		for( int i = 0 ; i < 3 ; i++){
			mSpriteBears[i] = new AnimatedSprite(original_x , original_y ,width_bear, height_bear , mTTRBears.clone());
			getTopLayer().addEntity(mSpriteBears[i]);
			mSpriteBears[i].setRotation(18f);
			// zIndex i with the sort below draws later bears over earlier ones.
			mSpriteBears[i].setZIndex(i);
		}
		getTopLayer().sortEntities();
	}
	
	private void loadStoryAnimation(){
		float original_x = Utils.getWidth(300f);
		float original_y = Utils.getHeight(-100f);
		float target_x = 0;
		float target_y = 0;
		float time = 0;
		float totalTime = 27f;
		float moveTime = 18f;
		long random = 0;		
		for( int i = 0 ;i < 3 ; i++){
			
			switch(i){
				case 0:
					target_x = mMapScale_Width * -150;
					target_y = mMapScale_Height * 180;
					time = i;
					random = MathUtils.random(200, 300);
					break;
				case 1:
					target_x = mMapScale_Width * -150;
					target_y = mMapScale_Height * 290;
					time = i;
					random = MathUtils.random(200, 300);
					break;
				case 2:
					target_x = mMapScale_Width * -130;
					target_y = mMapScale_Height * 400;
					time = i;	
					random = MathUtils.random(200, 300);
					break;
			}
			// Each cycle lasts exactly totalTime, 27 s: delay `time` + 18 s move + `left`. Bear 0
			// rests 9 s, bear 1 rests 8 s and bear 2 rests 7 s, so the looping bears stay
			// staggered by one second.
			float left = totalTime - moveTime - time;
			mSpriteBears[i].addShapeModifier(
					new LoopShapeModifier(
						new SequenceShapeModifier(
							new ScaleModifier(time, 0.3f,0.3f),
							new ParallelShapeModifier(
								new MoveModifier(moveTime,original_x,target_x,original_y, target_y),
								new ScaleModifier(moveTime,0.3f,1.0f)
							),
							new ScaleModifier(left,1.0f,1.0f)
						)
					)
			);
			// Each bear owns four tiles, i*4 to i*4+3, and loops them with one random 200–300 ms
			// duration per frame.
			mSpriteBears[i].animate(new long[]{random,random,random,random},i * 4 ,i * 4 + 3,true);
		}
	}
	
	private void showDialogFrame4ArenaMode(){
		mSpriteModeStartHint.setVisible(true);
		mTextDialog1.setVisible(true);
	}
	

}
