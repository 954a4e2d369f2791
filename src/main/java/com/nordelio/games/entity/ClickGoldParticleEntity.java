package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * pType 0 builds a circle emitter and pType 1 a rectangle emitter. Any other value builds nothing
 * and both fields stay null.
 */
public class ClickGoldParticleEntity 
{	
	public BaseParticleEmitter 		superEmitter;
	public ParticleSystem 				superParticle;
	public ClickGoldParticleEntity (Scene pScene,TextureRegion pRegion,int pLayerIndex ,int pType,float pScaleX,float pScaleY)
	{
		if(pType == 0)
		{
			load1(pScene,pRegion,pLayerIndex,pScaleX,pScaleY);
		}
		else if(pType == 1)
		{
			load2(pScene,pRegion,pLayerIndex,pScaleX,pScaleY);
		}
		
	}
	/**
	 * 圆形发射器粒子
	 * @param pScene
	 * @param pRegion
	 * @param pLayerIndex
	 */
	private void load1(Scene pScene,TextureRegion pRegion,int pLayerIndex ,float pScaleX,float pScaleY)
	{
		int radius = 60;
	    // The radius of 60 is not multiplied by RATE_SMALL_VALUE here.
	    superEmitter = new CircleParticleEmitter(CommonConst.CAMERA_WIDTH/2.0f, CommonConst.CAMERA_HEIGHT/2.0f-5*CommonConst.RATE_SMALL_VALUE, radius);
	    
	    //缩放从0.5-0.8
	    ScaleModifier scaleModifier = new ScaleModifier(0.5f*CommonConst.RATE_SMALL_VALUE, CommonConst.RATE_SMALL_VALUE*0.8f, 0.1f, 1);   
	    // Emits 30 to 35 particles per second, capped at 85. With a 0.8 s lifetime about 24 to 28
	    // are alive at once.
	    superParticle = new ParticleSystem(superEmitter, 30, 35, 85, pRegion);
	    superParticle.addParticleInitializer(new VelocityInitializer(-80f* pScaleX, 80f* pScaleX,-90f* pScaleY, 90f* pScaleY));
	    superParticle.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
	    superParticle.addParticleModifier(scaleModifier);
	    // Particles expire at 0.8 s, inside the scale window of 0.1 to 1 s. They reach about 0.5 +
	    // 0.3 * (0.7 / 0.9) ≈ 0.73 * RATE_SMALL_VALUE, not the full 0.8.
	    superParticle.addParticleModifier(new ExpireModifier(0.8f,0.8f));
	    superParticle.setParticlesSpawnEnabled(false);
	    //将superParticle加入游戏场景
	    pScene.getLayer(pLayerIndex).addEntity(superParticle);
	}
	/**
	 * 矩形发射器粒子
	 * @param pScene
	 * @param pRegion
	 * @param pLayerIndex
	 */
	private void load2(Scene pScene,TextureRegion pRegion,int pLayerIndex ,float pScaleX,float pScaleY)
	{
		// A small 5 * scale rectangle, so particles start almost from one point.
		superEmitter = new RectangleParticleEmitter(CommonConst.CAMERA_WIDTH/2.0f, CommonConst.CAMERA_HEIGHT/2.0f, 5*pScaleX, 5*pScaleY);	    
	    //缩放从0.5-0.8
	    ScaleModifier scaleModifier = new ScaleModifier(CommonConst.RATE_SMALL_VALUE*0.5f, 0.8f*CommonConst.RATE_SMALL_VALUE, 0.1f, 1);   
	    // Emits 40 to 50 particles per second, capped at 100. With a 0.5 s lifetime about 20 to 25
	    // are alive.
	    superParticle = new ParticleSystem(superEmitter, 40, 50, 100, pRegion);
	    superParticle.addParticleInitializer(new VelocityInitializer(-120f* pScaleX, 120f* pScaleX,-120f* pScaleY, 120f* pScaleY));
	    superParticle.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
	    superParticle.addParticleModifier(scaleModifier);
	    // At 0.5 s the scale window of 0.1 to 1 s is 0.4 / 0.9 done, so particles end near 0.63 *
	    // RATE_SMALL_VALUE.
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
		superParticle.reset();
	}
}
