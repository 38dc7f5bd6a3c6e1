/*
 * Runnable that shows or hides the activity's ad close view from a stored flag, using INVISIBLE so
 * the view keeps its space, and skips a null view.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class PanelVisibilityTask implements Runnable {
   final VideoEffectActivity activity;
   final boolean visible;

   PanelVisibilityTask(VideoEffectActivity a, boolean b) {
       activity=a;
       visible=b;
   }

    @Override
    public void run() {
        if (activity.adCloseView != null) {
            activity.adCloseView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
