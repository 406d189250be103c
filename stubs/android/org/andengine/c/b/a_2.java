// Stand-in for AndEngine's SpriteParticleSystem: keeps its emitter, particle limit, texture, initializers and modifiers.
package org.andengine.c.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndEngine's SpriteParticleSystem, this stub emits no particles; it ignores both rates and
 * the vertex buffer manager, and only records initializers and modifiers.
 */
public class a_2 extends org.andengine.c.Entity {
    private final org.andengine.c.b.a.c_2 emitter;
    private final int particlesMax;
    private final org.andengine.opengl.c.c.b_2 textureRegion;
    private final List<ParticleInitializer> initializers = new ArrayList<>();
    private final List<ParticleModifier> modifiers = new ArrayList<>();

    public a_2(org.andengine.c.b.a.c_2 emitter, float rateMin, float rateMax, int particlesMax,
            org.andengine.opengl.c.c.b_2 textureRegion,
            org.andengine.opengl.VertexBufferObjectManager vertexBufferObjectManager) {
        this.emitter = emitter;
        this.particlesMax = particlesMax;
        this.textureRegion = textureRegion;
    }

    public void a(ParticleInitializer initializer) {
        initializers.add(initializer);
    }

    public void a(ParticleModifier modifier) {
        modifiers.add(modifier);
    }

    public org.andengine.c.b.a.c_2 getEmitter() {
        return emitter;
    }

    public int getParticlesMax() {
        return particlesMax;
    }

    public org.andengine.opengl.c.c.b_2 getTextureRegion() {
        return textureRegion;
    }

    public List<ParticleInitializer> getInitializers() {
        return initializers;
    }

    public List<ParticleModifier> getModifiers() {
        return modifiers;
    }
}
