/*
 * A Runnable that replaces the renderer's SurfaceTexture. It frees the old GL texture and surface,
 * creates a new texture through the renderer, wraps it in a SurfaceTexture whose frame callbacks
 * go to the renderer, and hands it to the listener. Its GLES20 calls need the renderer's GL
 * thread.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;

class SetUpSurfaceTask implements Runnable {
    final GPUVideoRenderer renderer;

    SetUpSurfaceTask(GPUVideoRenderer gPUVideoRenderer) {
        renderer = gPUVideoRenderer;
    }

    public void run() {
        if (renderer.debugLog) {
            Log.i("SlideShow", "---------GPUVideoRenderer setUpSurfaceTexture !!!!");
        }
        // -1 marks that no texture exists yet, so the first run deletes nothing.
        if (! (renderer.textureId == -1)) {
            GLES20.glDeleteTextures(1, new int[]{renderer.textureId}, 0);
        }
        if (renderer.surfaceTexture != null) {
            renderer.surfaceTexture.release();
        }
        // The flag is set before the new texture exists; the listener, when set, is called last
        // with the finished surface.
        renderer.surfaceTextureCreated = true;
        renderer.textureId = renderer.createTexture();
        renderer.surfaceTexture = new SurfaceTexture(renderer.textureId);
        renderer.surfaceTexture.setOnFrameAvailableListener(renderer);
        if (renderer.surfaceTextureListener != null) {
            renderer.surfaceTextureListener.onSurfaceTextureCreated(renderer.surfaceTexture);
        }
    }
}
