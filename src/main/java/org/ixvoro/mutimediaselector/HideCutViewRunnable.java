/*
 * Posted to the UI thread by VideoCutListener.onConfirm to hide the cut view. It does nothing when
 * the activity has no cut view.
 */
package org.ixvoro.mutimediaselector;

import android.view.View;

class HideCutViewRunnable implements Runnable {

    private final VideoCutListener cutListener;

    HideCutViewRunnable(VideoCutListener cutListener) {
        this.cutListener = cutListener;
    }

    @Override
    public void run() {
        if (cutListener.activity.cutView != null) {
            cutListener.activity.cutView.setVisibility(View.GONE);
        }
    }
}
