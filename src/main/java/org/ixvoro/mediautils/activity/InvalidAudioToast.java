/*
 * Shows the invalid-audio toast for MusicSelectActivity, as a Runnable that can be passed to
 * runOnUiThread.
 */
package org.ixvoro.mediautils.activity;

import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

class InvalidAudioToast implements Runnable {
    final MusicSelectActivity activity;

    InvalidAudioToast(MusicSelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ToastCompat.showText(activity, "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);
    }

}
