/*
 * Plays short bursts on a scene layer from a pool of two slots, each a hidden break sprite paired
 * with a particle system whose spawning starts off. showParticle takes the first slot whose
 * spawning is off, turns spawning on at the given point and starts that slot's break animation.
 * When the animation ends, its listener turns spawning off, which frees the slot again. If both
 * slots are busy, the first one is taken over. clearParticle stops and resets every system and
 * drops the particle list, so it must be the last call.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Holds burst slots, each a break sprite paired by index with a particle entity. showParticle
 * relies on both lists keeping the same order and size.
 */
public class UnlockSublevelParticle {
	public ArrayList<PoisonParticleEntity> mPoisonParticle = new ArrayList<PoisonParticleEntity>();
	public ArrayList<BaseAnimatedSprite> breakPoisonGasSprList = new ArrayList<BaseAnimatedSprite>();
	
	public UnlockSublevelParticle(Scene pScene,TiledTextureRegion pBreakRegion,TextureRegion pParticleRegion,
			int pLayerIndex) {
		// Exactly two slots are built, and index i in both lists belongs to the same slot.
		for(int i=0;i<2;i++){
			// Each sprite and each particle system gets its own clone of the region passed in.
			BaseAnimatedSprite timerSprite = new BaseAnimatedSprite(0, 0, CommonConst.RATE_SMALL_VALUE, pBreakRegion.clone(),false);
			timerSprite.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(timerSprite);
			breakPoisonGasSprList.add(timerSprite);
			
			float red,green,blue;
			// Slot 0 and slot 1 use different particle tints.
			if(i==0)
			{
				red = 1.1294118f;
				green = 0.8980392f;
				blue = 0.22352941f;
			}
			else
			{
				red = 0.78039217f;
				green = 0f;
				blue = 0f;
			}
			
			PoisonParticleEntity particleEntity = new PoisonParticleEntity(pScene,
					pParticleRegion.clone(),
					pLayerIndex,red,green,blue);
			mPoisonParticle.add(particleEntity);			
		}
	}
	
	/**
	 * There are four durations for frames 0..3, so one pass of the break animation takes 4 × 250 =
	 * 1000 ms.
	 */
	long[] breakTime = {250, 250, 250,250};
	
	
	
	public class PoisonParticleEntity
	{
		/**
		 * Cleared each time this slot is shown; nothing in this class adds entries.
		 */
		public HashMap<Integer, Integer> mAttackedBearId = new HashMap<Integer, Integer>();
		public ParticleSystem superParticle;
		public BaseParticleEmitter superEmitter;
		
		public PoisonParticleEntity(Scene pScene,TextureRegion pParticleRegion,
				int pLayerIndex,float pRed, float pGreen, float pBlue)
		{
			// Particles start inside a circle of radius 80*RATE_SMALL_VALUE; showParticle moves
			// its center for each burst.
			superEmitter = new CircleParticleEmitter(0,
										 0,
										 80*CommonConst.RATE_SMALL_VALUE);
			// Shrinks each particle from 1.1 to 0.3 times RATE_SMALL_VALUE between 0.1 s and 1 s
			// of its life.
			ScaleModifier scaleModifier = new ScaleModifier(1.1f*CommonConst.RATE_SMALL_VALUE,
															0.3f*CommonConst.RATE_SMALL_VALUE,
															0.1f,
															1);
			// Min and max rate are both 40 per second, so with the 1 s expiry below about 40
			// particles are alive at once, under the cap of 200.
			ParticleSystem particle = new ParticleSystem(superEmitter,
														  40,
														  40,
														  200,//particleCount
														  pParticleRegion);
			
			// Each particle gets a random velocity with x in ±200 and y in ±400, both scaled by
			// RATE_SMALL_VALUE.
			particle.addParticleInitializer(new VelocityInitializer(-200*CommonConst.RATE_SMALL_VALUE, 200*CommonConst.RATE_SMALL_VALUE, -400*CommonConst.RATE_SMALL_VALUE, 400*CommonConst.RATE_SMALL_VALUE));
			particle.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
			particle.addParticleInitializer(new ColorInitializer(pRed,pGreen,pBlue));
			particle.addParticleModifier(scaleModifier);
			particle.addParticleModifier(new ExpireModifier(1.0f, 1.0f));
			// Spawning starts off. This flag also tells showParticle whether a slot is free or
			// busy.
			particle.setParticlesSpawnEnabled(false);
            pScene.getLayer(pLayerIndex).addEntity(particle);
            superParticle = particle;
		}
		
		public void showParticle(boolean pIsShow,float pX,float pY)
		{
			if(pIsShow)
			{
				mAttackedBearId.clear();
				superParticle.setParticlesSpawnEnabled(true);				
				// The emitter center sits 18*RATE_SMALL_VALUE to the left of the given x.
				superEmitter.setCenter(pX-18*CommonConst.RATE_SMALL_VALUE, pY);
			}
			else
			{
				superParticle.setParticlesSpawnEnabled(false);
			}
		}
		
		public void clearParticle()
		{
			// Only removes particles and leaves spawning as it was, unlike the outer
			// clearParticle, which also turns spawning off.
			superParticle.reset();
		}
	}
	
	public void showParticle(float pX, float pY,int pTime)
	{
		boolean hasFreeSlot = false;
		// A slot counts as free while its spawning is off: from construction until it is shown,
		// and again once its break animation has ended.
		for(int i=0;i<mPoisonParticle.size();i++)
		{
			if(mPoisonParticle.get(i).superParticle.isParticlesSpawnEnabled() == false)
			{
				hasFreeSlot = true;				
				show(pX,pY,breakPoisonGasSprList.get(i),mPoisonParticle.get(i),pTime);
				break;
			}
		}
		// all particles busy: reuse the first one
		if(hasFreeSlot == false)
		{
			show(pX,pY,breakPoisonGasSprList.get(0),mPoisonParticle.get(0),pTime);
		}
	}
	
	private void show(float pX, float pY,BaseAnimatedSprite pBreakSpr, PoisonParticleEntity pParticle ,int pTime)
	{
		if(pParticle == null || pBreakSpr == null) return;
		pParticle.showParticle(true,pX,pY);	
		// Plays frames 0..3 with a loop count of pTime-1. Turning spawning off in the end listener
		// is the only step here that returns this slot to the free pool.
		pBreakSpr.animate(breakTime,0,3,pTime-1,new AnimatedSprite.IAnimationListener(){
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				if(pParticle == null) return ;
				pParticle.showParticle(false,0,0);
			}});
	}
	
	public void clearParticle()
	{
		for(int i=0;i<mPoisonParticle.size();i++)
		{
			mPoisonParticle.get(i).superParticle.setParticlesSpawnEnabled(false);
			mPoisonParticle.get(i).superParticle.reset();
		}
		// After this the list is null, so a later showParticle throws a NullPointerException. The
		// break sprites are left as they are.
		mPoisonParticle = null;
	}
}
