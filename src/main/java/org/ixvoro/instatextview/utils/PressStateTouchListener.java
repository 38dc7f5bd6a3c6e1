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

    public boolean onTouch(View view2, MotionEvent motionEvent) {
        if (view.selectorEnabled) {
            // Masking with 255 drops the pointer index bits, so 0 is a down and 1 is an up for any
            // pointer.
            int i = motionEvent.getAction() & 255;
            if (i != 0) {
                if (i == 1) {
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
