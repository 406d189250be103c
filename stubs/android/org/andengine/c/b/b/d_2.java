// Stand-in for AndEngine's BlendFunctionParticleInitializer: keeps the source and destination factors.
package org.andengine.c.b.b;

public class d_2 implements org.andengine.c.b.ParticleInitializer {
    private final int source, destination;

    public d_2(int source, int destination) {
        this.source = source;
        this.destination = destination;
    }

    public int getSource() {
        return source;
    }

    public int getDestination() {
        return destination;
    }
}
