package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Particles falling from the top edge of the camera for a set number of seconds. A hidden sprite
 * animating the four-tile region times the fall.
 */
public class FloatDownParticle
{
	/**
	 * Four frames of 250 ms each give one second per loop.
	 */
	private long[] breakTime = new long[] { 250, 250, 250, 250 };

	private ParticleSystem mParticleSystem;
	private AnimatedSprite mSpriteTimeControl;
	private int mSeconds;

	/**
	 * pSeconds is how long showParticle(true) lets particles spawn.
	 */
	public FloatDownParticle(Scene pScene, TextureRegion pParticleRegion, TiledTextureRegion pTiledTRTimeControl, int pLayerIndex, int pSeconds)
	{
		mSeconds = pSeconds;
		// A line emitter along the top edge of the camera.
		RectangleParticleEmitter emitter = new RectangleParticleEmitter(CommonConst.CAMERA_WIDTH / 2.0f, 0,
				CommonConst.CAMERA_WIDTH, 0);
		mParticleSystem = new ParticleSystem(emitter, 8, 12, 60, pParticleRegion.clone());
		mParticleSystem.addParticleInitializer(new VelocityInitializer(-20 * CommonConst.RATE_SMALL_VALUE, 20 * CommonConst.RATE_SMALL_VALUE,
				60 * CommonConst.RATE_SMALL_VALUE, 120 * CommonConst.RATE_SMALL_VALUE));
		mParticleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		mParticleSystem.addParticleModifier(new RotationModifier(0, 360, 0, 6));
		// Each particle lives 6 s and fades out over its last 2 s.
		mParticleSystem.addParticleModifier(new ExpireModifier(6));
		mParticleSystem.addParticleModifier(new AlphaModifier(1, 0, 4, 6));
		mParticleSystem.setParticlesSpawnEnabled(false);
		pScene.getLayer(pLayerIndex).addEntity(mParticleSystem);

		mSpriteTimeControl = new AnimatedSprite(-100, -100, pTiledTRTimeControl.clone());
		mSpriteTimeControl.setVisible(false);
		pScene.getLayer(pLayerIndex).addEntity(mSpriteTimeControl);
	}

	/**
	 * True starts the fall and its timer; false stops spawning.
	 */
	public void showParticle(boolean pIsShow)
	{
		if (pIsShow)
		{
			mParticleSystem.setParticlesSpawnEnabled(true);
			mSpriteTimeControl.animate(breakTime, 0, 3, mSeconds - 1,
					new AnimatedSprite.IAnimationListener()
					{
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
						{
							showParticle(false);
						}
					});
		}
		else
		{
			mSpriteTimeControl.stopAnimation();
			mParticleSystem.setParticlesSpawnEnabled(false);
		}
	}

	public void clearParticle()
	{
		showParticle(false);
		mParticleSystem.reset();
	}
}
