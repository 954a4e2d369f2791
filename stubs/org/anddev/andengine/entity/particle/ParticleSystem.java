// Stand-in for AndEngine (org.anddev.andengine): spawns, ages and expires particles (nothing is drawn).
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class ParticleSystem extends Entity {
	private final float[] mPositionOffset = new float[2];

	protected final IParticleEmitter mParticleEmitter;
	private final Particle[] mParticles;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final TextureRegion mTextureRegion;
	private final int mParticlesMaximum;
	private int mParticlesAlive;
	private float mParticlesDueToSpawn;
	private boolean mParticlesSpawnEnabled = true;

	/** A rectangle emitter centred in the given rectangle. */
	public ParticleSystem(final float pX, final float pY, final float pWidth, final float pHeight, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this(new RectangleParticleEmitter(pX + pWidth * 0.5f, pY + pHeight * 0.5f, pWidth, pHeight), pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}

	public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mParticles = new Particle[pParticlesMaximum];
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	/** Nothing is drawn, so blending has no effect. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** Returns this system, so that calls can be chained. */
	public ParticleSystem addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
		return this;
	}

	/** Returns this system, so that calls can be chained. */
	public ParticleSystem addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
		return this;
	}

	/** Shows the system again and removes its live particles and those due to spawn. */
	@Override
	public void reset() {
		super.reset();
		this.mParticlesAlive = 0;
		this.mParticlesDueToSpawn = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mParticlesSpawnEnabled) {
			this.spawnParticles(pSecondsElapsed);
		}
		final Particle[] particles = this.mParticles;
		final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
		for(int i = this.mParticlesAlive - 1; i >= 0; i--) {
			final Particle particle = particles[i];
			for(int j = particleModifiers.size() - 1; j >= 0; j--) {
				particleModifiers.get(j).onUpdateParticle(particle);
			}
			particle.onUpdate(pSecondsElapsed);
			if(particle.isDead()) {
				this.mParticlesAlive--;
				particles[i] = particles[this.mParticlesAlive];
				particles[this.mParticlesAlive] = particle;
			}
		}
	}

	private void spawnParticles(final float pSecondsElapsed) {
		final float currentRate = (this.mRateMinimum == this.mRateMaximum) ? this.mRateMinimum : MathUtils.random(this.mRateMinimum, this.mRateMaximum);
		this.mParticlesDueToSpawn += currentRate * pSecondsElapsed;
		final int particlesToSpawnThisFrame = Math.min(this.mParticlesMaximum - this.mParticlesAlive, (int) Math.floor(this.mParticlesDueToSpawn));
		this.mParticlesDueToSpawn -= particlesToSpawnThisFrame;
		for(int i = 0; i < particlesToSpawnThisFrame; i++) {
			this.spawnParticle();
		}
	}

	private void spawnParticle() {
		this.mParticleEmitter.getPositionOffset(this.mPositionOffset);
		final float x = this.mPositionOffset[0];
		final float y = this.mPositionOffset[1];
		Particle particle = this.mParticles[this.mParticlesAlive];
		if(particle != null) {
			particle.reset();
			particle.setPosition(x, y);
		} else {
			particle = new Particle(x, y, this.mTextureRegion);
			this.mParticles[this.mParticlesAlive] = particle;
		}
		for(int i = 0; i < this.mParticleInitializers.size(); i++) {
			this.mParticleInitializers.get(i).onInitializeParticle(particle);
		}
		for(int i = 0; i < this.mParticleModifiers.size(); i++) {
			this.mParticleModifiers.get(i).onInitializeParticle(particle);
		}
		this.mParticlesAlive++;
	}
}
