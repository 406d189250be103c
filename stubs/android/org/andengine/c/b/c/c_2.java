// Stand-in for AndEngine's ExpireParticleModifier: holds nothing.
package org.andengine.c.b.c;

public class c_2 implements org.andengine.c.b.ParticleModifier {

    public c_2(float lifeTime) {
    }
}
