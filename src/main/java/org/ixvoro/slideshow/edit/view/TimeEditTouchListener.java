/*
 * Returns false for every touch on the time editor, so its normal touch and click handling still
 * runs.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.MotionEvent;
import android.view.View;

class TimeEditTouchListener implements View.OnTouchListener {
    final TimeEditToggleListener owner;

    TimeEditTouchListener(TimeEditToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
