/*
 * Runs when playback reaches the end of the cut range; play posts it with a delay of end time
 * minus current position. It shows the cover, stops the position polling, marks the view as at the
 * end, pauses, fills the progress bar and notifies the listener. After 200 ms it posts
 * SeekToStartTask to rewind the player.
 */
package org.ixvoro.mediautils.widget;

import android.view.View;

class PlaybackEndTask implements Runnable {

    final VideoShowView videoView;

    PlaybackEndTask(VideoShowView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        try{
            videoView.coverView.setVisibility(View.VISIBLE);
            videoView.stopPositionPolling();
            videoView.atEnd = true;
            videoView.pauseIfPlaying();
            if (videoView.progressBar != null) {
                // After setCutRange the progress bar's maximum is end minus start, so this fills
                // the bar.
                videoView.progressBar.setProgress(videoView.getEndTime() - videoView.getStartTime());
            }
            if (videoView.listener != null) {
                videoView.listener.onProgressUpdate();
            }

            if (videoView.handler != null) {
                videoView.handler.postDelayed(new SeekToStartTask(this), 200);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
