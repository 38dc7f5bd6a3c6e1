/*
 * Posted on touch down, this pauses the cut view's video if it is playing; it does nothing when no
 * video view or path is set.
 */
package org.ixvoro.mutiplevideoselector.cut;

class PauseTask implements Runnable {
    public void run() {
        if ((owner.view.videoView == null) || (owner.view.videoPath == null)) {
            return;
        }

        try {
            owner.view.pauseIfPlaying();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    final TouchSeekListener owner;
    PauseTask(TouchSeekListener touchSeekListener) {
        this.owner = touchSeekListener;
    }
}
