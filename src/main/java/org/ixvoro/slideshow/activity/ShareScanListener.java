/*
 * Called when the media scanner finishes a file. It posts a ProcModeChecker to the share
 * activity's progress handler, so the follow-up runs on that handler's thread rather than inside
 * the scanner callback.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity activity;

    ShareScanListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.activity.progressHandler.post(new ProcModeChecker(this));
    }
}
