/*
 * Pauses playback and seeks straight to the given position without going through seekTo's queue.
 * It records the position as lastSeekPos, so a repeat seekTo to it is skipped, and refreshes the
 * marker 50 ms later.
 */
package org.ixvoro.mutiplevideoselector.cut;

class SeekPauseTask implements Runnable {
    final int position;
    final MV_VideoCutView view;

    SeekPauseTask(MV_VideoCutView videoCutView, int position) {
        view = videoCutView;
        this.position = position;
    }

    public void run() {
        try {
            view.pauseIfPlaying();

            view.lastSeekPos = position;
            view.videoView.seekTo(position);
            view.handler.postDelayed(new ProgressUpdateTask(this), 50L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
