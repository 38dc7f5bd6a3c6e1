/*
 * Decodes an already cached image file on a loader thread and posts the result through the
 * loader's main handler for delivery to the callback.
 */
package org.ixvoro.slideshow.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class DecodeLocalFileTask implements Runnable {

    final AsyncImageLoader loader;
    final String path;
    final AsyncImageLoader.BitmapLoadCallback callback;

    DecodeLocalFileTask(AsyncImageLoader loader, String path,
                        AsyncImageLoader.BitmapLoadCallback callback) {
        this.loader = loader;
        this.path = path;
        this.callback = callback;
    }

    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension; for example, a 1200x800 file decodes to
        // 600x400.
        options.inSampleSize = 2;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        loader.mainHandler.post(new DeliverDecodedBitmap(this, bitmap));
    }


}
