// Stand-in for AndEngine's RotationParticleInitializer: holds nothing.
package org.andengine.c.b.b;

public class g implements org.andengine.c.b.ParticleInitializer {

    public g(float min, float max) {
    }
}
