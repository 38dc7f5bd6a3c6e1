/*
 * Toggles playback. A playing video is paused and the play icon shown. Otherwise playback starts
 * and the progress tick is scheduled, with a rewind to the selection start first when the position
 * is at or near the selection end.
 */
package org.ixvoro.mutimediaselector.cut;

import android.view.View;

class PlayToggleTask implements Runnable {
    final PlayClickListener playClickListener;

    PlayToggleTask(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }


    @Override
    public void run() {
        if (playClickListener.cutView.videoView != null && playClickListener.cutView.videoPath != null) {
            try {
                if (playClickListener.cutView.videoView.isPlaying()) {
                    playClickListener.cutView.videoView.pause();
                    playClickListener.cutView.videoPlayIcon.setVisibility(View.VISIBLE);
                    return;
                }
                int position = playClickListener.cutView.videoView.getCurrentPosition();
                // Being within 100 ms of the end counts as finished; for example, end 10000 and
                // position 9950 rewinds to selectionStart.
                if (position >= playClickListener.cutView.selectionEnd || playClickListener.cutView.selectionEnd - position < 100) {
                    playClickListener.cutView.videoView.seekTo(playClickListener.cutView.selectionStart);
                }
                playClickListener.cutView.videoView.start();
                // Starts the 300 ms progress ticks that stop playback at selectionEnd.
                playClickListener.cutView.scheduleProgress();
                playClickListener.cutView.videoPlayIcon.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
