/*
 * Runnable for the confirm path: hides the activity's cut view, if the view exists, by setting it
 * to GONE.
 */
package org.ixvoro.mutiplevideoselector;

import android.view.View;

class CutViewHideTask implements Runnable {
    final CutEventHandler listener;

    CutViewHideTask(CutEventHandler cutEventHandler) {
        listener = cutEventHandler;
    }

    @Override
    public void run() {
        if (listener.activity.videoCutView!=null)
            listener.activity.videoCutView.setVisibility(View.GONE);
    }
}
