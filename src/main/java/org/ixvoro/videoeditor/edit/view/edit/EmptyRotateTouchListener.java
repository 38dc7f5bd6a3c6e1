/*
 * Set on the rotate panel; returns false for every touch so the panel's normal touch handling
 * still runs.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class EmptyRotateTouchListener implements View.OnTouchListener {
    final AddRotateViewClickListener rotateOwner;

    EmptyRotateTouchListener(AddRotateViewClickListener rotateOwner) {
        this.rotateOwner = rotateOwner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
