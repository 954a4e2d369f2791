// Stand-in for AndEngine (org.anddev.andengine): particle colour from one value to another between two particle ages.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ColorModifier implements IParticleModifier {
	private final float mFromRed;
	private final float mToRed;
	private final float mFromGreen;
	private final float mToGreen;
	private final float mFromBlue;
	private final float mToBlue;
	private final float mFromTime;
	private final float mToTime;

	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setColor(this.mFromRed, this.mFromGreen, this.mFromBlue);
	}

	public void onUpdateParticle(final Particle pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if(lifeTime > this.mFromTime && lifeTime < this.mToTime) {
			final float percent = (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime);
			pParticle.setColor(this.mFromRed + (this.mToRed - this.mFromRed) * percent, this.mFromGreen + (this.mToGreen - this.mFromGreen) * percent, this.mFromBlue + (this.mToBlue - this.mFromBlue) * percent);
		}
	}
}
