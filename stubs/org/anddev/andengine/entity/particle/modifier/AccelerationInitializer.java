// Stand-in for AndEngine (org.anddev.andengine): the initializer type only; the game keeps a field of it but never makes one.
package org.anddev.andengine.entity.particle.modifier;

public class AccelerationInitializer {
}
