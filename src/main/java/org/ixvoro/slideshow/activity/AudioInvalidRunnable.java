/*
 * Runnable that shows a long toast on the home activity asking the user to reselect audio, so it
 * can be posted to the UI thread.
 */
package org.ixvoro.slideshow.activity;

import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

class AudioInvalidRunnable implements Runnable {
    final HomeActivity activity;

    AudioInvalidRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastCompat.showText(activity,
                "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);
    }
}
