package org.ixvoro.mediautils.activity;

/**
 * Releases the player when one exists, then always calls afterRelease, even with no video view.
 */
class ReleaseRunnable implements Runnable {
   final VideoToAudioActivity.PreviewClickListener owner;

   ReleaseRunnable(VideoToAudioActivity.PreviewClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if (this.owner.activity.videoView != null) {
         this.owner.activity.videoView.release();
      }

      this.owner.activity.afterRelease();
   }
}
