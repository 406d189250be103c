// Stand-in for AndEngine's RotationParticleInitializer: keeps the rotation range.
package org.andengine.c.b.b;

public class g implements org.andengine.c.b.ParticleInitializer {
    private final float min, max;

    public g(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
