// Stand-in for AndEngine's TextureOptions: two filtering modes (f is BILINEAR, a is NEAREST).
package org.andengine.opengl.c;

public class f {
    public static final f f = new f(), a = new f();

    private f() {
    }
}
