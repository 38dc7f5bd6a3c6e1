/*
 * Runs a list of GPU filters as a chain for one frame. Each enabled filter before the last enabled
 * one renders into an offscreen framebuffer, and its texture becomes the next filter's input. The
 * last enabled filter draws into the default framebuffer (id 0). Framebuffers are either one per
 * filter index or, when sharedFramebuffers is set, the first two in turn. The filter list is read
 * under a lock on the list object itself, and a DrawCallback, when set, runs just before the last
 * pass.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.List;

import org.ixvoro.gpu.filter.frame.FramebufferFilter;
import org.ixvoro.lib.filter.gpu.useless.IGpuVideo;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.filter.gpu.father.TextureInput;

public class GPUVideoFilterGroup extends GPUImageFilterGroup implements IGpuVideo {

	public interface DrawCallback {
		public void onBeforeDraw();
	}
	/**
	 * Called from onDraw right before the last pass; null skips the call.
	 */
	DrawCallback beforeDrawListener = null;

	public GPUVideoFilterGroup(List<GPUImageFilter> filters) {
		super(filters);
	}

	@Override
	public void igva() { }

	@Override
	public void igvb() { }

	@Override
	public void igvc() { }

	/**
	 * Pending tasks run before any check, so they still run when the group is not initialized or
	 * has no filters and nothing is drawn.
	 */
	@Override
	public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
		runPendingOnDrawTasks();
		if (isInitialized() && frameBuffers != null && frameBufferTextures != null) {
			// The list is copied to a local and used as the lock. The field is read again inside
			// the block because it may have been replaced or cleared while this thread waited.
			List<GPUImageFilter> lock = this.filters;
			if (lock == null) {
				return;
			}
			// Reset on each frame so the first shared-framebuffer pass writes to frameBuffers[0].
			framebufferToggle = true;
			synchronized (lock) {
				if (this.filters == null) {
					return;
				}
				List<GPUImageFilter> filters = this.filters;
				if (filters.size() == 0) {
					return;
				}
				// Filters after this index are all disabled, and the loop below skips this index,
				// so this filter draws only in the last pass; -1 means no filter is enabled and
				// nothing is drawn.
				int activeFilterIndex = lastEnabledFilterIndex();
				if (debugLog) {
					Log.i("Test",
							"GPUImageView\u9ad8\u6216\u5bbd\u5927\u4e8e\u56fe\u7247\u65f6\u52a0\u6697\u89d2\u7b49\u4f1a\u5bf9\u80cc\u666f\u4ea7\u751f\u5f71\u54cd\uff0c\u4f30\u8ba1\u7531\u4e8e\u5148\u4f7f\u7528cubeBuffer, textureBuffer\u9020\u6210\u7684");
				}
				int previousTexture = textureId;
				// Becomes true once any intermediate pass has drawn, which tells the last pass
				// that its input is a framebuffer texture rather than the caller's.
				boolean isFound = false;
				// every enabled filter except the last active one renders into a framebuffer
				for (int i = 0; i < filters.size() - 1; i++) {
					GPUImageFilter gPUImageFilter = filters.get(i);
					// Example with filters A, B, C, D where only A and C are enabled:
					// activeFilterIndex is 2, so A draws into a framebuffer, B is skipped as
					// disabled, C is skipped here, and the last pass draws C from A's texture.
					if (i != activeFilterIndex && gPUImageFilter != null && gPUImageFilter.isEnabled()) {
						// With one framebuffer per filter, an index past the array ends the whole
						// draw, so nothing reaches the screen this frame.
						if (!sharedFramebuffers && i >= frameBuffers.length) {
							return;
						}
						int frameBuffer;
						if (!sharedFramebuffers) {
							frameBuffer = frameBuffers[i];
							GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
						} else if (frameBuffers.length > 0) {
							// shared framebuffers: framebufferToggle selects which of the first two is used
							if (!framebufferToggle && frameBuffers.length > 1) {
								frameBuffer = frameBuffers[1];
								GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[1]);
							} else {
								frameBuffer = frameBuffers[0];
								GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
							}
						} else {
							// In shared mode with an empty array, no framebuffer is bound here, a
							// FramebufferFilter is given 0, and previousTexture is left unchanged
							// below.
							frameBuffer = 0;
						}
						// Each intermediate filter is given the input rotation and flips before drawing.
						gPUImageFilter.setInputRotation(inputRotation, flipHorizontal, flipVertical);
						GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
						GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
						// Only index 0 draws with the caller's buffers; every later filter uses
						// the group's glCubeBuffer and glTextureFlipBuffer instead.
						if (i == 0) {
							gPUImageFilter.setFromFramebuffer(false);
							if (gPUImageFilter instanceof TextureInput) {
								((TextureInput) gPUImageFilter).setInputTexture(textureId, cubeBuffer, textureBuffer, true);
							}
							if (gPUImageFilter instanceof FramebufferFilter) {
								((FramebufferFilter) gPUImageFilter).drawFrame(frameBuffer, previousTexture, cubeBuffer, textureBuffer);
							} else {
								gPUImageFilter.onDraw(previousTexture, cubeBuffer, textureBuffer);
							}
							isFound = true;
						} else {
							gPUImageFilter.setFromFramebuffer(true);
							isFound = true;
							if (gPUImageFilter instanceof TextureInput) {
								((TextureInput) gPUImageFilter).setInputTexture(textureId, cubeBuffer, textureBuffer, true);
							}
							if (gPUImageFilter instanceof FramebufferFilter) {
								((FramebufferFilter) gPUImageFilter).drawFrame(frameBuffer, previousTexture, glCubeBuffer, glTextureFlipBuffer);
							} else {
								gPUImageFilter.onDraw(previousTexture, glCubeBuffer, glTextureFlipBuffer);
							}
						}
						// Undoes the setInputTexture call made before the draw, in both the index
						// 0 branch and the later branch.
						if (gPUImageFilter instanceof TextureInput) {
							((TextureInput) gPUImageFilter).setInputTexture(-1, cubeBuffer, textureBuffer, false);
						}
						GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
						if (!sharedFramebuffers) {
							// previousTexture now names the texture just written, which the next
							// enabled filter reads.
							previousTexture = frameBufferTextures[i];
						} else if (frameBuffers.length > 0) {
							// Trace with two shared framebuffers: the toggle starts true, so the
							// first pass writes frameBuffers[0] and flips the toggle to false. The
							// second pass writes frameBuffers[1] and flips it back to true. The
							// third writes frameBuffers[0] again. With only one framebuffer, every
							// pass uses index 0.
							if (!framebufferToggle && frameBuffers.length > 1) {
								framebufferToggle = true;
								previousTexture = frameBufferTextures[1];
							} else {
								framebufferToggle = false;
								previousTexture = frameBufferTextures[0];
							}
						}
					}
				}
				// Skipped when no filter is enabled, so beforeDrawListener is not called either.
				if (activeFilterIndex >= 0 && activeFilterIndex < filters.size()) {
					if (beforeDrawListener != null) {
						beforeDrawListener.onBeforeDraw();
					}
					GPUImageFilter gPUImageFilter2 = filters.get(activeFilterIndex);
					if (gPUImageFilter2 != null) {
						gPUImageFilter2.setInputRotation(inputRotation, flipHorizontal, flipVertical);
						// Clears colour and depth with whatever clear colour is current. With a
						// full backgroundColor it then sets that colour and clears again;
						// otherwise the clear colour becomes opaque black, which affects only
						// later clears.
						GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
						if (backgroundColor != null && backgroundColor.length >= 4) {
							GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
							GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
						} else {
							GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
						}
						// No intermediate pass drew, so this filter reads the caller's texture
						// with the caller's buffers, as index 0 does in the loop.
						if (!isFound) {
							gPUImageFilter2.setFromFramebuffer(false);
							if (gPUImageFilter2 instanceof TextureInput) {
								((TextureInput) gPUImageFilter2).setInputTexture(textureId, cubeBuffer, textureBuffer, true);
							}
							if (gPUImageFilter2 instanceof FramebufferFilter) {
								((FramebufferFilter) gPUImageFilter2).drawFrame(0, previousTexture, cubeBuffer, textureBuffer);
							} else {
								gPUImageFilter2.onDraw(previousTexture, cubeBuffer, textureBuffer);
							}
						} else {
							gPUImageFilter2.setFromFramebuffer(true);
							if (gPUImageFilter2 instanceof TextureInput) {
								((TextureInput) gPUImageFilter2).setInputTexture(textureId, cubeBuffer, textureBuffer, true);
							}
							if (gPUImageFilter2 instanceof FramebufferFilter) {
								((FramebufferFilter) gPUImageFilter2).drawFrame(0, previousTexture, glCubeBuffer, glTextureFlipBuffer);
							} else {
								gPUImageFilter2.onDraw(previousTexture, glCubeBuffer, glTextureFlipBuffer);
							}
						}
						if (gPUImageFilter2 instanceof TextureInput) {
							((TextureInput) gPUImageFilter2).setInputTexture(-1, cubeBuffer, textureBuffer, false);
						}
					}
				}
			}
		}
	}

	/**
	 * Scans from the end; returns -1 when the list is null, empty or has no enabled non-null
	 * filter.
	 */
	@Override
	protected int lastEnabledFilterIndex() {
		if (this.filters != null) {
			for (int i = this.filters.size() - 1; i >= 0; i--) {
				GPUImageFilter gPUImageFilter = this.filters.get(i);
				if (gPUImageFilter != null && gPUImageFilter.isEnabled()) {
					return i;
				}
			}
		}
		return -1;
	}
}
