/*
 * Holds particles in a fixed-capacity ring. Each particle takes 11 floats: position, RGB color,
 * velocity, start time and lifetime. The floats live in an array mirrored into a direct vertex
 * buffer, and once the ring is full each new particle overwrites the oldest slot. Callers bind the
 * five interleaved attributes, draw one GL point per live particle, then unbind in that order.
 */
package org.ixvoro.particle.filter.system;

import android.graphics.Color;
import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.particle.IGpuParticlObject;
import org.ixvoro.math.vector.Direction3f;
import org.ixvoro.math.vector.Position3f;
import org.ixvoro.particle.filter.state.ParticleRenderState;
import org.ixvoro.particle.filter.vertex.FloatVertexBuffer;

public class ParticleBuffer implements IGpuParticlObject {

    /**
     * Protected so a subclass can wrap its own parallel ring at the same point.
     */
    protected final int capacity;
    private final float[] data;
    private final FloatVertexBuffer vertexBuffer;
    /**
     * Slot the next particle goes into; it wraps to 0 at capacity.
     */
    private int writeIndex;
    /**
     * Grows by one per particle until it equals capacity, then stays there.
     */
    private int aliveCount;

    public ParticleBuffer(int capacity) {
        // 每个粒子的数据如下
        // 3：x,y,z
        // 3：color(r,g,b)
        // 3：Velocity (x,y,z)
        // 1：firstTime
        // 1：lifetime
        this.data = new float[capacity * 11];

        // 将上面数据写入到顶点缓冲
        vertexBuffer = new FloatVertexBuffer(data);

        this.capacity = capacity;
    }

    public void addParticle(Position3f origin, int color, Direction3f velocity, float firstTime, float lifetime) {

        // The offset is taken before advancing. With capacity 50 and writeIndex 49, the data goes
        // at float 539 and writeIndex wraps to 0.
        int offset = writeIndex * 11;

        writeIndex++;

        if (aliveCount < capacity) aliveCount++;

        if (writeIndex == capacity) writeIndex = 0;

        data[offset] = origin.x;
        data[offset + 1] = origin.y;
        data[offset + 2] = origin.z;

        // Channels from 0 to 255 become 0 to 1 floats for the shader, so 255 gives 1.0.
        data[offset + 3] = Color.red(color) / 255f;
        data[offset + 4] = Color.green(color) / 255f;
        data[offset + 5] = Color.blue(color) / 255f;

        data[offset + 6] = velocity.x;
        data[offset + 7] = velocity.y;
        data[offset + 8] = velocity.z;

        data[offset + 9] = firstTime;
        data[offset + 10] = lifetime;

        // Only this slot's 11 floats are copied into the vertex buffer; the other slots stay as
        // they were.
        vertexBuffer.writeData(data, offset, 11);
    }

    public void unbindAttributes(ParticleRenderState state) {
        FloatVertexBuffer vb = vertexBuffer;
        if (vb != null) {
            vb.disableAttribute(state.getPositionLocation());
            vb.disableAttribute(state.getColorLocation());
            vb.disableAttribute(state.getDirectionLocation());
            vb.disableAttribute(state.getStartTimeLocation());
            vb.disableAttribute(state.getLifetimeLocation());
        }
    }

    /**
     * stride => 44
     * 11个数 11*4 = 44
     *
     * @param state 渲染状态
     */
    public void bindAttributes(ParticleRenderState state) {
        // position 表示顶点属性的起始位置
        vertexBuffer.bindAttribute(0, state.getPositionLocation(), 3, 44);
        // Offsets count floats while the 44-byte stride counts bytes, so color starts 3 floats
        // into each particle.
        vertexBuffer.bindAttribute(3, state.getColorLocation(), 3, 44);
        vertexBuffer.bindAttribute(6, state.getDirectionLocation(), 3, 44);
        vertexBuffer.bindAttribute(9, state.getStartTimeLocation(), 1, 44);
        vertexBuffer.bindAttribute(10, state.getLifetimeLocation(), 1, 44);
    }

    /**
     * Points 0 to aliveCount-1 are all filled, because slots fill from 0 before the first wrap. A
     * full ring simply draws every slot.
     */
    public void draw() {
        // 以顶点数组方式渲染图元
        // 第二个参数 告知数组中哪个顶点被需要
        // 第三个参数 渲染多个顶点数目
        // GL_POINTS 以点方式绘制
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, aliveCount);
    }

    @Override
    public void onObjectCreate() {

    }

    @Override
    public void onObjectUpdate() {

    }

    @Override
    public void onObjectBind() {

    }
}
