// Stand-in for AndEngine's TextureManager: takes the textures handed to it for loading; nothing is drawn.
package org.andengine.opengl;

public class TextureManager {

    public boolean a(org.andengine.opengl.c.a.a.a_2 texture) {
        return true;
    }
}
