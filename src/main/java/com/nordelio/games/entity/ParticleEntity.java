/*
 * Sets up two firework particle systems at fixed, scaled screen points with separate starting
 * colors, plus a hidden timer sprite, all on one layer and idle at first. showPassLevel(true)
 * switches both fireworks on and uses the timer's animation as a countdown. The end of that
 * countdown calls showPassLevel(false), which switches them off again. clearParticle resets both
 * systems.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AccelerationInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ParticleEntity
{

	public ParticleSystem[] superParticle;
	public BaseParticleEmitter[] superEmitter;

	public AccelerationInitializer accelerationInitializer;
	public VelocityInitializer velocityInitializer;
	public ColorInitializer colorInitializer;

	public Fireworks fireworkParticle;
	public Fireworks fireworkParticle2;

	private BaseAnimatedSprite timerSprite;

	// ===========================================================
	// Methods
	// ===========================================================

	public void clearParticle()
	{
		fireworkParticle.reset();
		fireworkParticle2.reset();
	}

	public ParticleEntity(final Scene pScene,
			TiledTextureRegion pTiledTextureRegion,
			final TextureRegion pTextureRegion, int pLayerIndex,
			final int pMaxParticles)
	{
		// Positions scale with RATE_SMALL_VALUE. With 1.5 this gives (150, 225) here and (450,
		// 300) for the second system.
		float pX = 100 * CommonConst.RATE_SMALL_VALUE;
		float pY = 150 * CommonConst.RATE_SMALL_VALUE;
		// 烟花
		fireworkParticle = new Fireworks(pX, pY,
				pTextureRegion.clone(), pMaxParticles,
				CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		fireworkParticle.addParticleInitializer(new ColorInitializer(
				0.78039217f, 0.0f, 0.0f));
		// Spawning stays off until showPassLevel(true), although the system is already part of the
		// scene.
		fireworkParticle.setParticlesSpawnEnabled(false);
		pScene.getLayer(pLayerIndex).addEntity(fireworkParticle);

		pX = 300 * CommonConst.RATE_SMALL_VALUE;
		pY = 200 * CommonConst.RATE_SMALL_VALUE;
		// 烟花2
		fireworkParticle2 = new Fireworks(pX, pY,
				pTextureRegion.clone(), pMaxParticles,
				CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		fireworkParticle2.addParticleInitializer(new ColorInitializer(
				1.1294118f, 0.8980392f, 0.22352941f));
		fireworkParticle2.setParticlesSpawnEnabled(false);
		pScene.getLayer(pLayerIndex).addEntity(fireworkParticle2);

		timerSprite = new BaseAnimatedSprite(0, 0,
				CommonConst.RATE_SMALL_VALUE, pTiledTextureRegion.clone(),
				false);
		timerSprite.setVisible(false);
		// Invisible and added to the layer only so that its animation runs and can time the
		// fireworks.
		pScene.getLayer(pLayerIndex).addEntity(timerSprite);
	}

	public void showPassLevel(boolean pIsShow)
	{
		if (pIsShow)
		{
			fireworkParticle.setParticlesSpawnEnabled(true);
			fireworkParticle2.setParticlesSpawnEnabled(true);

			// 250 ms per frame with loop count 4; the listener's showPassLevel(false) stops both
			// systems. Calling showPassLevel(true) again during a run restarts this countdown from
			// the first frame.
			timerSprite.animate(250, 4, new AnimatedSprite.IAnimationListener()
			{
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
				{
					showPassLevel(false);
				}
			});
		}
		else
		{
			fireworkParticle.setParticlesSpawnEnabled(false);
			fireworkParticle2.setParticlesSpawnEnabled(false);
		}
	}
}
