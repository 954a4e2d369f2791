/*
 * A burst emitter: a point-sized AndEngine ParticleSystem whose initializer launches each particle
 * from the explosion point at a random angle. Particle speed steps down across each round of
 * mNumParticles particles. The fields vel and mCurrentParticleIndex carry this ramp from one
 * initializer call to the next, so successive particles depend on each other.
 */
package com.nordelio.games.entity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Fireworks extends ParticleSystem
{
	public float mDecelPercent = 0.75f;
	public double mInitVel = 200;
	private double mSpreading = 135;
	Random mGenerator = new Random();
	public double vel = mInitVel;
	public double incr;
	public int mNumParticles;
	public int mNumParticlesPlusOne;
	public int mCurrentParticleIndex;
	public float mExplosionX;
	public float mExplosionY;
	public int mCameraWidth;
	public int mCameraHeight;

	public Fireworks(float fX, float fY, TextureRegion textureRegion, int iNumParticles, int iCameraWidth, int iCameraHeight)
	{
		// Zero width and height make a point emitter. The spawn rate is 8 times the particle count
		// per second and the cap is the count itself, so 10 particles spawn at 80 per second.
		super(fX, fY, 0, 0, iNumParticles * 8.0f, iNumParticles * 8.0f, iNumParticles, textureRegion);

		// With 10 particles incr is 13.5, so speeds run 186.5, 173 and so on down to 65 before the
		// ramp resets to 200.
		incr = mSpreading / iNumParticles;
		mNumParticles = iNumParticles;
		mNumParticlesPlusOne = mNumParticles + 1;
		mCurrentParticleIndex = 0;

		mExplosionX = fX;
		mExplosionY = fY;
		mCameraWidth = iCameraWidth;
		mCameraHeight = iCameraHeight;

		// Additive blending makes overlapping particles brighten.
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		this.addParticleModifier(new ScaleModifier(5, 0.9f, 0, 1.3f));
		this.addParticleModifier(new ExpireModifier(8));
		this.addParticleModifier(new AlphaModifier(1, 0, 3, 8));

		this.addParticleInitializer(new IParticleInitializer()
		{

			@Override
			public void onInitializeParticle(Particle pParticle)
			{
				int ang = mGenerator.nextInt(359);
				mCurrentParticleIndex++;
				// restart the velocity ramp after each full round of particles
				if (mCurrentParticleIndex == mNumParticlesPlusOne)
				{
					vel = mInitVel;
					mCurrentParticleIndex = 1;
				}
				vel -= incr;
				pParticle.setPosition(mExplosionX, mExplosionY);

				float fVelocityX = (float) (Math.cos(Math.toRadians(ang)) * vel);
				float fVelocityY = (float) (Math.sin(Math.toRadians(ang)) * vel);
				pParticle.setVelocity(fVelocityX, fVelocityY);
				float fVelXopposite = TogglePosNeg(fVelocityX);
				float fVelYopposite = TogglePosNeg(fVelocityY);
				// Acceleration points against the velocity at 0.75 of its size, so if it stays
				// constant a particle comes to rest after about 1.33 s.
				pParticle.setAcceleration(mDecelPercent * fVelXopposite, mDecelPercent * fVelYopposite);
			}

			private float TogglePosNeg(float fInputNumber)
			{
				float fOpposite = fInputNumber;
				fOpposite = fOpposite - (2 * fInputNumber);
				return fOpposite;

			}
		});
	}
}
