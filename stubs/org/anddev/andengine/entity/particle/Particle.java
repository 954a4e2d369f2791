// Stand-in for AndEngine (org.anddev.andengine): a sprite with a life time, owned by a ParticleSystem.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Sprite {
	private float mLifeTime;
	private float mDeathTime = -1;
	private boolean mDead;

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}

	public void setDeathTime(final float pDeathTime) {
		this.mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return this.mDead;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(!this.mDead) {
			this.mLifeTime += pSecondsElapsed;
			super.onManagedUpdate(pSecondsElapsed);
			if(this.mDeathTime != -1 && this.mLifeTime > this.mDeathTime) {
				this.mDead = true;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.mDead = false;
		this.mDeathTime = -1;
		this.mLifeTime = 0;
	}
}
