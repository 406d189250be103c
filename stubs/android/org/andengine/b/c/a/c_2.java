// Stand-in for AndEngine's RatioResolutionPolicy: keeps the width and height it was given.
package org.andengine.b.c.a;

public class c_2 {
    private final float width, height;

    public c_2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
