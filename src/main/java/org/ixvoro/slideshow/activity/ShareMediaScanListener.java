/*
 * Media scan callback for the share screen that loads the scanned file's content uri into the
 * thumbnail view with Glide.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.bumptech.glide.Glide;

class ShareMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity activity;
    ShareMediaScanListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            // Scan callbacks can arrive off the UI thread, so the Glide load is moved onto it.
            activity.runOnUiThread(() -> Glide.with(activity)
                    .load(uri)
                    .into(activity.thumbnailView));
        }
    }
}
