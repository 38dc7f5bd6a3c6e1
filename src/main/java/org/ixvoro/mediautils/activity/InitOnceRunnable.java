/*
 * Runnable that, while the activity's cutTouched flag is false, plays the video, calls onReady and
 * then sets the flag, so later runs do nothing.
 */
package org.ixvoro.mediautils.activity;

class InitOnceRunnable implements Runnable {
   final VideoToAudioActivity activity;

   InitOnceRunnable(VideoToAudioActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (!this.activity.cutTouched) {
         this.activity.videoView.play();
         this.activity.onReady();
         this.activity.cutTouched = true;
      }

   }
}
