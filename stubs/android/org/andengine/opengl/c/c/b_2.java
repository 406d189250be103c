// Stand-in for AndEngine's ITextureRegion: width and height.
package org.andengine.opengl.c.c;

public interface b_2 {
    float b();

    float c();
}
