/*
 * Starts playback of the video view in a fixed order: show the display view, prepare, set
 * playStarted, start playback and notify the listener. It then posts a seek to 0 that runs 200 ms
 * later.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class VideoStartRunnable implements Runnable {
    final VideoShowView2 videoView;

    VideoStartRunnable(VideoShowView2 videoShowView2) {
        videoView = videoShowView2;
    }

    @Override
    public void run() {
        // An exception at any step is printed and the remaining steps are skipped, so playStarted
        // may already be true without playback running.
        try {
            videoView.displayView.setVisibility(View.VISIBLE);
            videoView.prepareStart();
            videoView.playStarted = true;
            videoView.startPlayback();
            if (videoView.playbackListener != null) {
                videoView.playbackListener.onVideoStarted();
            }
            if (videoView.handler != null) {
                videoView.handler.postDelayed(new DelayedSeekRunnable(this), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
