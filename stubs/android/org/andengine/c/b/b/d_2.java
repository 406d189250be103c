// Stand-in for AndEngine's BlendFunctionParticleInitializer: holds nothing.
package org.andengine.c.b.b;

public class d_2 implements org.andengine.c.b.ParticleInitializer {

    public d_2(int source, int destination) {
    }
}
