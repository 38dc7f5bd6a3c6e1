/*
 * Runnable that ResponseCallback posts to the loader's handler so the request error reaches the
 * result listener on that handler's thread; a null listener drops it.
 */
package org.ixvoro.slideshow.sticker.online;

import java.io.IOException;

class FailureNotifier implements Runnable {
    final ResponseCallback owner;
    final IOException error;
    FailureNotifier(ResponseCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onFailure(this.error);
        }
    }
}
