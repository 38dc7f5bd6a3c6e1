/*
 * Starts a drag when run: it sets dragEnabled, vibrates for 50 ms, hides the touched cell and
 * shows the floating drag bitmap at the down point.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class DragStartRunnable implements Runnable {
    final DragGridView owner;

    DragStartRunnable(DragGridView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dragEnabled = true;
        owner.vibrator.vibrate(50);
        owner.touchedView.setVisibility(View.INVISIBLE);
        DragGridView.startDragImage(owner, owner.dragBitmap, owner.downX, owner.downY);
    }
}
