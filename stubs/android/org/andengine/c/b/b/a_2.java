// Stand-in for AndEngine's AccelerationParticleInitializer: holds nothing.
package org.andengine.c.b.b;

public class a_2 implements org.andengine.c.b.ParticleInitializer {

    public a_2(float x, float y) {
    }
}
