/*
 * Seeks the listener's video view to the stored position when run.
 */
package org.ixvoro.videoeffect.widget;

class SeekPostRunnable implements Runnable {
    final SeekCompleteListener owner;
    final int position;

    SeekPostRunnable(SeekCompleteListener seekCompleteListener, int i) {
        owner = seekCompleteListener;
        position = i;
    }

    @Override
    public void run() {
        owner.videoView.seekTo(position);
    }
}
