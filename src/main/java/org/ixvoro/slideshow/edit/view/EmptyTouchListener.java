/*
 * Returns false for every touch, so the view's own touch and click handling still runs.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener {
    final BaseEditView owner;

    EmptyTouchListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
