// Stand-in for AndEngine's GravityParticleInitializer.
package org.andengine.c.b.b;

public class e implements org.andengine.c.b.ParticleInitializer {
}
