/*
 * Runnable that hands a parsed slide list to the callback; SlideLoader posts it to the main-thread
 * executor. A null callback is skipped silently.
 */
package org.ixvoro.slideshow.slideload;

import java.util.ArrayList;

class DeliverListTask implements Runnable {
    final SlideLoader loader;
    final SlideLoader.SlideCallback callback;
    final ArrayList slides;

    DeliverListTask(SlideLoader loader, SlideLoader.SlideCallback callback, ArrayList slides) {
        this.loader = loader;
        this.callback = callback;
        this.slides = slides;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSlidesLoaded(slides);
        }
    }
}
