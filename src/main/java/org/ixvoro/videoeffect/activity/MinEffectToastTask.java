/*
 * Runnable that shows a short toast built from the max_effect_toast format string, with the limit
 * 30 filled in to match the check in EffectPanelCallback.onConfirm.
 */
package org.ixvoro.videoeffect.activity;

import android.widget.Toast;
import org.ixvoro.cache.ToastCompat;

class MinEffectToastTask implements Runnable {
   final EffectPanelCallback holder;

   MinEffectToastTask(EffectPanelCallback h) {
       holder=h;
   }

    @Override
    public void run() {
        String s = holder.activity.getResources().getString(R.string.max_effect_toast);
        // 30 is the maximum number of effects
        String warnInfo = String.format(s, 30);
        ToastCompat.showText(holder.activity, warnInfo, Toast.LENGTH_SHORT);
    }
}
