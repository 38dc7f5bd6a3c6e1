/*
 * Runnable posted when no remote file name is configured and no local JSON file exists; it reports
 * error() to a non-null callback.
 */
package org.ixvoro.slideshow.slideload;

class MissingFileErrorTask implements Runnable {
    final SlideLoader loader;
    final SlideLoader.SlideCallback callback;

    MissingFileErrorTask(SlideLoader loader, SlideLoader.SlideCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.error();
        }
    }
}
