/*
 * Gets gestures from a GestureDetector and hands each to the list view as a plain call, passing
 * the horizontal scroll distance, the fling velocity, or the touch point of a tap or long press.
 */
package org.ixvoro.sys.resource.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches of a WBHorizontalListView into scrolling, flinging, taps and long presses.
 */
class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WBHorizontalListView listView;

    ListGestureListener(WBHorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only distanceX goes on and distanceY is dropped, so the list scrolls along one axis
        // only.
        return listView.onScrollBy(distanceX);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(velocityX);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return listView.onTap(e.getX(), e.getY());
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listView.onLongTap(e.getX(), e.getY());
    }
}
