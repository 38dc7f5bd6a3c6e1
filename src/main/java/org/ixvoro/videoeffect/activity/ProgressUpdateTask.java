/*
 * Runnable that moves the seek bar to a progress value in milliseconds and shows that value as
 * minutes and seconds.
 */
package org.ixvoro.videoeffect.activity;

class ProgressUpdateTask implements Runnable {
   final VideoEffectActivity activity;
   final int progress;

   ProgressUpdateTask(VideoEffectActivity a, int p) {
       activity=a;
       progress=p;
   }
   
    @Override
    public void run() {
        activity.seekBar.setProgress(progress);
        // For example, 125000 gives 2 minutes and 5 seconds, shown as 02:05; minutes do not wrap
        // at 60.
        activity.currentTimeView.setText(String.format("%02d:%02d", progress / 1000 / 60,
                (progress / 1000) % 60));
    }
}
