/*
 * Handler-side step of BackgroundLoader: hands the possibly null scan result to whichever listener
 * the loader holds when this runs, or does nothing without one.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

class PostResultToHandler implements Runnable {
    final MediaCollection result;
    final BackgroundLoader loader;

    PostResultToHandler(BackgroundLoader loader, MediaCollection result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        ScanListener listener = loader.listener;
        if (listener != null) {
            listener.onLoaded(result);
        }
    }
}
