/*
 * Builds one AndEngine particle system around a circle emitter and adds it to a scene layer with
 * spawning off. showParticle switches spawning and moves the emitter, and clearParticle resets the
 * system. Each particle gets a fixed tint, a random spin and a random velocity scaled by pScaleX
 * and pScaleY. It shrinks from 1.5 to 0.8 times RATE_SMALL_VALUE, fades in and out, and lives
 * exactly 0.5 s. Both public fields hold the objects the constructor wired together, so moving
 * superEmitter moves where superParticle spawns.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * One-shot particle burst on layer `pLayerIndex` of the scene. It is built with spawning off and only
 * emits after showParticle(true, ...).
 */
public class BombParticle 
{	
	public BaseParticleEmitter 		superEmitter ;
	public ParticleSystem 				superParticle;
	public BombParticle (Scene pScene,TextureRegion pRegion,int pLayerIndex ,float pScaleX,float pScaleY)
	{
		load1(pScene,pRegion,pLayerIndex,pScaleX,pScaleY);
	}
	private void load1(Scene pScene,TextureRegion pRegion,int pLayerIndex ,float pScaleX,float pScaleY)
	{
		// The radius of 60 is not scaled by RATE_SMALL_VALUE, unlike the vertical offset on the
		// next line.
		int radius = 60;
	    superEmitter = new CircleParticleEmitter(CommonConst.CAMERA_WIDTH/2.0f, CommonConst.CAMERA_HEIGHT/2.0f-5*CommonConst.RATE_SMALL_VALUE, radius);
	    
	    //缩放从1.5-0.8
	    ScaleModifier scaleModifier = new ScaleModifier(1.5f*CommonConst.RATE_SMALL_VALUE, 0.8f*CommonConst.RATE_SMALL_VALUE, 0, 0.5f);
	    ColorInitializer colorInitializer = new ColorInitializer( 0.8039216f, 0.21568628f, 0.0f);
	    // Equal rates fix emission at 40 particles per second, so with the 0.5 s lifetime about 20
	    // are alive at once, under the cap of 100.
	    superParticle = new ParticleSystem(superEmitter, 40, 40, 100, pRegion);
	    superParticle.addParticleInitializer(colorInitializer);
	    superParticle.addParticleInitializer(new VelocityInitializer(-30* pScaleX, 30* pScaleX, -30* pScaleY, 30* pScaleY));
	    superParticle.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
	    superParticle.addParticleModifier(scaleModifier);
	    superParticle.addParticleModifier(new AlphaModifier(0.2f, 0.8f, 0, 0.3f));
	    // This fade starts at 0.3 s, where the fade-in ends, and ends at the 0.5 s expiry, so a
	    // particle vanishes at alpha 0.2.
	    superParticle.addParticleModifier(new AlphaModifier(0.8f, 0.2f, 0.3f, 0.5f));
	    superParticle.addParticleModifier(new ExpireModifier(0.5f,0.5f));
	    superParticle.setParticlesSpawnEnabled(false);
	    //将superParticle加入游戏场景
	    pScene.getLayer(pLayerIndex).addEntity(superParticle);
	}
	/**
	 * 显示/隐藏粒子特效
	 * @param pIsShow 控制显示/隐藏特效
	 * @param pX,pY   特效发射器中心坐标
	 */
	public void showParticle(boolean pIsShow,float pX,float pY)
	{
	    if(pIsShow)
	    {
	    	// Spawning stays on until showParticle(false) is called, since nothing in this class
	    	// turns it off by itself.
	    	superParticle.setParticlesSpawnEnabled(true);
	    	// The emitter centre sits 8 * RATE_SMALL_VALUE left of the given x.
	    	superEmitter.setCenter(pX-8*CommonConst.RATE_SMALL_VALUE, pY);
	    }
	    else
	    {
	    	superParticle.setParticlesSpawnEnabled(false);
	    }
	}	
	public void clearParticle()
	{
		// Unlike FireParticle.clearParticle, this leaves the spawn flag as it is.
		superParticle.reset();
	}
}
