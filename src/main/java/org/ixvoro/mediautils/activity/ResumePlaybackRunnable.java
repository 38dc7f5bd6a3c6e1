/*
 * Posted by PlayButtonListener; when the handler runs it, playback moves to the cut start through
 * seekToCutStart().
 */
package org.ixvoro.mediautils.activity;

class ResumePlaybackRunnable implements Runnable {
    final PlayButtonListener owner;

    ResumePlaybackRunnable(final PlayButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.seekToCutStart();
    }
}
