/*
 * Takes the result of the store data request for OnlineStickerStoreActivity and moves it onto the
 * main looper. Success posts StickerStoreUrlTask with the returned string, and failure posts
 * StickerStoreFailureTask.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.os.Handler;

import org.ixvoro.sys.net.HttpRequest;

class StickerStoreDownloadCallback implements HttpRequest.OnRequestListener {
    final OnlineStickerStoreActivity activity;
    
    StickerStoreDownloadCallback(final OnlineStickerStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String url) {
        // Posting through a main-looper Handler keeps the UI work on the UI thread, whichever
        // thread calls back.
        new Handler(this.activity.getMainLooper()).post(new StickerStoreUrlTask(this, url));
    }

    @Override
    public void onFailure(final Exception e) {
        new Handler(this.activity.getMainLooper()).post(new StickerStoreFailureTask(this));
    }
}
