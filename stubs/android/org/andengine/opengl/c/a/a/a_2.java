// Stand-in for AndEngine's BitmapTextureAtlas: keeps its size and options; load() hands it to the texture manager.
package org.andengine.opengl.c.a.a;

public class a_2 {
    private final org.andengine.opengl.TextureManager textureManager;
    private final int width, height;
    private final org.andengine.opengl.c.f textureOptions;

    public a_2(org.andengine.opengl.TextureManager textureManager, int width, int height,
            org.andengine.opengl.c.f textureOptions) {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
        this.textureOptions = textureOptions;
    }

    public void i() {
        textureManager.a(this);
    }

    public boolean isLoaded() {
        return textureManager != null && textureManager.getLoadedTextures().contains(this);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public org.andengine.opengl.c.f getTextureOptions() {
        return textureOptions;
    }
}
