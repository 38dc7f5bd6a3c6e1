/*
 * Switches playback of the cut view's video. Pausing shows the play button; resuming starts the
 * progress ticker again and hides the button.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.view.View;

class PlayToggleTask implements Runnable {
    public void run() {
        if ((owner.view.videoView == null) || (owner.view.videoPath == null)) {
            return;
        }

        try {
            if (owner.view.videoView.isPlaying()) {
                owner.view.videoView.pause();
                owner.view.playButton.setVisibility(View.VISIBLE);
            } else {
                int pos = owner.view.videoView.getCurrentPosition();
                // Once the position has reached the cut end, playback restarts from leftTime;
                // otherwise ProgressTicker would pause again at once because the position is
                // already at or past rightTime.
                if ((pos >= owner.view.rightTime) && (owner.view.rightTime - pos < 100)) {
                    owner.view.videoView.seekTo(owner.view.leftTime);
                }

                owner.view.videoView.start();

                owner.view.scheduleProgress();
                owner.view.playButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final PlayClickListener owner;
    PlayToggleTask(PlayClickListener playClickListener) {
        this.owner = playClickListener;
    }
}
