/*
 * Moves the split marker to the current playback position; SeekPauseTask posts it 50 ms after its
 * seek.
 */
package org.ixvoro.mutiplevideoselector.cut;

class ProgressUpdateTask implements Runnable {
    public void run() {
        owner.view.updateSplitPosition();
    }

    final SeekPauseTask owner;
    ProgressUpdateTask(SeekPauseTask seekPauseTask) {
        owner = seekPauseTask;
    }
}
