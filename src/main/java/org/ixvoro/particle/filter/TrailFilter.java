/*
 * Renders a spray of trail particles from a SprayParticleSystem ring. The shader state is created
 * lazily. The first frame fills the whole capacity at once, and every 81st frame adds eight more,
 * which overwrite the oldest slots once the ring is full. Resizing forwards the surface size to
 * the particle system, whose emitted speeds scale with the width.
 */
package org.ixvoro.particle.filter;

import android.content.Context;

import org.ixvoro.particle.filter.state.TrailParticleState;
import org.ixvoro.particle.filter.system.ParticleSystem;
import org.ixvoro.particle.filter.system.SprayParticleSystem;

public class TrailFilter extends ParticleFilter {
    private final int particleCount;
    private final ParticleSystem particleSystem;
    private TrailParticleState trailState;

    public TrailFilter(Context cx) {
        this(cx, 40);
    }

    public TrailFilter(Context cx, int particleCount) {
        super(cx);

        this.particleCount = particleCount;
        particleSystem = new SprayParticleSystem(particleCount);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The system scales each particle's speed by this width. Until resize runs, width is 0 and
        // every emitted speed is 0.
        particleSystem.setSize(width, height);
    }

    @Override
    protected void render(float time) {
        // render may run without initialize, so the program is created here on demand.
        if (trailState == null) {
            trailState = new TrailParticleState(getContext());
        }
        if (firstFrame) {
            firstFrame = false;
            // The sprite count bounds the random sprite indices written into each particle.
            particleSystem.emit(particleCount, time, trailState.getSpriteCount());
        }
        frameCount++;
        // The counter restarts at 0, so the eight-particle top-up happens on every 81st call.
        if (frameCount > 80) {
            frameCount = 0;
            particleSystem.emit(8, time, trailState.getSpriteCount());
        }

        float timeDelta = time;
        // A non-negative fixedFrame replaces the live time with fixedTimeMs in seconds.
        if (fixedFrame >= 0) {
            timeDelta = fixedTimeMs / 1000f;
        }
        trailState.useProgram();
        trailState.setUniforms(mvpMatrix, timeDelta);

        // The location array must list attributes in the same order and count as the system's
        // attributeSizes, or binding throws.
        particleSystem.bindAttributes(trailState.getAttributeLocations());
        particleSystem.draw();
        particleSystem.unbindAttributes(trailState.getAttributeLocations());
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

        if (trailState != null) {
            trailState.release();
        }
        trailState = null;
    }

    @Override
    public void initialize() {
        super.initialize();

        // Skips setup when the program already exists, which also keeps startNanos from being
        // reset.
        if (trailState != null) return;

        trailState = new TrailParticleState(getContext());

        // startNanos is set only while it still holds -1, so a re-initialize after release keeps
        // the original start.
        if (startNanos == -1) {
            startNanos = System.nanoTime();
        }
    }
}
