/*
 * Runs the scanner on a new thread for each loadAsync call and posts the resulting
 * MediaCollection, possibly null, through a Handler made at construction, so the listener runs on
 * the constructing thread's looper. The listener is read only when the result is delivered, so it
 * may be set after loadAsync.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

import android.content.Context;
import android.os.Handler;

import org.ixvoro.mutiplevideoselector.base.Timeable;

public class BackgroundLoader implements Timeable {
    Context context;
    VideoScanner scanner = null;
    private final Handler handler = new Handler();
    ScanListener listener;

    public BackgroundLoader(Context context, VideoScanner scanner) {
        this.context = context;
        this.scanner = scanner;
    }

    //耗时操作
    private void scanAndPost() {
        MediaCollection result = scanner.scan(context);
        handler.post(new PostResultToHandler(this, result));
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void loadAsync() {
        new LoaderThread(this).start();
    }

    static class LoaderThread extends Thread {
        BackgroundLoader loader;

        public LoaderThread(BackgroundLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            loader.scanAndPost();
        }
    }
}
