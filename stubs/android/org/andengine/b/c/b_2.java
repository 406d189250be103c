// Stand-in for AndEngine's EngineOptions: keeps fullscreen, orientation, resolution policy and camera.
package org.andengine.b.c;

public class b_2 {
    private final boolean fullscreen;
    private final e screenOrientation;
    private final org.andengine.b.c.a.c_2 resolutionPolicy;
    private final org.andengine.b.a.a_2 camera;

    public b_2(boolean fullscreen, e screenOrientation, org.andengine.b.c.a.c_2 resolutionPolicy,
            org.andengine.b.a.a_2 camera) {
        this.fullscreen = fullscreen;
        this.screenOrientation = screenOrientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public e getScreenOrientation() {
        return screenOrientation;
    }

    public org.andengine.b.c.a.c_2 getResolutionPolicy() {
        return resolutionPolicy;
    }

    public org.andengine.b.a.a_2 getCamera() {
        return camera;
    }
}
