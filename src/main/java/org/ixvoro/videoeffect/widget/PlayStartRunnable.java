/*
 * Calls replay on the video view of the completion listener that posted it.
 */
package org.ixvoro.videoeffect.widget;

class PlayStartRunnable implements Runnable {
    final VideoCompletionListener owner;

    PlayStartRunnable(VideoCompletionListener videoCompletionListener) {
        owner = videoCompletionListener;
    }

    @Override
    public void run() {
        owner.videoView.replay();
    }
}
