/*
 * Wraps a long toast telling the user that the selected audio is invalid and must be reselected,
 * so it can be posted to a handler and shown later.
 */
package org.ixvoro.mediautils.activity;

import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

class InvalidAudioRunnable implements Runnable {
    final AudioEditorActivity activity;

    InvalidAudioRunnable(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastCompat.showText(activity, "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);
    }
}
