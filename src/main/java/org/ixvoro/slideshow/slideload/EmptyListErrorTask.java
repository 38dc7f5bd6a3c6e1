/*
 * Runnable posted when Gson returns a null list; it reports error() to the callback if there is
 * one.
 */
package org.ixvoro.slideshow.slideload;

class EmptyListErrorTask implements Runnable {
    final SlideLoader loader;
    final SlideLoader.SlideCallback callback;

    EmptyListErrorTask(SlideLoader loader, SlideLoader.SlideCallback callback) {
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
