/*
 * Calls replay on the loop listener's video view when run.
 */
package org.ixvoro.videoeffect.widget;

class VideoReplayRunnable implements Runnable {
    final VideoLoopListener owner;

    VideoReplayRunnable(VideoLoopListener videoLoopListener) {
        owner = videoLoopListener;
    }

    @Override
    public void run() {
        owner.videoView.replay();
    }
}
