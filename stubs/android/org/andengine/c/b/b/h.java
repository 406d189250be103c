// Stand-in for AndEngine's VelocityParticleInitializer: keeps the four velocity bounds, replaceable by a().
package org.andengine.c.b.b;

/**
 * Only stores the bounds; AndEngine's version also sets spawned particles' velocity.
 */
public class h<T> implements org.andengine.c.b.ParticleInitializer {
    private float minX, maxX, minY, maxY;

    public h(float minX, float maxX, float minY, float maxY) {
        a(minX, maxX, minY, maxY);
    }

    public void a(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public float getMinX() {
        return minX;
    }

    public float getMaxX() {
        return maxX;
    }

    public float getMinY() {
        return minY;
    }

    public float getMaxY() {
        return maxY;
    }
}
