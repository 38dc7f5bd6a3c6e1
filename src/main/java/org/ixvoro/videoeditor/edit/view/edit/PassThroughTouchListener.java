/*
 * Touch listener that returns false for every event, so its view's normal touch handling and click
 * listeners still run.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {
    final BaseCutView cutView;

    PassThroughTouchListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Do nothing, let the event pass through
        return false;
    }
}
