/*
 * Particle bursts from a circle emitter whose radius of 60 is scaled by RATE_SMALL_VALUE. The
 * constructors give two looks. The three-argument one is untinted, emits 30 to 40 per second,
 * moves particles at up to ±50, shrinks them from 1 to 0.5 and lets them live 1 s. The
 * four-argument one is tinted, emits 45 per second, moves at up to ±80, shrinks from 1.1 to 0.3
 * and lets particles live 1.2 s. Both add the system to a layer with spawning off. showParticle
 * then switches spawning and moves the shared emitter.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class DisappearParticleEntity 
{
	/**
	 * This runs before either constructor body. Unlike the other particle classes, the radius here
	 * is multiplied by RATE_SMALL_VALUE.
	 */
	public BaseParticleEmitter 				superEmitter = new CircleParticleEmitter(CommonConst.CAMERA_WIDTH/2.0f, CommonConst.CAMERA_HEIGHT/2.0f-5*CommonConst.RATE_SMALL_VALUE, 60*CommonConst.RATE_SMALL_VALUE);
	public ParticleSystem 						superParticle;
	public DisappearParticleEntity (Scene pScene,TextureRegion pRegion,int pLayerIndex)
	{
	    //缩放从1-0.5
	    ScaleModifier scaleModifier = new ScaleModifier(CommonConst.RATE_SMALL_VALUE*1, 0.5f*CommonConst.RATE_SMALL_VALUE, 0.1f, 1);
	    
	    // At most 40 per second for 1 s keeps about 40 alive, far under the cap of 200.
	    superParticle = new ParticleSystem(superEmitter, 30, 40, 200, pRegion);
	    // These velocities are not multiplied by any screen scale, unlike BombParticle.
	    superParticle.addParticleInitializer(new VelocityInitializer(-50, 50, -50, 50));
	    superParticle.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
	    // The scale window ends at 1 s, the same moment the particle expires, so it reaches 0.5
	    // times RATE_SMALL_VALUE as it dies.
	    superParticle.addParticleModifier(scaleModifier);
	    superParticle.addParticleModifier(new ExpireModifier(1,1));
	    superParticle.setParticlesSpawnEnabled(false);
	    //将superParticle加入游戏场景
	    pScene.getLayer(pLayerIndex).addEntity(superParticle);
	}
	
	public DisappearParticleEntity (Scene pScene,TextureRegion pRegion,int pLayerIndex ,int colorValue)
	{
	    //缩放从1.1-0.3
	    ScaleModifier scaleModifier = new ScaleModifier(1.1f*CommonConst.RATE_SMALL_VALUE, 0.3f*CommonConst.RATE_SMALL_VALUE, 0.1f, 1);
	    
	    // At 45 per second and a 1.2 s lifetime, about 54 particles are alive at once, under the
	    // cap of 250.
	    superParticle = new ParticleSystem(superEmitter, 45, 45, 250, pRegion);
	    superParticle.addParticleInitializer(new VelocityInitializer(-80, 80, -80, 80));
	    superParticle.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
	    // The start colour matches the ColorModifier's start values, so there is no jump when a
	    // particle spawns.
	    superParticle.addParticleInitializer(new ColorInitializer( 1.0f, 0.8f, 0));
	    superParticle.addParticleModifier(scaleModifier);
	    superParticle.addParticleModifier(new ExpireModifier(1.2f,1.2f));
	    // Red stays 1 and blue stays 0 while green falls from 0.8 to 0.5 over the first second.
	    // The last 0.2 s of life lies outside this window.
	    superParticle.addParticleModifier(new ColorModifier(1.0f, 1.0f, 0.8f, 0.5f, 0, 0, 0, 1));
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
	    	 superParticle.setParticlesSpawnEnabled(true);
	    	 // The emitter centre sits 8 times RATE_SMALL_VALUE to the left of pX.
	    	 superEmitter.setCenter(pX-8*CommonConst.RATE_SMALL_VALUE, pY);
	     }
	     else
	     {
	    	 superParticle.setParticlesSpawnEnabled(false);
	     }
	 }
	 public void clearParticle()
     {
    	 // Spawning is left as it is, so a system still spawning keeps emitting after the reset.
    	 superParticle.reset();
     }
}
