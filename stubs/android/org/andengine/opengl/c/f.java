// Stand-in for AndEngine's TextureOptions: two named filtering modes.
package org.andengine.opengl.c;

public class f {
    public static final f f = new f("BILINEAR");
    public static final f a = new f("NEAREST");

    private final String name;

    private f(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
