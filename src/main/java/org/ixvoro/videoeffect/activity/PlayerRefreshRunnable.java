/*
 * Delayed step from FitStateDelayedRunnable that scrolls the activity to its end, reaching the
 * activity through two owner links.
 */
package org.ixvoro.videoeffect.activity;

class PlayerRefreshRunnable implements Runnable {
    final FitStateDelayedRunnable owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.owner.activity.scrollToEnd();
    }

    PlayerRefreshRunnable(FitStateDelayedRunnable fitStateDelayedRunnable) {
        this.owner = fitStateDelayedRunnable;
    }
}
