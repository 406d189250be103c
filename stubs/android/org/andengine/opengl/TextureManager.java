// Stand-in for AndEngine's TextureManager: records the textures handed to it for loading.
package org.andengine.opengl;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    private final List<org.andengine.opengl.c.a.a.a_2> loadedTextures = new ArrayList<>();

    public boolean a(org.andengine.opengl.c.a.a.a_2 texture) {
        if (loadedTextures.contains(texture)) {
            return false;
        }
        loadedTextures.add(texture);
        return true;
    }

    public List<org.andengine.opengl.c.a.a.a_2> getLoadedTextures() {
        return loadedTextures;
    }
}
