/*
 * Keeps a tappable animated prop. The constructor only stores its type, centre point, scale and
 * layer, so createProp must run before any other method that uses mAnimatedSpriteProp. createProp
 * centres a sprite on the stored point, adds it to the layer, registers it for touch and starts a
 * type-dependent animation. A touch marks both the bonus and the scene as clicked. If the
 * animation ends while the prop is still enabled and visible, the scene's disappear particles
 * burst at its centre, destroy hides it and the tutorial step runs. setEnable reuses the same
 * sprite at a new centre.
 */
package com.nordelio.games.entity;

import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class Bonus
{
	//对象图形
    public  AnimatedSprite 		mAnimatedSpriteProp = null;
    
    //是否已被点击
    private boolean				_Click;
      
    public long					mCollidesDuration = 0;
	
	public boolean 				isEnable = false;
	public boolean				isRemove = false;
	//是否修改过移动设置
	public boolean				isModifier = false;
	
	public int  				mType = -1;
	public float 				mScaleX = 1.0f;
	public float 				mScaleY = 1.0f;
	public int  				mLayer;
	
	private float				mX,mY;
    private GameScene 			mScene;
    private TiledTextureRegion 	mTileTextureRegion;
	public Bonus(int pType, float pX, float pY, TiledTextureRegion pTextureRegion, GameScene pScene, int pLayer, float pScaleX,float pScaleY){
		mTileTextureRegion = pTextureRegion;
		mScene = pScene;
		mLayer = pLayer;
		mX = pX;
		mY = pY;
		mType = pType;
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}
	
	public boolean is_Click() {
		return _Click;
	}

	public void set_Click(boolean click) {
		_Click = click;
	}

	public void createProp() 
	{		
		// The stored point is the centre. For example, a 64-pixel tile at scale 1.5 gives a width
		// of 96, so px is mX - 48.
		float width = mTileTextureRegion.getTileWidth()*mScaleX;
		float height = mTileTextureRegion.getTileHeight()*mScaleY;
		
		float px = mX - width/2;
		float py = mY - height/2;
		// Each prop gets its own cloned region, so its current tile is not shared with other
		// sprites built from pTextureRegion.
		mAnimatedSpriteProp = new AnimatedSprite(px, py, width, height, mTileTextureRegion.clone()){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// destroy only hides the sprite and moves it to (-100, -100), and it stays
				// registered as a touch area. This visibility check is what makes a destroyed prop
				// ignore touches.
				if(_Click || !isVisible()){
					return false;
				}
				
				// Down, move and up all count, so sliding a finger onto the prop also claims it,
				// and only the first event does so because _Click is set at once.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					_Click = true;
					mScene.isBonusClick = true;
					return true;
				}
				
				return false;
			}
		};
		
		// This is set before animate starts, because the end listener checks it.
		isEnable = true;
		mScene.getLayer(mLayer).addEntity(mAnimatedSpriteProp);
		// The touch area is registered only here, and setEnable reuses it without registering
		// again.
		mScene.registerTouchArea(mAnimatedSpriteProp);
		
		animate();
	}
	/**
	 * 动画
	 */
	private void animate()
	{
		int  frameCount = 0;
        int  frameCountStart = 0;
        int  frameCountEnd = 0;
        // A random frame delay of 150 to 250 ms keeps props of the same type from finishing
        // together.
        int  frameDelay = MathUtils.random(150, 250);
        
        // frameCount equals the number of frames in the range, e.g. type 2 plays frames 6 to 9, four
        // frames. Any other type leaves frame 0 only and frameCount 0.
        switch(mType){
        case 0:
        	frameCount = 3;
        	frameCountStart = 0;
        	frameCountEnd = 2;
        	break;
        case 1:
        	frameCount = 3;
        	frameCountStart = 3;
        	frameCountEnd = 5;
        	break;
        case 2:
        	frameCount = 4;
        	frameCountStart = 6;
        	frameCountEnd = 9;
        	break;
        }
        
        // Stopping first lets setEnable restart the frame range from its start on a sprite that is
        // already animating.
        mAnimatedSpriteProp.stopAnimation();
	    mAnimatedSpriteProp.animate(Const.getAnimationTime(frameCount, frameDelay), frameCountStart, frameCountEnd, 30, 
	    	new AnimatedSprite.IAnimationListener(){
                @Override
                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
                	// If the prop was hidden by destroy, or is flying to the score after a tap, when
                	// the animation ends, no particles are shown and the tutorial step is not run.
                	if(isEnable && mAnimatedSpriteProp.isVisible()){
                		// The centre is read before destroy moves the sprite to (-100, -100); in
                		// the other order the burst would appear off-screen.
                		mScene.disappearParticle.showParticle(mAnimatedSpriteProp.getX() + mAnimatedSpriteProp.getWidth()/2, 
                    			mAnimatedSpriteProp.getY() + mAnimatedSpriteProp.getHeight()/2);
                		destroy();
                		//引导步骤        消失金币
    					/***************************************Tutorial*********************************************/
            			mScene.doProcessTutorialClearGold();
            			/***************************************Tutorial*********************************************/
                	}
                }            
            });
	}
	
	public void destroy()
	{
		// Clearing _Click lets the prop be tapped again after setEnable shows it.
		_Click = false;
		isModifier = false;
		isEnable = false;
		
		mAnimatedSpriteProp.setVisible(false);
		mAnimatedSpriteProp.setPosition(-100, -100);
	}
	
	public void setEnable(float px, float py)
	{	
		isRemove = false;
		isEnable = true;
		
		// The new point is treated as a centre, as in createProp, using the sprite's current size.
		px = px - mAnimatedSpriteProp.getWidth()/2;
	    py = py - mAnimatedSpriteProp.getHeight()/2;
		
		mAnimatedSpriteProp.setPosition(px, py);
		mAnimatedSpriteProp.setAlpha(1.0f);
		mAnimatedSpriteProp.setVisible(true);
	    
	    //动画
	    animate();
	}
}
