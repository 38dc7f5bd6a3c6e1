/*
 * One tick of edge auto-scrolling for a drag grid. Past either bound it schedules the owner's
 * dropRunnable again in 25 ms; between the bounds it cancels it. It then updates the drag target
 * and nudges the dragged row by the chosen speed.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class DragScrollRunnable implements Runnable {
    final DragGridView owner;

    DragScrollRunnable(DragGridView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int speed = 0;
        // Past bottomBound the row's offset from the top shrinks by 80 px; past topBound it grows
        // by 80 px.
        if (owner.moveY > owner.bottomBound) {
            speed = -80;
            owner.handler.postDelayed(owner.dropRunnable, 25);
        } else if (owner.moveY < owner.topBound) {
            speed = 80;
            owner.handler.postDelayed(owner.dropRunnable, 25);
        } else {
            speed = 0;
            owner.handler.removeCallbacks(owner.dropRunnable);
        }
        owner.updateDragTarget(owner.moveX, owner.moveY);
        // The child index is relative to the first visible position. It is null when the row is
        // off screen, and then no scroll is made.
        View view = owner.getChildAt(owner.dragPosition
                - owner.getFirstVisiblePosition());
        if (view != null) {
            owner.smoothScrollToPositionFromTop(owner.dragPosition, view.getTop() + speed);
        }
    }
}
