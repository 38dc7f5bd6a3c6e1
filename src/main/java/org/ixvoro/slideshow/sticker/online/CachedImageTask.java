/*
 * Shows the bitmap cached under a file path in the loader's memory cache in the given ImageView. A
 * missing or recycled entry is evicted, and if the file exists on disk, decoding is handed to a
 * FileBitmapTask posted on the loader's handler.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

class CachedImageTask implements Runnable{
    final OnlineStickerLoader loader;
    final int size;
    final Context context;
    final String path;
    final ImageView imageView;
    CachedImageTask(OnlineStickerLoader loader, String path, Context context, int size, ImageView imageView) {
        this.loader = loader;
        this.path = path;
        this.context = context;
        this.size = size;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.memoryCache.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            loader.memoryCache.remove(path);
            if (new File(path).exists()) {
                loader.handler.post(new FileBitmapTask(this));
            }
        } else {
            imageView.setImageBitmap(bitmap);
        }

    }
}
