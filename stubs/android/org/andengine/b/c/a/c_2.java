// Stand-in for AndEngine's RatioResolutionPolicy: holds nothing.
package org.andengine.b.c.a;

public class c_2 {

    public c_2(float width, float height) {
    }
}
