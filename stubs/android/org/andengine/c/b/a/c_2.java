// Stand-in for AndEngine's PointParticleEmitter: keeps the x of its point.
package org.andengine.c.b.a;

public class c_2 {
    private final float x;

    public c_2(float x, float y) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
