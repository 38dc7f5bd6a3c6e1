package org.ixvoro.mutimediaselector;

import android.view.View;

/**
 * Posted to the UI thread by VideoCutListener.onCancel to hide the cut view. It does nothing when
 * the activity has no cut view.
 */
class ResetCutViewRunnable implements Runnable {

    private final VideoCutListener cutListener;

    ResetCutViewRunnable(VideoCutListener cutListener) {
        this.cutListener = cutListener;
    }

    @Override
    public void run() {
        if (cutListener.activity.cutView != null) {
            cutListener.activity.cutView.setVisibility(View.GONE);
        }
    }
}
