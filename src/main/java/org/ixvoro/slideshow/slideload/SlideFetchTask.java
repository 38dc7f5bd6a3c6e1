/*
 * Runnable that loadAsync submits to the background executor. It runs the blocking loadSlides,
 * which does file I/O and starts the download, off the calling thread.
 */
package org.ixvoro.slideshow.slideload;

import android.content.Context;

class SlideFetchTask implements Runnable {
    final SlideLoader loader;
    final Context context;
    final SlideLoader.SlideCallback callback;
    final boolean forceReload;

    SlideFetchTask(SlideLoader loader, Context context, SlideLoader.SlideCallback callback, boolean forceReload) {
        this.loader = loader;
        this.context = context;
        this.callback = callback;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        // Arguments are passed through unchanged; results reach the callback through main-thread
        // tasks.
        loader.loadSlides(context, callback, forceReload);
    }
}
