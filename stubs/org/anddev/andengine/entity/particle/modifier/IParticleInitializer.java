// Stand-in for AndEngine (org.anddev.andengine): sets up a particle when it is spawned.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleInitializer {
	public void onInitializeParticle(final Particle pParticle);
}
