// Stand-in for AndEngine's PointParticleEmitter: keeps its point.
package org.andengine.c.b.a;

public class c_2 {
    private final float x, y;

    public c_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
