// Stand-in for AndEngine's Camera (org.andengine.engine.camera.Camera): keeps its bounds.
package org.andengine.b.a;

public class a_2 {
    private final float x, y, width, height;

    public a_2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
