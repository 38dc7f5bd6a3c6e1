/*
 * Once a media scan finishes, shares the file through the activity's shareToPackage with the
 * scanned content Uri. It uses the path stored at construction, not the scanner's path argument. A
 * null Uri shares nothing.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ShareScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity activity;

    final String path;

    ShareScanCompletedListener(ShareActivity shareActivity, String path) {
        this.activity = shareActivity;
        this.path = path;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            activity.shareToPackage(this.path, uri);
        }
    }
}
