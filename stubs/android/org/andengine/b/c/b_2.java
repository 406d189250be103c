// Stand-in for AndEngine's EngineOptions: holds nothing.
package org.andengine.b.c;

public class b_2 {

    public b_2(boolean fullscreen, e screenOrientation, org.andengine.b.c.a.c_2 resolutionPolicy,
            org.andengine.b.a.a_2 camera) {
    }
}
