/*
 * Binds the framebuffer the caller names and then runs the inherited single-pass draw, so a
 * filter's output lands in a target the caller chooses.
 */
package org.ixvoro.gpu.filter.frame;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * A filter that is told which framebuffer its result belongs in, so that a filter drawing in
 * several passes can use framebuffers of its own and still end in the caller's target.
 */
public class FramebufferFilter extends GPUImageFilter {

    public FramebufferFilter() {
        super();
    }

    public FramebufferFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * Draws textureId into framebuffer (0 is the screen or window surface). The base draws one
     * pass straight into it.
     */
    public void drawFrame(int framebuffer, int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Binding must come first, because onDraw draws into whatever framebuffer is bound at that
        // moment; without this call the output would go to the previous target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        onDraw(textureId, cubeBuffer, textureBuffer);
    }
}
