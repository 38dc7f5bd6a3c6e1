/*
 * Reports a failed sticker download. It shows a long failure toast, clears the material's files
 * except its icon and JSONInfo.txt, and then closes the activity's download dialog when one
 * exists.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.widget.Toast;

import org.ixvoro.sys.onlinestore.R;

class StickerStoreDownloadFailureTask implements Runnable {
    final OnlineStickerStoreActivity.MaterialDownloadListener download;
    
    StickerStoreDownloadFailureTask(final OnlineStickerStoreActivity.MaterialDownloadListener download) {
        super();
        this.download = download;
    }

    @Override
    public void run() {
        Toast.makeText(this.download.activity, R.string.download_failure, Toast.LENGTH_LONG).show();
        // The listener may carry no material, and then the clearing step is skipped.
        if (this.download.material != null) {
            this.download.material.clearCache();
        }
        if (this.download.activity.downloadDialog != null) {
            this.download.activity.downloadDialog.dismiss();
        }
    }
}
