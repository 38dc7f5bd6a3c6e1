/*
 * Draw-queue task that replaces a ThreeInputFilter's texture with one loaded from its current
 * bitmap, using -1 to mean no texture; when the bitmap is null or recycled, the old texture is
 * still deleted and the id is left at -1.
 */
package org.ixvoro.videoeffect.pip.filter;

import android.opengl.GLES20;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

class TextureReleaser implements Runnable {
    final ThreeInputFilter filter;

    TextureReleaser(ThreeInputFilter f) {
        filter = f;
    }

    // Deletes the old texture and uploads the current bitmap in its place
    @Override
    public void run() {
        if (filter.textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{filter.textureId}, 0);
            filter.textureId = -1;
        }
        if (filter.textureId == -1 && filter.bitmap != null && !filter.bitmap.isRecycled()) {
            filter.textureId = OpenGlUtils.loadTexture(filter.bitmap, filter.textureId, true);
        }
    }
}
