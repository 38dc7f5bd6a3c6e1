/*
 * Runnable posted when Gson parsing throws an Exception; it forwards error() to a non-null
 * callback.
 */
package org.ixvoro.slideshow.slideload;

class ParseExceptionErrorTask implements Runnable {
    final SlideLoader loader;
    final SlideLoader.SlideCallback callback;

    ParseExceptionErrorTask(SlideLoader loader, SlideLoader.SlideCallback callback) {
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
