/*
 * On any touch it frees the tips view's bitmap and reports a tips click to the listener if one is
 * set.
 */
package org.ixvoro.slideshow.view;

import android.view.MotionEvent;
import android.view.View;

class SwipeTipsTouchListener implements View.OnTouchListener {

    final SwipeTipsView view ;

    SwipeTipsTouchListener(SwipeTipsView view){
        super();
        this.view = view;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.view.releaseBitmap();
        if(this.view.itemClickListener != null) {
            this.view.itemClickListener.onTipsClicked();
        }

        // Returning false leaves the event unconsumed, so other handling of it still proceeds.
        return false;
    }
}
