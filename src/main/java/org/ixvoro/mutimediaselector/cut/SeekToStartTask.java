/*
 * Runnable that pauses the cut view's video and moves playback to the view's selectionEnd
 * position. Any exception from either call is swallowed, so running it never throws.
 */
package org.ixvoro.mutimediaselector.cut;

import org.ixvoro.mutimediaselector.cut.VI_VideoCutView.ProgressTickTask;

class SeekToStartTask implements Runnable {
    final ProgressTickTask task;

    SeekToStartTask(ProgressTickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.cutView.videoView.pause();
            task.cutView.videoView.seekTo(task.cutView.selectionEnd);
        } catch (Exception e) {
        }
    }
}
