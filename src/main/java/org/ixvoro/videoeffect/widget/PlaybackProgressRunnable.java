/*
 * Runs one progress tick for VideoShowView2 playback, with times in milliseconds. A released view
 * is skipped. A playing view either loops back near the range end or reports its offset from
 * startTime to both listeners and the view. A view that is not playing is handed to onNotPlaying.
 */
package org.ixvoro.videoeffect.widget;

class PlaybackProgressRunnable implements Runnable {
    final VideoShowView2 videoView;

    PlaybackProgressRunnable(VideoShowView2 videoShowView2) {
        videoView = videoShowView2;
    }

    @Override
    public void run() {
        try {
            if (videoView.released) {
                return;
            }
            if (videoView.isPlaying()) {
                videoView.checkPlayback();
                int time = videoView.player.getCurrentPosition();
                // Example: with startTime 2000 and endTime 6000, position 5950 gives 6050 > 6000
                // and replays, while position 3000 reports 1000. A range of 100 ms or less goes to
                // onRangeTooShort instead.
                if (videoView.endTime - videoView.startTime > 100) {
                    // close to the end of the range: start over
                    if (time + 100 > videoView.endTime) {
                        videoView.replay();
                    } else {
                        if (videoView.playbackListener != null) {
                            videoView.playbackListener.onProgressUpdate(time - videoView.startTime);
                        }
                        if (videoView.progressListener != null) {
                            videoView.progressListener.onProgressChanged(time - videoView.startTime);
                        }
                        videoView.updateProgress();
                        videoView.notifyProgress(time - videoView.startTime);
                    }
                } else {
                    videoView.onRangeTooShort();
                }
            } else {
                videoView.onNotPlaying();
            }
        } catch (Exception e) {
            // Only this failure path reposts progressRunnable here, 10 ms later, so a tick that
            // throws still schedules another try.
            videoView.handler.postDelayed(videoView.progressRunnable, 10);
            e.printStackTrace();
        }
    }
}
