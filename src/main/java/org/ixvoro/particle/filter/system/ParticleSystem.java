/*
 * Base for ring-buffer particle systems whose vertex layout is chosen by the subclass. The
 * subclass sets the floats per particle, fills one particle's floats in fillParticle and lists its
 * attribute sizes. addParticle picks the next ring slot, lets the subclass fill it, and uploads
 * only that slice. bindAttributes walks the attribute sizes to place each attribute inside the
 * interleaved stride, so the location array must follow the same order and length.
 */
package org.ixvoro.particle.filter.system;

import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.particle.IGpuParticlObject;
import org.ixvoro.particle.filter.vertex.FloatVertexBuffer;

public abstract class ParticleSystem implements IGpuParticlObject {
    protected final int capacity;
    protected final int componentsPerParticle;
    protected final int stride;
    protected final float[] data;
    protected final FloatVertexBuffer vertexBuffer;
    private int head;
    protected int activeCount;
    protected int width;
    protected int height;

    public ParticleSystem(int capacity, int componentsPerParticle) {
        this.capacity = capacity;
        this.componentsPerParticle = componentsPerParticle;
        // Stride is in bytes at 4 per float, so 8 components give 32.
        stride = componentsPerParticle * 4;
        data = new float[capacity * componentsPerParticle];
        vertexBuffer = new FloatVertexBuffer(data);
    }

    /**
     * The argument is a float offset into data, already multiplied by componentsPerParticle, not a
     * slot number.
     */
    protected abstract void fillParticle(int index);

    protected void addParticle() {
        int offset = head * componentsPerParticle;
        head++;
        // activeCount stops at capacity, while head wraps to 0 so the oldest slot is reused next.
        if (activeCount < capacity) activeCount++;
        if (head == capacity) head = 0;

        fillParticle(offset);
        vertexBuffer.writeData(data, offset, componentsPerParticle);
    }

    public void draw() {
        // Slots 0 to activeCount-1 are always filled, because the ring fills from the start before
        // wrapping.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, activeCount);

    }

    protected abstract int[] attributeSizes();

    protected void onUnbind(int[] locations) {

    }

    protected void onBind(int[] locations) {

    }

    public final void unbindAttributes(int[] locations) {
        for (int handle : locations) {
            vertexBuffer.disableAttribute(handle);
        }
        // The hook runs after the shared attributes are disabled.
        onUnbind(locations);
    }

    public final void bindAttributes(int[] locations) {
        int[] dimensions = attributeSizes();
        validateLengths(locations, dimensions);
        int offset = 0;
        for (int i = 0; i < locations.length; i++) {
            vertexBuffer.bindAttribute(offset, locations[i], dimensions[i], stride);
            // Offsets accumulate in floats. Sizes 1,1,1,1,1,2,1 give starting offsets
            // 0,1,2,3,4,5,7.
            offset += dimensions[i];
        }
        onBind(locations);
    }

    private void validateLengths(int[] locations, int[] dimensions) {
        // Throws before anything is bound, so a mismatched array leaves no attribute half-enabled.
        if (locations.length != dimensions.length) throw new IllegalArgumentException(
                "locations' length must be equals counts' length");
    }

    /**
     * emit count particles
     *
     * @param count number of particles
     */
    public abstract void emit(int count, float time, int spriteCount);

    /**
     * Stores the surface size for subclasses; an unchanged size leaves the fields as they are.
     */
    public void setSize(int newWidth, int newHeight) {
        if (width != newWidth || height != newHeight) {
            this.width = newWidth;
            this.height = newHeight;
        }
    }
}
