/*
 * Wraps one OpenGL ES framebuffer object, whose name is generated in the constructor, so a GL
 * context must be current when it is created. attachTexture binds it and attaches a 2D texture as
 * its color target, and release deletes the name.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;
import android.util.Log;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;

public class FrameBuffer implements IGpuNewFilter {
	private int framebuffer;

	public FrameBuffer() {
		int[] fb = new int[1];
		GLES20.glGenFramebuffers(1, fb, 0);
		framebuffer = fb[0];
	}

	public void bind() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
	}

	public void release() {
		GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
	}

	public void attachTexture(int texId) {

		// Binding first is required because glFramebufferTexture2D acts on the currently bound
		// framebuffer, and the framebuffer stays bound after the call returns.
		bind();
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);
		// An incomplete framebuffer is only logged, not thrown, so callers keep going with a
		// target that draws may fail on.
		int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
			Log.e("Test", "CGE::FrameBuffer::bindTexture2D - Frame buffer is not valid!");
		}
	}

	@Override
	public void ignfa() {

	}

	@Override
	public void ignfb() {

	}

	@Override
	public void ignfc() {

	}
}
