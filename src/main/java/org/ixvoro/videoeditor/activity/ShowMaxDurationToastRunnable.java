/*
 * Shows a short toast built from the max_effect_toast string, with 30 as its one format argument.
 */
package org.ixvoro.videoeditor.activity;

import android.widget.Toast;
import org.ixvoro.cache.ToastCompat;

class ShowMaxDurationToastRunnable implements Runnable {
    final EffectListener owner;

    ShowMaxDurationToastRunnable(EffectListener effectListener) {
        this.owner = effectListener;
    }

    @Override
    public void run() {
        // If the string asks for more than one argument, String.format throws a missing-argument
        // exception.
        ToastCompat.showText(this.owner.activity, String.format(this.owner.activity.getResources().getString(R.string.max_effect_toast), new Object[]{30}), Toast.LENGTH_SHORT);
    }
}
