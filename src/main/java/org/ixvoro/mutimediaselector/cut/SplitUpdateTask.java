/*
 * Delayed step of a handle-drag seek: repositions the split line from the player's current
 * position.
 */
package org.ixvoro.mutimediaselector.cut;

class SplitUpdateTask implements Runnable {
    final SeekUpdateTask seekUpdateTask;

    SplitUpdateTask(SeekUpdateTask seekUpdateTask) {
        this.seekUpdateTask = seekUpdateTask;
    }

    @Override
    public void run() {
        this.seekUpdateTask.cutView.updateSplitPosition();
    }
}
