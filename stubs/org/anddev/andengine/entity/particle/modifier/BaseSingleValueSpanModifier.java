// Stand-in for AndEngine (org.anddev.andengine): a value running linearly from one to another between two particle ages.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseSingleValueSpanModifier implements IParticleModifier {
	private final float mFromValue;
	private final float mToValue;
	private final float mFromTime;
	private final float mToTime;

	public BaseSingleValueSpanModifier(final float pFromValue, final float pToValue, final float pFromTime, final float pToTime) {
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	protected abstract void onSetValue(final Particle pParticle, final float pValue);

	public void onInitializeParticle(final Particle pParticle) {
		this.onSetValue(pParticle, this.mFromValue);
	}

	public void onUpdateParticle(final Particle pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if(lifeTime > this.mFromTime && lifeTime < this.mToTime) {
			final float percent = (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime);
			this.onSetValue(pParticle, this.mFromValue + (this.mToValue - this.mFromValue) * percent);
		}
	}
}
