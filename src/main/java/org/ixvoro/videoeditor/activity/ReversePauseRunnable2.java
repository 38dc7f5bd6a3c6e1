/*
 * Runnable that pauses the reverse preview and parks it at the selected end time, on behalf of the
 * playback progress checker.
 */
package org.ixvoro.videoeditor.activity;

class ReversePauseRunnable2 implements Runnable {
    final VideoReverseActivity.PlaybackProgressChecker host;

    ReversePauseRunnable2(VideoReverseActivity.PlaybackProgressChecker playbackProgressChecker) {
        this.host = playbackProgressChecker;
    }

    @Override
    public void run() {
        // Any exception from the video view is swallowed, so a failed pause or seek leaves
        // playback as it was.
        try {
            this.host.activity.videoView.pause();
            this.host.activity.videoView.seekTo(this.host.activity.endTime);
        } catch (Exception e) {
        }
    }
}
