// Stand-in for AndEngine's Engine: keeps a texture manager, scene and a running flag.
package org.andengine.b;

public class a_2 {
    private final org.andengine.opengl.TextureManager textureManager = new org.andengine.opengl.TextureManager();
    private org.andengine.c.c.e scene;
    private boolean running;

    /**
     * The options are dropped, unlike AndEngine's engine, which keeps them.
     */
    public a_2(org.andengine.b.c.b_2 engineOptions) {
    }

    public org.andengine.opengl.TextureManager h() {
        return textureManager;
    }

    public void b() {
        running = true;
    }

    public void c() {
        running = false;
    }

    public void setScene(org.andengine.c.c.e scene) {
        this.scene = scene;
    }

    public org.andengine.c.c.e getScene() {
        return scene;
    }

    public boolean isRunning() {
        return running;
    }
}
