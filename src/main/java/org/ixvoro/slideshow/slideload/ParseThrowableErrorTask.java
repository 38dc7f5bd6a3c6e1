/*
 * Runnable posted when parsing throws a non-Exception Throwable such as an Error; it calls error()
 * on a non-null callback.
 */
package org.ixvoro.slideshow.slideload;

class ParseThrowableErrorTask implements Runnable {
    final SlideLoader loader;
    final SlideLoader.SlideCallback callback;

    ParseThrowableErrorTask(SlideLoader loader, SlideLoader.SlideCallback callback) {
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
