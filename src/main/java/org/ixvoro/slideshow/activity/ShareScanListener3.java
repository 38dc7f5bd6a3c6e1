/*
 * Media scan callback that hands the scanned file's uri to the share activity's shareUri; a null
 * uri, which the scanner reports on failure, shares nothing.
 */
package org.ixvoro.slideshow.activity;

import android.net.Uri;

class ShareScanListener3 implements android.media.MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity.UriShareClickListener share;

    ShareScanListener3(ShareActivity.UriShareClickListener share) {
        this.share = share;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            share.outer.shareUri(uri);
        }
    }
}
