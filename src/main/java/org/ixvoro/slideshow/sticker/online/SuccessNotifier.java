/*
 * Runnable that ResponseCallback posts to the loader's handler to deliver the response body to the
 * result listener on that thread, skipping a null listener.
 */
package org.ixvoro.slideshow.sticker.online;

class SuccessNotifier implements Runnable {
    final ResponseCallback owner;
    final String body;

    SuccessNotifier(ResponseCallback owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onSuccess(this.body);
        }
    }
}
