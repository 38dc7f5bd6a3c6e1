/*
 * Deferred seek posted when the cut start moves. It carries the new start percent and passes it to
 * the activity's seekToPercent().
 */
package org.ixvoro.mediautils.activity;

class ProgressUpdateRunnable implements Runnable {
    final CutRangeChangeListener owner;
    final int percent;

    ProgressUpdateRunnable(final CutRangeChangeListener owner, final int percent) {
        this.owner = owner;
        this.percent = percent;
    }

    @Override
    public void run() {
        owner.activity.seekToPercent(percent);
    }
}
