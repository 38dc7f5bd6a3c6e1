/*
 * Deferred seek posted when only the cut end moves. Like ProgressUpdateRunnable, it hands its
 * stored percent to seekToPercent().
 */
package org.ixvoro.mediautils.activity;

class ProgressUpdateRunnable2 implements Runnable {
    final CutRangeChangeListener owner;
    final int percent;

    ProgressUpdateRunnable2(final CutRangeChangeListener owner, final int percent) {
        this.owner = owner;
        this.percent = percent;
    }

    @Override
    public void run() {
        owner.activity.seekToPercent(percent);
    }
}
