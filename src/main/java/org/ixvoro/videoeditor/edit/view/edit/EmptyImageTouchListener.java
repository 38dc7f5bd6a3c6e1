/*
 * Returns false for every touch, so the view's own touch handling still processes each event.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class EmptyImageTouchListener implements View.OnTouchListener {
    final BaseEditView editView;

    EmptyImageTouchListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
