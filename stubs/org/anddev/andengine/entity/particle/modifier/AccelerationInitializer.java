// Stand-in for AndEngine (org.anddev.andengine): gives each new particle a random acceleration in a range.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class AccelerationInitializer implements IParticleInitializer {
	private final float mMinAccelerationX;
	private final float mMaxAccelerationX;
	private final float mMinAccelerationY;
	private final float mMaxAccelerationY;

	public AccelerationInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		this.mMinAccelerationX = pMinAccelerationX;
		this.mMaxAccelerationX = pMaxAccelerationX;
		this.mMinAccelerationY = pMinAccelerationY;
		this.mMaxAccelerationY = pMaxAccelerationY;
	}

	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setAcceleration(MathUtils.random(this.mMinAccelerationX, this.mMaxAccelerationX), MathUtils.random(this.mMinAccelerationY, this.mMaxAccelerationY));
	}
}
