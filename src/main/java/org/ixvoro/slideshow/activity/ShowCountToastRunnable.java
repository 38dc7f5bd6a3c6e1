/*
 * Shows a short toast built from the max-effect string resource.
 */
package org.ixvoro.slideshow.activity;

import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

class ShowCountToastRunnable implements Runnable {
    final SlideShowEffectListener holder;

    ShowCountToastRunnable(SlideShowEffectListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        String msg = holder.activity.getResources().getString(R.string.max_effect_toast);
        // The resource is used as a format string, and 12 fills its placeholder.
        msg = String.format(msg, 12);
        ToastCompat.showText(holder.activity, msg, Toast.LENGTH_SHORT);
    }
}
