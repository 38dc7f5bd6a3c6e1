/*
 * Posted by StickerStoreDownloadCallback when the store request fails. It shows a short connection
 * warning read from resources and hides the sticker store's loading indicator.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.widget.Toast;

import org.ixvoro.sys.onlinestore.R;

class StickerStoreFailureTask implements Runnable {
    final StickerStoreDownloadCallback owner;
    
    StickerStoreFailureTask(final StickerStoreDownloadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.warning_failed_connectnet), Toast.LENGTH_SHORT).show();
        owner.activity.dismissLoading();
    }
}
