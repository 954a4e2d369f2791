// Stand-in for AndEngine (org.anddev.andengine): spawns particles at random points inside a circle.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class CircleParticleEmitter extends BaseParticleEmitter {
	private final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
		this.mRadius = pRadius;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = MathUtils.RANDOM.nextFloat() * Math.PI * 2;
		final float distance = MathUtils.RANDOM.nextFloat() * this.mRadius;
		pOffset[0] = this.mCenterX + (float) Math.cos(angle) * distance;
		pOffset[1] = this.mCenterY + (float) Math.sin(angle) * distance;
	}
}
