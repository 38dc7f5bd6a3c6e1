/*
 * Runnable that pauses playback and sets the video view's blur size from a slider value.
 */
package org.ixvoro.videoeffect.activity;

class BlurTask implements Runnable {
   final VideoShowListener listener;
   final int progress;

   BlurTask(VideoShowListener l, int i) {
       listener=l;
       progress=i;
   }

    @Override
    public void run() {
        if (listener.activity.videoView != null) {
            listener.activity.videoView.pause();
            // A value of 0 is raised to 1, so the smallest size passed on is 1; for example, 0
            // gives 1 and 5 gives 5.
            if (progress == 0) {
                listener.activity.videoView.setBlurSize(1);
            } else {
                listener.activity.videoView.setBlurSize(progress);
            }
        }
    }
}
