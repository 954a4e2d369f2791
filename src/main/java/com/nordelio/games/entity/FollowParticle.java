/*
 * Wraps one MovingParticleSystem that is added to a scene layer once and then switched on and off
 * to trail a sprite. showMovingParticle sets the sprite and turns spawning on.
 * updateParticleCenter moves the emitter to the sprite and drops the sprite once it is hidden.
 * clearParticle stops and resets the system. Callers read the spawning flag to tell a free slot
 * from a busy one.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FollowParticle
{
	public MovingParticleSystem movingParticleSystem;
	public BaseRectangle followSpr = null;

	public FollowParticle(Scene pScene, TextureRegion pMoveRegion, int pLayerIndex, float pMinRate, float pMaxRate, int pMaxParticles, int pType)
	{
		// The system starts at the origin with zero size; updateParticleCenter moves it before
		// spawning is turned on.
		movingParticleSystem = new MovingParticleSystem(0, 0, 0, 0, pMinRate, pMaxRate, pMaxParticles, pMoveRegion);

		movingParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		ColorInitializer colorInitializer;
		ScaleModifier scaleModifier;
		if (pType == 0)
		{
			// Type 0 tints particles orange-red and draws them larger; any other type tints them
			// light grey.
			colorInitializer = new ColorInitializer(0.8039216f, 0.21568628f, 0);
			// Scale runs from 1.5 to 0.8 times RATE_SMALL_VALUE over 0.5 s. Snow uses smaller
			// sizes.
			scaleModifier = new ScaleModifier((1.5f * CommonConst.RATE_SMALL_VALUE), (0.8f * CommonConst.RATE_SMALL_VALUE), 0, (0.5f));
		}
		else
		{
			colorInitializer = new ColorInitializer(0.80f, 0.80f, 0.80f);
			scaleModifier = new ScaleModifier((0.8f * CommonConst.RATE_SMALL_VALUE), (0.2f * CommonConst.RATE_SMALL_VALUE), 0, 0.5f);
		}

		// Particles get an x speed between -35 and 35 and a y speed between 20 and 40, both times
		// RATE_SMALL_VALUE, plus a random rotation. They live 0.5 s and fade out from 0.3 s on.
		movingParticleSystem.addParticleInitializer(new VelocityInitializer(-35 * CommonConst.RATE_SMALL_VALUE, 35 * CommonConst.RATE_SMALL_VALUE, 20 * CommonConst.RATE_SMALL_VALUE,
				40 * CommonConst.RATE_SMALL_VALUE)).addParticleInitializer(colorInitializer).
				addParticleModifier(scaleModifier).addParticleInitializer(new RotationInitializer(0.0f, 360.0f)).addParticleInitializer(colorInitializer).
				addParticleModifier(new ExpireModifier(0.5f)).addParticleModifier(new AlphaModifier(1, 0, 0.3f, 0.5f));

		// Spawning stays off until a sprite is given, so the slot starts out free.
		movingParticleSystem.setSpawningEnabled(false);

		pScene.getLayer(pLayerIndex).addEntity(movingParticleSystem);
	}

	public void showMovingParticle(BaseRectangle pFollowSpr)
	{
		followSpr = pFollowSpr;
		if (followSpr == null)
			movingParticleSystem.setSpawningEnabled(false);
		else
		{
			// Positioning before enabling stops the first particles from spawning at the old spot.
			updateParticleCenter();
			movingParticleSystem.setSpawningEnabled(true);
		}
	}

	public void updateParticleCenter()
	{
		if (followSpr != null)
		{
			// Centre of the sprite shifted left by 18 * RATE_SMALL_VALUE, at two thirds of its
			// height.
			if (followSpr.isVisible() == true)
				movingParticleSystem.setPosition(followSpr.getX() + followSpr.getWidth() / 2 - 18.0f * CommonConst.RATE_SMALL_VALUE,
						followSpr.getY() + followSpr.getHeight() * 2.0f / 3);
			else
			{
				// A hidden sprite releases the slot, which then counts as free.
				followSpr = null;
				movingParticleSystem.setSpawningEnabled(false);
			}
		}
		else
		{
			if (movingParticleSystem.isSpawningEnabled())
				movingParticleSystem.setSpawningEnabled(false);
		}
	}

	public void clearParticle()
	{
		movingParticleSystem.setSpawningEnabled(false);
		movingParticleSystem.reset();
	}
}
