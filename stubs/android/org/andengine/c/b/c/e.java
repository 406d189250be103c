// Stand-in for AndEngine's RotationParticleModifier: holds nothing.
package org.andengine.c.b.c;

public class e implements org.andengine.c.b.ParticleModifier {

    public e(float fromTime, float toTime, float fromValue, float toValue) {
    }
}
