/*
 * Wraps a float array in a native-order direct FloatBuffer so GL can read vertex data straight
 * from client memory. bindAttribute points a GL attribute at a float offset with a byte stride and
 * enables it, and writeData copies a slice into the matching positions. Both reset the position to
 * 0 afterwards, so each call starts from a known state.
 */
package org.ixvoro.particle.filter.vertex;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.ixvoro.lib.filter.gpu.useless.particle.IGpuParticl;

public class FloatVertexBuffer implements IGpuParticl {
    private final FloatBuffer buffer;

    /**
     * The buffer's capacity is fixed at the array length, so a later write past it throws
     * BufferOverflowException.
     */
    public FloatVertexBuffer(float[] data) {
        // (number of coordinate values) * 4 bytes per float
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * 4);
        // use the device hardware's native byte order
        byteBuffer.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        buffer = byteBuffer.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        buffer.put(data);

    }

    public void bindAttribute(int index, int handle,
                              int dimension, int stride) {
        ((Buffer) buffer).position(index);
        // With a Buffer argument, GL takes the buffer's current position as the attribute's start,
        // which is why the position is moved first. GL reads this memory at draw time.
        GLES20.glVertexAttribPointer(handle, dimension, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(handle);
        ((Buffer) buffer).position(0);
    }

    public void disableAttribute(int handle) {
        GLES20.glDisableVertexAttribArray(handle);
    }

    public void writeData(float[] data, int index, int count) {
        ((Buffer) buffer).position(index);
        // Reads from data[index] and writes at buffer position index, so array and buffer offsets
        // stay aligned.
        buffer.put(data, index, count);
        ((Buffer) buffer).position(0);
    }

    @Override
    public void onParticleCreate() {

    }

    @Override
    public void onParticleBind() {

    }

    @Override
    public void onParticleUpdate() {

    }
}
