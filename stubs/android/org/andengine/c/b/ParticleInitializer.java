// Stand-in for AndEngine's IParticleInitializer: marks what a particle system accepts as an initializer.
package org.andengine.c.b;

public interface ParticleInitializer {
}
