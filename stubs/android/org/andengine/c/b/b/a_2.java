// Stand-in for AndEngine's AccelerationParticleInitializer: keeps the x and y acceleration.
package org.andengine.c.b.b;

public class a_2 implements org.andengine.c.b.ParticleInitializer {
    private final float x, y;

    public a_2(float x, float y) {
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
