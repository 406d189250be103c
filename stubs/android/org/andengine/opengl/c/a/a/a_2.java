// Stand-in for AndEngine's BitmapTextureAtlas: keeps only its texture manager; load() hands it to that manager, unload() has nothing to release.
package org.andengine.opengl.c.a.a;

public class a_2 {
    private final org.andengine.opengl.TextureManager textureManager;

    public a_2(org.andengine.opengl.TextureManager textureManager, int width, int height,
            org.andengine.opengl.c.f textureOptions) {
        this.textureManager = textureManager;
    }

    public void i() {
        textureManager.a(this);
    }

    public void unload() {
    }
}
