/*
 * Dialog dismiss handler that pauses ShareActivity.mediaPlayer if it is playing, then releases it
 * and clears the field; a null player makes this a no-op.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareActivity activity;

    ShareDismissListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        if (this.activity.mediaPlayer != null) {
            try {
                if (this.activity.mediaPlayer.isPlaying()) {
                    this.activity.mediaPlayer.pause();
                }
                this.activity.mediaPlayer.release();
                // The field is cleared only after release succeeds; if pause or release throws,
                // the exception is printed and the field keeps its old reference.
                this.activity.mediaPlayer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
