/*
 * Resets the owning start task's video view to the beginning by seeking to 0. Any exception from
 * the seek is printed and dropped.
 */
package org.ixvoro.videoeffect.widget;

class DelayedSeekRunnable implements Runnable {
    final VideoStartRunnable owner;

    DelayedSeekRunnable(VideoStartRunnable videoStartRunnable) {
        owner = videoStartRunnable;
    }

    @Override
    public void run() {
        try {
            owner.videoView.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
