/*
 * Runnable posted when parseAndDeliver receives null JSON; it calls error() on the callback if one
 * is set.
 */
package org.ixvoro.slideshow.slideload;

class NullJsonErrorTask implements Runnable {
    final SlideLoader loader;
    final SlideLoader.SlideCallback callback;

    NullJsonErrorTask(SlideLoader loader, SlideLoader.SlideCallback callback) {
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
