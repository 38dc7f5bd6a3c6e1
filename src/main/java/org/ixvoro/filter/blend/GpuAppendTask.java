/*
 * Extends the owner's texture id array with textures for extra ImageItems, keeping the existing
 * ids in front. Each new slot starts at -1 and takes the id from OpenGlUtils.loadTexture when the
 * item's bitmap is live; every item's bitmap reference is cleared afterwards. It makes OpenGL
 * calls, so it must run on the thread holding the owner's GL context.
 */
package org.ixvoro.filter.blend;

import android.graphics.Bitmap;

import java.util.List;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

/**
 * Uploads the bitmaps of the given items as OpenGL textures and appends them to the owner's textures.
 */
class GpuAppendTask implements Runnable {
    final BlendFilter owner;
    final List bitmaps;
    final boolean recycle;

    GpuAppendTask(BlendFilter owner, List bitmaps, boolean recycle) {
        this.owner = owner;
        this.bitmaps = bitmaps;
        this.recycle = recycle;
    }

    @Override
    public void run() {
        if (bitmaps != null && bitmaps.size() > 0) {
            int length = owner.textureIds.length;
            // E.g. 3 existing ids and 2 items give a 5-slot array with the new textures at 3 and
            // 4.
            int[] textureIds = new int[length + bitmaps.size()];
            for (int i = 0; i < length; i++) {
                textureIds[i] = owner.textureIds[i];
            }
            owner.textureIds = textureIds;
            for (int i = 0; i < bitmaps.size(); i++) {
                ImageItem item = (ImageItem) bitmaps.get(i);
                // new textures go after the existing ones
                int index = length + i;
                owner.textureIds[index] = -1;
                Bitmap bitmap = item.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    owner.textureIds[index] = OpenGlUtils.loadTexture(bitmap, -1, recycle);
                    item.textureId = owner.textureIds[index];
                }
                item.bitmap = null;
            }
        }
    }
}
