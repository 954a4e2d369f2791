// Stand-in for AndEngine (org.anddev.andengine): where new particles appear.
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	/** Writes the spawn position (x, y) into pOffset. */
	public void getPositionOffset(final float[] pOffset);
}
