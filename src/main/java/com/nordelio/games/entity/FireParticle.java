/*
 * Runs a rising flame from a rectangle emitter in one of two modes. In the first,
 * showMovingParticle ties the emitter to a rectangle and starts a hidden timer sprite. The timer's
 * end calls showMovingParticle(null, 0), which turns the effect off. updateParticleCenter must be
 * called every frame so the emitter follows the rectangle and stops once it is hidden. In the
 * second, showParticle sets a fixed centre. followSpr is the state the two modes share.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Flame effect that either follows a rectangle (showMovingParticle) or stays at a fixed point
 * (showParticle). A hidden animated sprite serves as its timer.
 */
public class FireParticle
{   
	/**
	 * When null, updateParticleCenter treats the effect as not following anything and keeps
	 * spawning off.
	 */
	public BaseRectangle       	 			followSpr = null;
	public RectangleParticleEmitter         movingParticleSystem;
	public ParticleSystem         			superParticle;
	
	private AnimatedSprite		 			mSpriteTimeControl;
	/**
	 * Four frames of 250 ms make one pass of the timer last 1 s.
	 */
	private long[]              			breakTime = {250, 250, 250, 250};
	
	private float							mScaleX = 1.0f;
	private float							mScaleY = 1.0f;
	
	public FireParticle(Scene pScene,TiledTextureRegion pTiledTRTimeControl,TextureRegion pMoveRegion,int pLayerIndex ,float pMinRate,float pMaxRate,int pMaxParticles,float pScaleX,float pScaleY)
	{
		//火焰
	    mScaleX = pScaleX; 
	    mScaleY = pScaleY; 
		// The 40 by 10 emitter starts at (0, 0) and is only moved by updateParticleCenter or
		// showParticle.
		movingParticleSystem = new RectangleParticleEmitter(0, 0, 40 * CommonConst.RATE_SMALL_VALUE, 10*CommonConst.RATE_SMALL_VALUE);
		
	    // Emits pMinRate to pMaxRate particles per second with a 1 s lifetime, capped at pMaxParticles.
	    superParticle = new ParticleSystem(movingParticleSystem, pMinRate, pMaxRate, pMaxParticles, pMoveRegion);
	    
	    ColorInitializer colorInitializer = new ColorInitializer( 0.8039216f, 0.21568628f, 0.0f);
	    
	    ScaleModifier scaleModifier = new ScaleModifier(1.5f*CommonConst.RATE_SMALL_VALUE, 0.8f*CommonConst.RATE_SMALL_VALUE, 0.0f, 1.0f);
	    // Vertical speed lies only between -60 and -30, so every particle moves up the screen,
	    // with a sideways drift of at most 5 scaled units.
	    superParticle.addParticleInitializer(new VelocityInitializer(-5* mScaleX, 5* mScaleX, -60* mScaleY, -30* mScaleY));
	    superParticle.addParticleInitializer(colorInitializer);
	    superParticle.addParticleModifier(scaleModifier);
	    superParticle.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
	    // With one argument, every particle lives exactly 1 s.
	    superParticle.addParticleModifier(new ExpireModifier(1.0f));
	    superParticle.addParticleModifier(new AlphaModifier(0.2f, 0.8f, 0, 0.3f));
	    // Alpha rises from 0.2 to 0.8 during the first 0.3 s and falls back from 0.7 s to the 1 s
	    // expiry. Neither alpha modifier covers the span from 0.3 s to 0.7 s.
	    superParticle.addParticleModifier(new AlphaModifier(0.8f, 0.2f, 0.7f, 1.0f));
	    superParticle.setParticlesSpawnEnabled(false);
	    //将superParticle加入游戏场景
	    pScene.getLayer(pLayerIndex).addEntity(superParticle);
		
		//隐藏的计时动画
	    mSpriteTimeControl = new AnimatedSprite(-100, -100, pTiledTRTimeControl);
		// The timer goes on the bottom layer off-screen and hidden, and only the timing of its
		// animation is used.
		pScene.getBottomLayer().addEntity(mSpriteTimeControl);
		mSpriteTimeControl.setVisible(false);
		
	}
	/**
	 * 粒子特效属性:喷火
	 * @param pFollowSpr 跟随的对象, 为null时关闭特效
	 * @param pTime     计时动画的次数
	 */
	public void showMovingParticle(BaseRectangle pFollowSpr,int pTime)
	{
	    followSpr = pFollowSpr;
	    // A null target is both how a caller stops the flame and what the timer listener passes
	    // when time runs out.
	    if(followSpr == null)
	    {
	    	mSpriteTimeControl.stopAnimation();
	    	superParticle.setParticlesSpawnEnabled(false);
	    }
	    else
	    {
	        // The centre is set before spawning is enabled, so the first particles do not come
	        // from an old position.
	        updateParticleCenter();
	        superParticle.setParticlesSpawnEnabled(true);
	        //计时结束后关闭特效
	        mSpriteTimeControl.animate(breakTime, 0, 3, pTime-1, new AnimatedSprite.IAnimationListener(){
	            @Override
	            public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
	            	showMovingParticle(null,0);
	            }            
	        	});
	    }
	}
	/**
	 * 每一桢更新一次粒子系统坐标的位置
	 */
	public void updateParticleCenter()
	{
	    if (followSpr != null)
	    {
	    	if(followSpr.isVisible())
	    	{
	    		// The centre is the horizontal middle minus 18 times mScaleX, at the bottom edge
	    		// minus 20 times mScaleY. For example, x 100 and width 60 at scale 1 give 112.
	    		movingParticleSystem.setCenter(followSpr.getX()+ followSpr.getWidth()/2 - 18* mScaleX, followSpr.getY() + followSpr.getHeight()- 20* mScaleY);
	    	}
	        else
	        {
	        	// A hidden target is released and spawning stops. The timer keeps running, but its
	        	// end only disables spawning again.
	        	followSpr = null;
	        	superParticle.setParticlesSpawnEnabled(false);
	        }
	    }
	    else
	    {
	    	// This branch also covers showParticle's fixed mode. Spawning started there stops on
	    	// the next call here while followSpr is null.
	    	if(superParticle.isParticlesSpawnEnabled())
	    	{
	    		superParticle.setParticlesSpawnEnabled(false);
	    	}
	    }
	}
	
	/**
	 * 粒子特效属性:火焰（不会位移）
	 * @param pIsShow 控制显示/隐藏特效
	 * @param pX,pY   特效发射器中心坐标
	 */
	public void showParticle(boolean pIsShow,float pX,float pY)
	{
		if(pIsShow)
	    {
	    	superParticle.setParticlesSpawnEnabled(true);
	    	// Unlike the other particle classes, this centre has no offset, and followSpr and the
	    	// timer are left unchanged.
	    	movingParticleSystem.setCenter(pX, pY);
	    }
	    else
	    {
	    	superParticle.setParticlesSpawnEnabled(false);
	    }
	}
	public void clearParticle()
	{
		// Spawning is disabled first so that no new particles appear right after the reset.
		superParticle.setParticlesSpawnEnabled(false);
		superParticle.reset();
	}
}
