/*
 * Loads each URI of a UriImageLoader into a bitmap on whatever thread runs it, and keeps only
 * non-null, unrecycled results. It then posts the list through the loader's handler, where
 * CallbackRunnable hands it to the listener.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

class BitmapLoadRunnable implements Runnable {

    final UriImageLoader loader;


    BitmapLoadRunnable(UriImageLoader l) {
        loader = l;
    }

    @Override
    public void run() {
        try {
            if (loader.listener != null) {
                loader.listener.onStart();//开始
            }

            List<Bitmap> bitmaps = new ArrayList<>();
            Bitmap b = null;
            for (Uri uri : loader.uris) {
                b = loader.loadBitmap(uri);
                if (b != null && !b.isRecycled()) {
                    bitmaps.add(b);
                }
            }
            // Delivery is posted to the loader's handler, so onLoaded runs on that handler's
            // thread rather than on the loading one.
            loader.handler.post(new CallbackRunnable(this, bitmaps));
        } catch (Exception e) {
            if (loader.listener != null) {
                loader.listener.onFailed();
            }
        }
    }
}
