// Stand-in for AndEngine's IParticleModifier: marks what a particle system accepts as a modifier.
package org.andengine.c.b;

public interface ParticleModifier {
}
