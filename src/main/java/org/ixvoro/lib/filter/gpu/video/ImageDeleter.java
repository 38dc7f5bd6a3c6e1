/*
 * A queued GL-thread task that deletes both the video texture and the bitmap texture, if they
 * exist, and sets each id to -1. onDrawFrame then draws nothing until a new texture is made.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.opengl.GLES20;
import android.util.Log;

class ImageDeleter implements Runnable {
    final GPUVideoRenderer renderer;

    ImageDeleter(GPUVideoRenderer renderer) {
        this.renderer = renderer;
    }

    public void run() {
        if (this.renderer.debugLog) {
            Log.i("SlideShow", "---------GPUVideoRenderer deleteImage !!!!");
        }
        if (this.renderer.textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.renderer.textureId}, 0);
            this.renderer.textureId = -1;
        }
        if (this.renderer.secondTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.renderer.secondTextureId}, 0);
            this.renderer.secondTextureId = -1;
        }
    }
}
