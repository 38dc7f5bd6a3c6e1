package org.ixvoro.lib.filter.gpu.video;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;

/**
 * Recreates the external texture on the GL thread, deleting any earlier one first so its id is not
 * leaked.
 */
class SetUpSurfaceTask implements Runnable {
    final GPUVideoRenderer renderer;

    SetUpSurfaceTask(GPUVideoRenderer gPUVideoRenderer) {
        renderer = gPUVideoRenderer;
    }

    public void run() {
        if (renderer.logEnabled) {
            Log.i("SlideShow", "---------GPUVideoRenderer setUpSurfaceTexture !!!!");
        }
        // Minus one marks that no texture exists yet.
        if (! (renderer.surfaceTextureId == -1)) {
            GLES20.glDeleteTextures(1, new int[]{renderer.surfaceTextureId}, 0);
        }
        renderer.surfaceTextureCreated = true;
        renderer.surfaceTextureId = renderer.createTextureId();
        renderer.surfaceTexture = new SurfaceTexture(renderer.surfaceTextureId);
        // The renderer receives new-frame callbacks from the texture.
        renderer.surfaceTexture.setOnFrameAvailableListener(renderer);
        if (renderer.surfaceTextureListener != null) {
            renderer.surfaceTextureListener.onSurfaceTextureCreated(renderer.surfaceTexture);
        }
    }
}
