// Stand-in for AndEngine's AccelerationData: keeps the x and y acceleration.
package org.andengine.e.a.a;

public class a_2 {
    private final float x, y;

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float a() {
        return x;
    }

    public float b() {
        return y;
    }
}
