/*
 * Seek bar listener that marks a touch drag on the activity and, while that flag is set, posts a
 * time update for each progress change. Touch start sets the flag and posts a ResetPlayerTask, and
 * touch end clears the flag.
 */
package org.ixvoro.videoeffect.activity;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final VideoEffectActivity activity;

   SeekBarListener(VideoEffectActivity a) {
      activity=a;
   }
   
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made during a drag post updates, so setProgress calls outside a drag, such
        // as those from ProgressUpdateTask, are ignored here.
        if (activity.pendingFlag) {
            activity.uiHandler.post(new UpdateTimeProgressTask(this, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.pendingFlag = true;
        activity.uiHandler.post(new ResetPlayerTask(this));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.pendingFlag = false;
    }
}
