/*
 * Decodes a URI into a bitmap on a worker thread and delivers it on the handler's thread through
 * one Runnable that runs twice: the first run decodes and reposts itself, and the second hands the
 * stored result to the listener.
 */
package org.ixvoro.sys.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import org.ixvoro.sys.loader.BitmapLoadListener;

/**
 * Worker step of BitmapLoader.loadBitmap(Context, Uri, int, BitmapLoadListener): decodes, then
 * posts the result to the listener's thread.
 */
class UriLoadTask implements Runnable {

    final Context context;
    final Uri uri;
    final int maxSize;
    final BitmapLoadListener listener;
    final Handler handler;
    Bitmap result;
    /**
     * Tells the two runs apart; result is set before this turns true, and the second run on the
     * handler thread reads it.
     */
    boolean decoded = false;

    UriLoadTask(Context context, Uri uri, int maxSize, BitmapLoadListener listener, Handler handler) {
        this.context = context;
        this.uri = uri;
        this.maxSize = maxSize;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!decoded) {
            result = BitmapLoader.loadBitmap(context, uri, maxSize);
            decoded = true;
            if (listener != null) {
                // Posting this same object makes its next run take the else branch on the
                // handler's thread.
                handler.post(this);
            }
        } else if (listener != null) {
            listener.onBitmapLoaded(result);
        }
    }
}
