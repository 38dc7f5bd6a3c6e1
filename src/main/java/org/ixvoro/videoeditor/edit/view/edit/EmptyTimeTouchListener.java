/*
 * Returns false for every touch, leaving each event to the view's own touch handling and any click
 * listener it has.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class EmptyTimeTouchListener implements View.OnTouchListener {
    final BaseEditView.TimeClickListener timeOwner;

    EmptyTimeTouchListener(BaseEditView.TimeClickListener timeOwner) {
        this.timeOwner = timeOwner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
