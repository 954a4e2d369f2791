package com.nordelio.games.entity;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A particle system whose emitter is moved with setPosition, so the trail follows a sprite. The
 * add methods inherited from ParticleSystem return the system, so they chain.
 */
public class MovingParticleSystem extends ParticleSystem
{
	public MovingParticleSystem(float pX, float pY, float pWidth, float pHeight, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion)
	{
		super(pX, pY, pWidth, pHeight, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}

	/**
	 * Moves the emitter centre; new particles start there.
	 */
	public void setPosition(float pX, float pY)
	{
		((BaseParticleEmitter) mParticleEmitter).setCenter(pX, pY);
	}

	public void setSpawningEnabled(boolean pEnabled)
	{
		setParticlesSpawnEnabled(pEnabled);
	}

	public boolean isSpawningEnabled()
	{
		return isParticlesSpawnEnabled();
	}
}
