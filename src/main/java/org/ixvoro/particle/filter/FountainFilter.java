/*
 * Draws a point-sprite particle fountain into a fixed-capacity ring buffer. The first render or
 * initialize call builds the shader state and an emitter that sprays downward from a point above
 * the origin. The first frame emits five particles, and every eleventh frame emits five more. Each
 * frame then draws all live particles using the current or fixed time. The fields firstFrame,
 * frameCount, fixedFrame, fixedTimeMs, mvpMatrix, viewWidth and startNanos belong to the
 * superclass and are shared with it.
 */
package org.ixvoro.particle.filter;

import android.content.Context;

import java.util.Random;

import org.ixvoro.math.vector.Direction3f;
import org.ixvoro.math.vector.Position3f;
import org.ixvoro.particle.filter.state.PointSpriteState;
import org.ixvoro.particle.filter.system.ParticleBuffer;
import org.ixvoro.particle.filter.system.ParticleEmitter;
import org.ixvoro.particle.filter.system.SpriteParticleBuffer;

public final class FountainFilter extends ParticleFilter {
    private final ParticleBuffer particleBuffer;
    private ParticleEmitter emitter;
    private Position3f origin;
    private float speed;
    private float size = 10;
    private PointSpriteState pointState;
    private final Random random = new Random();
    private int count = 50;

    public FountainFilter(Context cx) {
        this(cx, 50);
    }

    public FountainFilter(Context cx, int particleCount) {
        super(cx);
        count = particleCount;
        particleBuffer = new SpriteParticleBuffer(particleCount);
    }

    @Override
    protected void render(float time) {
        // render can be reached before initialize, so the shader state, origin, size and emitter
        // are created lazily here.
        if (pointState == null) {
            initialize();
        }
        if (firstFrame) {
            firstFrame = false;
            if (emitter == null) {
                initEmitter();
            }
            // Only the very first frame gets this extra burst, before the periodic emission below
            // takes over.
            emitter.emit(particleBuffer, time, 5);
        }
        frameCount++;
        // The counter resets to 0 and then counts back up, so emission happens on every 11th call
        // rather than every 10th.
        if (frameCount > 10) {
            frameCount = 0;
            emitter.emit(particleBuffer, time, 5);
        }
        float timeDelta = time;
        // When fixedFrame is non-negative, the shader time comes from fixedTimeMs converted to
        // seconds instead of the passed time, so 1500 ms gives 1.5.
        if (fixedFrame >= 0) {
            timeDelta = fixedTimeMs / 1000f;
        }
        // The program must be active before its uniforms are set. Attributes are bound just for
        // this draw and disabled afterwards.
        pointState.useProgram();

        pointState.setUniforms(mvpMatrix, timeDelta);

        particleBuffer.bindAttributes(pointState);
        particleBuffer.draw();
        particleBuffer.unbindAttributes(pointState);
    }

    @Override
    public void onParticleUpdate() {

    }

    @Override
    public void onParticleBind() {

    }

    @Override
    public void onParticleCreate() {

    }

    @Override
    public void release() {
        super.release();

        if (pointState != null) {
            pointState.release();
        }
        pointState = null;
    }

    @Override
    public void initialize() {
        super.initialize();

        // A repeated initialize keeps the existing state, emitter, origin and size untouched.
        if (pointState != null) return;

        pointState = new PointSpriteState(getContext());

        if (startNanos == -1) {
            startNanos = System.nanoTime();
        }

        origin = new Position3f(0, 2, 0);
        speed = 1;

        // A random base of 20 to 34 is scaled by the view width relative to 500; 30 at a 1000-wide
        // view gives 60. The result is passed to the emitter as its lifetime.
        size = 20 + random.nextInt(15);
        size = size * viewWidth / 500;

        initEmitter();
    }

    /**
     * Creates the emitter once, with color -1 (opaque white), a downward direction and a 90 degree
     * spread. Later calls update origin, spread, speed and lifetime in place, while direction and
     * color stay as first set.
     */
    private void initEmitter() {
        if (emitter == null) {
            emitter = new ParticleEmitter(origin, new Direction3f(0, -0.5f, 0),
                    -1, 90, speed, size);
        } else {
            emitter.setLifetime(size);
            emitter.setOrigin(origin);
            emitter.setSpreadAngle(90);
            emitter.setSpeed(speed);
        }
        // Particles start within a 2 by 5 box around the origin. A zero color spread keeps every
        // particle at the base color.
        emitter.setPositionSpread(2, 5, 0);
        emitter.setColorSpread(0, 0, 0);
    }
}
