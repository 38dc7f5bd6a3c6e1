/*
 * Media scan callback that passes the scanned file's content URI to ShareActivity.shareUri; a null
 * URI, which the scanner reports when scanning fails, ends silently.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ShareScanListener2 implements MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity activity;

    ShareScanListener2(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            this.activity.shareUri(uri);
        }
    }
}
