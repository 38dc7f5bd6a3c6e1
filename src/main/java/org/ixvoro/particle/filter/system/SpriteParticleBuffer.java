/*
 * Extends ParticleBuffer with a second vertex buffer holding two random sprite indices per
 * particle, each from 0 to 3. They sit in a separate ring that advances in step with the parent's.
 * Binding and unbinding add this attribute, and both cast the state to PointSpriteState, so any
 * other state type throws ClassCastException.
 */
package org.ixvoro.particle.filter.system;

import java.util.Random;

import org.ixvoro.math.vector.Direction3f;
import org.ixvoro.math.vector.Position3f;
import org.ixvoro.particle.filter.state.ParticleRenderState;
import org.ixvoro.particle.filter.state.PointSpriteState;
import org.ixvoro.particle.filter.vertex.FloatVertexBuffer;

public class SpriteParticleBuffer extends ParticleBuffer {

    private final FloatVertexBuffer spriteBuffer;
    private final float[] spriteData;
    /**
     * Starts at 0 and advances once per addParticle, exactly like the parent's writeIndex. Sprite
     * slot i therefore always belongs to particle slot i.
     */
    private int spriteIndex;

    private final Random random = new Random();

    public SpriteParticleBuffer(int capacity) {
        super(capacity);
        spriteData = new float[capacity * 2];
        spriteBuffer = new FloatVertexBuffer(spriteData);
    }

    @Override
    public void addParticle(Position3f origin, int color, Direction3f velocity, float firstTime, float lifetime) {
        super.addParticle(origin, color, velocity, firstTime, lifetime);

        int offset = spriteIndex * 2;
        spriteIndex++;

        if (spriteIndex == capacity) {
            spriteIndex = 0;
        }

        // Each index is a whole number from 0 to 3, stored as a float.
        spriteData[offset] = random.nextInt(4);
        spriteData[offset + 1] = random.nextInt(4);

        // Only this particle's two floats are uploaded.
        spriteBuffer.writeData(spriteData, offset, 2);

    }

    @Override
    public void unbindAttributes(ParticleRenderState state) {
        super.unbindAttributes(state);
        spriteBuffer.disableAttribute(((PointSpriteState) state).getSpriteIndexLocation());
    }

    @Override
    public void bindAttributes(ParticleRenderState state) {
        super.bindAttributes(state);
        // The sprite data is not interleaved: offset 0 with an 8-byte stride steps exactly two
        // floats per particle.
        spriteBuffer.bindAttribute(0, ((PointSpriteState) state).getSpriteIndexLocation(), 2, 8);
    }
}
