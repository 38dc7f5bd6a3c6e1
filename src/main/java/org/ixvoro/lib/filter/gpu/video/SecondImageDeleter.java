/*
 * A queued GL-thread task that deletes only the bitmap texture and sets its id to -1. The video
 * texture is kept, so drawing can continue from it when useSecondTexture is off.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.opengl.GLES20;
import android.util.Log;

class SecondImageDeleter implements Runnable {
    final GPUVideoRenderer renderer;

    SecondImageDeleter(GPUVideoRenderer renderer) {
        this.renderer = renderer;
    }

    public void run() {
        if (this.renderer.debugLog) {
            Log.i("SlideShow", "---------GPUVideoRenderer deleteImage2 !!!!");
        }
        if (this.renderer.secondTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.renderer.secondTextureId}, 0);
            this.renderer.secondTextureId = -1;
        }
    }
}
