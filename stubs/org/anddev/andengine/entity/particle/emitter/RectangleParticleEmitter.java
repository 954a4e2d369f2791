// Stand-in for AndEngine (org.anddev.andengine): spawns particles at random points inside a rectangle around its centre.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX - this.mWidth * 0.5f + MathUtils.RANDOM.nextFloat() * this.mWidth;
		pOffset[1] = this.mCenterY - this.mHeight * 0.5f + MathUtils.RANDOM.nextFloat() * this.mHeight;
	}
}
