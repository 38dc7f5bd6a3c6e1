/*
 * Pool-thread step of OnlineStickerLoader.displayFromCache: it checks the shared memory cache for
 * the URL and either posts the cached bitmap to the image view or hands itself to a
 * ResourceBitmapTask on the loader's handler thread.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

class CacheLookupTask implements Runnable {
    final String url;
    final Context context;
    final int targetSize;
    final ImageView imageView;
    final OnlineStickerLoader loader;

    CacheLookupTask(OnlineStickerLoader loader, String url, Context context, int targetSize, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.context = context;
        this.targetSize = targetSize;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bm = loader.memoryCache.get(url);
        if (bm != null && !bm.isRecycled()){
            // runs on a pool thread, so the view is updated on the handler's thread
            loader.handler.post(() -> imageView.setImageBitmap(bm));
        }
        else{
            // Drops any recycled bitmap left under this key so it is never shown; removing an
            // absent key changes nothing.
            loader.memoryCache.remove(url);
            loader.handler.post(new ResourceBitmapTask(this));
        }
    }
}
