package org.ixvoro.videoeffect.activity;

import android.view.View;

/**
 * Runnable that hides the activity's play icon and starts playback when the video view exists.
 */
class HideLoadingTask implements Runnable {
   final VideoEffectActivity activity;

   HideLoadingTask(VideoEffectActivity a) {
       activity=a;
   }

    @Override
    public void run() {
        // INVISIBLE keeps the icon's layout space.
        activity.playIcon.setVisibility(View.INVISIBLE);
        if (activity.videoView != null) {
            activity.videoView.play();
        }
    }
}
