package org.ixvoro.sys.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Scans the pictures on a worker thread, then hands the result to the callback on the main
 * thread (null when the media store could not be read).
 */
class PhotoScanTask implements Runnable {

    final Context context;
    final MediaLoadOptions options;
    final PhotoLoadCallback callback;
    final Handler handler = new Handler(Looper.getMainLooper());
    LoadResult result;
    boolean scanned = false;

    PhotoScanTask(Context context, MediaLoadOptions options, PhotoLoadCallback callback) {
        this.context = context;
        this.options = options;
        this.callback = callback;
    }

    void start() {
        new Thread(this, "PhotoScan").start();
    }

    @Override
    public void run() {
        // The same Runnable runs twice: first on the worker thread to scan, then, posted to the
        // main looper, to deliver.
        if (!scanned) {
            result = PhotoScanner.scan(context, options);
            scanned = true;
            handler.post(this);
        } else if (callback != null) {
            // With a null callback the scan still runs and its result is dropped.
            callback.onLoaded(result);
        }
    }
}
