/*
 * Runnable for the cancel path: hides the activity's cut view, if the view exists, by setting it
 * to GONE.
 */
package org.ixvoro.mutiplevideoselector;

import android.view.View;

class CutViewDismissTask implements Runnable {
    final CutEventHandler listener;

    CutViewDismissTask( CutEventHandler cutEventHandler) {
        listener = cutEventHandler;
    }

    @Override
    public void run() {
        if (listener.activity.videoCutView!=null)
            listener.activity.videoCutView.setVisibility(View.GONE);
    }
}
