package org.ixvoro.mediautils.activity;

/**
 * Releases the player when one exists, then always shows the format dialog, even with no video
 * view.
 */
class ReleaseRunnable implements Runnable {
   final VideoToAudioActivity.PreviewClickListener owner;

   ReleaseRunnable(VideoToAudioActivity.PreviewClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if (this.owner.activity.videoView != null) {
         this.owner.activity.videoView.releasePlayer();
      }

      this.owner.activity.showFormatDialog();
   }
}
