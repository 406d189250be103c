// Stand-in for AndEngine's TextureRegion: keeps its size and a description of its source.
package org.andengine.opengl.c.c;

public class c_2 implements b_2 {
    private final float width, height;
    private final String source;

    public c_2(float width, float height, String source) {
        this.width = width;
        this.height = height;
        this.source = source;
    }

    @Override
    public float b() {
        return width;
    }

    @Override
    public float c() {
        return height;
    }

    public String getSource() {
        return source;
    }
}
