package org.ixvoro.instatextview.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards press and release to the view only while its selector is enabled, and never consumes
 * the event.
 */
class PressStateTouchListener implements View.OnTouchListener {
    final SelectorImageView view;

    PressStateTouchListener(SelectorImageView selectorImageView) {
        view = selectorImageView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (view.selectorEnabled) {
            // The mask drops the pointer index bits, so a down and an up count for any pointer.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    view.onTouchUp();
                }
            } else {
                view.onTouchDown();
            }
        }
        // Returning false lets the view's own click and long-press handling still run.
        return false;
    }
}
