/*
 * Replaces the owner's textures: deleteTextures runs first, then a new id array sized to the item
 * list is filled in list order, with -1 where the bitmap is null or recycled. Each item gets its
 * texture id and loses its bitmap reference. A null or empty list leaves textureIds as
 * deleteTextures left it.
 */
package org.ixvoro.filter.blend;

import android.graphics.Bitmap;

import java.util.List;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

/**
 * Deletes the owner's textures and uploads the bitmaps of the given items as new OpenGL textures.
 */
class GpuFilterTask implements Runnable {
    final BlendFilter owner;
    final List bitmaps;
    final boolean recycle;

    GpuFilterTask(BlendFilter owner, List bitmaps, boolean recycle) {
        this.owner = owner;
        this.bitmaps = bitmaps;
        this.recycle = recycle;
    }

    @Override
    public void run() {
        owner.deleteTextures();
        if (bitmaps != null && bitmaps.size() > 0) {
            owner.textureIds = new int[bitmaps.size()];
            for (int i = 0; i < bitmaps.size(); i++) {
                ImageItem item = (ImageItem) bitmaps.get(i);
                owner.textureIds[i] = -1;
                Bitmap bitmap = item.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    owner.textureIds[i] = OpenGlUtils.loadTexture(bitmap, -1, recycle);
                    item.textureId = owner.textureIds[i];
                    // With recycle set, the source bitmap is also recycled here after upload.
                    if (recycle) {
                        bitmap.recycle();
                    }
                }
                item.bitmap = null;
            }
        }
    }
}
