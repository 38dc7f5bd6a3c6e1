/*
 * Runs after a seek completes: replays only the newest position queued while that seek was in
 * flight, discarding the older ones, then moves the split line to the current playback position.
 */
package org.ixvoro.mutimediaselector.cut;

class PendingSeekTask implements Runnable {
    final SeekCompleteListener seekCompleteListener;

    PendingSeekTask(SeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }


    @Override
    public void run() {
        if (this.seekCompleteListener.preparedListener.cutView.pendingSeeks == null || this.seekCompleteListener.preparedListener.cutView.pendingSeeks.size() <= 0) {
            this.seekCompleteListener.preparedListener.cutView.updateSplitPosition();
            return;
        }
        // The queue is cleared before seekPlayback is called because seekPlayback may queue again;
        // for example, queued positions 4000, 4500 and 5200 yield a single seek to 5200.
        int last = this.seekCompleteListener.preparedListener.cutView.pendingSeeks.get(this.seekCompleteListener.preparedListener.cutView.pendingSeeks.size() - 1).intValue();
        this.seekCompleteListener.preparedListener.cutView.pendingSeeks.clear();
        this.seekCompleteListener.preparedListener.cutView.seekPlayback(last);
        this.seekCompleteListener.preparedListener.cutView.updateSplitPosition();
    }
}
