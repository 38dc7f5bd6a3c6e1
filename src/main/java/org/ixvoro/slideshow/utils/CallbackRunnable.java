/*
 * Runs on the loader's handler to pass the collected bitmap list to the loader's listener, and
 * skips delivery when no listener is set.
 */
package org.ixvoro.slideshow.utils;

import java.util.List;

class CallbackRunnable implements Runnable {

    final BitmapLoadRunnable owner;
    final List bitmaps;

    CallbackRunnable(BitmapLoadRunnable o, List bms) {
        owner = o;
        bitmaps = bms;
    }

    @Override
    public void run() {
        if (owner.loader.listener != null) {
            owner.loader.listener.onLoaded(bitmaps);
        }
    }
}
