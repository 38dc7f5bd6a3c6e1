package org.ixvoro.videoeffect.remotetask;

/**
 * A download that finished before its dialog was shown: the dialog is told once it is.
 */
class PendingLoadRunnable implements Runnable {
    final RemoteTaskFragment fragment;

    PendingLoadRunnable(RemoteTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The dialog may be gone by the time this runs, and then there is nothing to tell.
        if (fragment.searchTask != null) {
            fragment.searchTask.onFinished();
        }
    }
}
