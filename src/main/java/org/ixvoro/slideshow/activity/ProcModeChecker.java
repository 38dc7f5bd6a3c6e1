/*
 * Runs on the share activity's progress handler after a media scan completes, and reads the
 * procMode of convertParam only when convertParam is set.
 */
package org.ixvoro.slideshow.activity;

class ProcModeChecker implements Runnable {
    final ShareScanListener owner;

    ProcModeChecker(ShareScanListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.convertParam != null) {
            int i = this.owner.activity.convertParam.procMode;
        }
    }
}
