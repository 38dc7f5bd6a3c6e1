/*
 * Resolves the task's url through the context's resources, decodes it at the target size, caches
 * the bitmap under that url and shows it; null or recycled bitmaps leave the view unchanged.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.ixvoro.sys.bitmap.BitmapLoader;

class ResourceBitmapTask implements Runnable{
    final CacheLookupTask task;
    ResourceBitmapTask(CacheLookupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Resources resources = task.context.getResources();
        Bitmap bitmap = BitmapLoader.loadFromResources(resources, task.url, task.targetSize);
        if (bitmap != null && !bitmap.isRecycled()) {
            task.loader.memoryCache.put(task.url, bitmap);
            task.imageView.setImageBitmap(bitmap);
        }
    }
}
