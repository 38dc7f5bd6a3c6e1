/*
 * When run, hands one download broadcast to the receiver's observers; the receiver posts it on the
 * main thread one second after onReceive.
 */
package org.ixvoro.slideshow.gifdownload;

import android.content.Intent;

class NotifyRunnable implements Runnable {

    final GifDownloadAdapter.DownloadReceiver receiver;
    final Intent intent;

    NotifyRunnable(GifDownloadAdapter.DownloadReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.observable.notifyObservers(intent);
    }
}
