// Stand-in for AndEngine's RotationParticleModifier: keeps its time span and from/to values.
package org.andengine.c.b.c;

public class e implements org.andengine.c.b.ParticleModifier {
    private final float fromTime, toTime, fromValue, toValue;

    public e(float fromTime, float toTime, float fromValue, float toValue) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    public float getFromTime() {
        return fromTime;
    }

    public float getToTime() {
        return toTime;
    }

    public float getFromValue() {
        return fromValue;
    }

    public float getToValue() {
        return toValue;
    }
}
