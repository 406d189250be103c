// Stand-in for AndEngine's Camera (org.andengine.engine.camera.Camera): holds nothing.
package org.andengine.b.a;

public class a_2 {

    public a_2(float x, float y, float width, float height) {
    }
}
