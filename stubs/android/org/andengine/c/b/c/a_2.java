// Stand-in for AndEngine's AlphaParticleModifier: holds nothing.
package org.andengine.c.b.c;

public class a_2 implements org.andengine.c.b.ParticleModifier {

    public a_2(float fromTime, float toTime, float fromValue, float toValue) {
    }
}
