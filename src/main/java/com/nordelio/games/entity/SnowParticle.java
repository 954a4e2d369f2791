/*
 * Runs one falling-snow particle system whose emitter sits at the top edge of a followed
 * rectangle, timed by a hidden animated sprite. showMovingParticle starts spawning at the target
 * and starts the timer, whose end calls showMovingParticle(null, 0) to stop. updateParticleCenter
 * re-places the emitter and drops the target once it is hidden. The class calls
 * updateParticleCenter only when showing begins, so keeping the snow on a moving target relies on
 * callers repeating it.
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

public class SnowParticle
{
	private AnimatedSprite mSpriteTimeControl;
	private long[] breakTime = new long[] { 250, 250, 250, 250 };

	public RectangleParticleEmitter movingParticleSystem;
	public ParticleSystem superParticle;
	private float mScaleX = 1f;
	private float mScaleY = 1f;

	public BaseRectangle followSpr = null;// 跟随的精灵
	public SnowParticle(final Scene pScene,
			final TiledTextureRegion pTiledTRTimeControl,
			final TextureRegion pMoveRegion, int pLayerIndex, float pMinRate,
			float pMaxRate, int pMaxParticles, final float pScaleX,
			final float pScaleY)
	{
		// These factors set the velocity range and the horizontal offset in updateParticleCenter;
		// particle size uses RATE_SMALL_VALUE instead.
		mScaleX = pScaleX;
		mScaleY = pScaleY;
		// Spawn area 40 by 10 units, scaled by RATE_SMALL_VALUE.
		movingParticleSystem = new RectangleParticleEmitter(0, 0, 40
				* CommonConst.RATE_SMALL_VALUE,
				10* CommonConst.RATE_SMALL_VALUE);
		// pMinRate to pMaxRate particles per second, at most pMaxParticles alive.
		superParticle = new ParticleSystem(movingParticleSystem, pMinRate,
				pMaxRate, pMaxParticles, pMoveRegion);

		ColorInitializer colorInitializer = new ColorInitializer(
				0.8f, 0.8f, 0.8f);
		ScaleModifier scaleModifier = new ScaleModifier(
				0.6f* CommonConst.RATE_SMALL_VALUE,
				0.2f* CommonConst.RATE_SMALL_VALUE, 0.0f, 1.0f);

		// Mostly straight down: 80 to 100 scaled units per second vertically and at most 5
		// sideways.
		superParticle.addParticleInitializer(new VelocityInitializer(-5
				* mScaleX, 5 * mScaleX, 80* mScaleY, 100* mScaleY));
		superParticle.addParticleInitializer(colorInitializer);
		superParticle.addParticleModifier(scaleModifier);
		superParticle.addParticleInitializer(new RotationInitializer(0.0f,
				360.0f));

		superParticle.addParticleInitializer(colorInitializer);
		// A fixed 1 s lifetime, which the time ranges of the alpha modifiers below fit into.
		superParticle.addParticleModifier(new ExpireModifier(1.0f));
		// Fades in from 0.2 to 0.8 over the first 0.3 s, and the next modifier fades back from 0.8
		// to 0.2 over the last 0.3 s.
		superParticle.addParticleModifier(new AlphaModifier(0.2f, 0.8f, 0.0f,
				0.3f));
		superParticle.addParticleModifier(new AlphaModifier(0.8f, 0.2f, 0.7f,
				1.0f));

		superParticle.setParticlesSpawnEnabled(false);
		pScene.getLayer(pLayerIndex).addEntity(superParticle);

		// 创建一个序列帧,控制播放时间
		mSpriteTimeControl = new AnimatedSprite(-100, -100,
				pTiledTRTimeControl);
		pScene.getBottomLayer().addEntity(mSpriteTimeControl);
		mSpriteTimeControl.setVisible(false);
	}

	public void showMovingParticle(BaseRectangle pFollowSpr, int pTime)
	{
		followSpr = pFollowSpr;
		if (followSpr == null)
		{
			// Stopping the timer here keeps a run that has already ended from reaching its
			// listener later.
			mSpriteTimeControl.stopAnimation();
			superParticle.setParticlesSpawnEnabled(false);
		}
		else
		{
			updateParticleCenter();
			superParticle.setParticlesSpawnEnabled(true);

			// Loop count pTime - 1 gives pTime passes of 4 × 250 ms, so pTime 2 snows for about 2
			// seconds.
			mSpriteTimeControl.animate(breakTime, 0, 3, pTime - 1,
					new AnimatedSprite.IAnimationListener()
					{
						@Override
						public void onAnimationEnd(
								AnimatedSprite pAnimatedSprite)
						{
							showMovingParticle(null, 0);
						}
					});
		}
	}

	/**
	 * 更新粒子的中心点
	 */
	public void updateParticleCenter()
	{
		if (followSpr != null)
		{
			if (followSpr.isVisible())
			{
				// Centers the emitter on the sprite's middle, shifted left by 18 × mScaleX, at the
				// sprite's top y.
				movingParticleSystem
						.setCenter(followSpr.getX() + followSpr.getWidth() / 2f
								- 18 * mScaleX, followSpr.getY());
			}
			else
			{
				// A hidden target ends the snow; the timer keeps running, and its end then calls
				// showMovingParticle(null, 0) again.
				followSpr = null;
				superParticle.setParticlesSpawnEnabled(false);
			}
		}
		else
		{
			// With no target, any spawning that was left on is switched off.
			if (superParticle.isParticlesSpawnEnabled())
			{
				superParticle.setParticlesSpawnEnabled(false);
			}
		}
	}

	public void clearParticle()
	{
		// The timer sprite is left untouched, so a pending timer end still calls
		// showMovingParticle(null, 0).
		superParticle.setParticlesSpawnEnabled(false);
		superParticle.reset();
	}
}
