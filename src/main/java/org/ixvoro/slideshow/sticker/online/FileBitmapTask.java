/*
 * Decodes the task's file at its requested size, stores the bitmap in the loader's memory cache
 * keyed by path and shows it; null or recycled bitmaps are ignored.
 */
package org.ixvoro.slideshow.sticker.online;

import android.graphics.Bitmap;

import org.ixvoro.sys.bitmap.BitmapLoader;

class FileBitmapTask implements Runnable{
    final CachedImageTask task;
    FileBitmapTask(CachedImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapLoader.loadFromFile(task.context, task.path, task.size);
        if (bitmap != null && !bitmap.isRecycled() ) {
            task.loader.memoryCache.put(task.path, bitmap);
            task.imageView.setImageBitmap(bitmap);
        }
    }
}
