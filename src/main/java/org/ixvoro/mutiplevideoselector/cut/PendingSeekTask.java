/*
 * Runs on the handler after a seek completes. If seeks were queued in the meantime, it starts only
 * the newest one and discards the rest, and in either case it moves the split marker.
 */
package org.ixvoro.mutiplevideoselector.cut;

import java.util.List;

class PendingSeekTask implements Runnable {
    public void run() {
        if ((owner.owner.view.pendingSeeks != null) && (owner.owner.view.pendingSeeks.size() > 0)) {
            List pendingSeeks = owner.owner.view.pendingSeeks;
            // The last entry wins; for example, a queue of 1000, 1500 and 2200 results in one seek
            // to 2200.
            int targetPosition = ((Integer)pendingSeeks.get(pendingSeeks.size() - 1)).intValue();
            owner.owner.view.pendingSeeks.clear();
            owner.owner.view.seekTo(targetPosition);
            owner.owner.view.updateSplitPosition();
        } else {
            owner.owner.view.updateSplitPosition();
        }
    }

    final SeekCompleteListener owner;

    PendingSeekTask(SeekCompleteListener completeListener) {
        this.owner = completeListener;
    }
}
