/*
 * Asks the PIP bar's remote task to refresh when run.
 */
package org.ixvoro.videoeffect.widget;

class PipRefreshRunnable implements Runnable {
    final PIPBar bar;

    PipRefreshRunnable(PIPBar pipBar) {
        bar = pipBar;
    }

    @Override
    public void run() {
        bar.remoteTask.refresh();
    }
}
