// Stand-in for AndEngine's ExpireParticleModifier: keeps the lifetime in seconds.
package org.andengine.c.b.c;

public class c_2 implements org.andengine.c.b.ParticleModifier {
    private final float lifeTime;

    public c_2(float lifeTime) {
        this.lifeTime = lifeTime;
    }

    public float getLifeTime() {
        return lifeTime;
    }
}
