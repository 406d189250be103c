// Stand-in for AndEngine's Sprite: keeps its texture region.
package org.andengine.c.e;

/**
 * Drops position and size, which AndEngine's Sprite keeps.
 */
public class a_2 extends b_2 {
    private final org.andengine.opengl.c.c.b_2 textureRegion;

    public a_2(float x, float y, float width, float height, org.andengine.opengl.c.c.b_2 textureRegion,
            org.andengine.opengl.VertexBufferObjectManager vertexBufferObjectManager) {
        this.textureRegion = textureRegion;
    }

    public org.andengine.opengl.c.c.b_2 getTextureRegion() {
        return textureRegion;
    }
}
