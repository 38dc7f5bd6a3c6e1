/*
 * Takes the result of the store data request for OnlineBgStoreActivity and moves it onto the main
 * looper. Success posts BgStoreUrlTask with the returned string, and failure posts
 * BgStoreFailureTask.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.os.Handler;

import org.ixvoro.sys.net.HttpRequest;

class BgStoreDownloadCallback implements HttpRequest.OnRequestListener {
    final OnlineBgStoreActivity activity;
    
    BgStoreDownloadCallback(final OnlineBgStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String url) {
        // Posting through a main-looper Handler runs the task on the UI thread, whichever thread
        // delivered the callback.
        new Handler(this.activity.getMainLooper()).post(new BgStoreUrlTask(this, url));
    }

    @Override
    public void onFailure(final Exception e) {
        new Handler(this.activity.getMainLooper()).post(new BgStoreFailureTask(this));
    }
}
