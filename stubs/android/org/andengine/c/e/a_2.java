// Stand-in for AndEngine's Sprite: keeps its position, size and texture region.
package org.andengine.c.e;

public class a_2 extends b_2 {
    private final float x, y, width, height;
    private final org.andengine.opengl.c.c.b_2 textureRegion;

    public a_2(float x, float y, float width, float height, org.andengine.opengl.c.c.b_2 textureRegion,
            org.andengine.opengl.VertexBufferObjectManager vertexBufferObjectManager) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.textureRegion = textureRegion;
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

    public org.andengine.opengl.c.c.b_2 getTextureRegion() {
        return textureRegion;
    }
}
