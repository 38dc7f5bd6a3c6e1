/*
 * Handles no touches: returning false leaves each event to the view's own touch handling and any
 * click listener it has.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class EmptyCutTouchListener implements View.OnTouchListener {
    final BaseEditView.CutClickListener cutOwner;

    EmptyCutTouchListener(BaseEditView.CutClickListener cutOwner) {
        this.cutOwner = cutOwner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
