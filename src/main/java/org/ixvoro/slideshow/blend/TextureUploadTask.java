/*
 * Queued by BlendFilter.uploadBitmap and run inside onDraw. It deletes the filter's current second
 * texture, then loads the bitmap as a new texture and stores its handle for binding.
 */
package org.ixvoro.slideshow.blend;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

class TextureUploadTask implements Runnable {

    final BlendFilter filter;

    final Bitmap bitmap;

    TextureUploadTask(BlendFilter filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        GLES20.glDeleteTextures(1, new int[]{filter.texture2Handle}, 0);
        filter.texture2Handle = OpenGlUtils.loadTexture(bitmap, -1);
    }
}
