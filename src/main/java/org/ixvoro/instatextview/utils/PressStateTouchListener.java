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
            // Masking with 255 drops the pointer index bits, so 0 is a down and 1 is an up for any
            // pointer.
            int action = event.getAction() & 255;
            if (action != 0) {
                if (action == 1) {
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
