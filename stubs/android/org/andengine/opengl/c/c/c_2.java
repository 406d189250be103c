// Stand-in for AndEngine's TextureRegion: keeps its atlas, position, size and a description of its source.
package org.andengine.opengl.c.c;

public class c_2 implements b_2 {
    private final org.andengine.opengl.c.a.a.a_2 atlas;
    private final int x, y;
    private final float width, height;
    private final String source;

    public c_2(org.andengine.opengl.c.a.a.a_2 atlas, int x, int y, float width, float height, String source) {
        this.atlas = atlas;
        this.x = x;
        this.y = y;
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

    public org.andengine.opengl.c.a.a.a_2 getAtlas() {
        return atlas;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getSource() {
        return source;
    }
}
