/*
 * Touch listener that returns true for every event, consuming all touches so its view's own touch
 * handling never runs.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class CutViewTouchListener implements View.OnTouchListener {
    final BaseCutView cutView;

    CutViewTouchListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
