/*
 * Gives empty bodies to the gesture callbacks and to onTouchUp; each boolean callback returns
 * false, which reports the event as not consumed.
 */
package org.ixvoro.videoeffect.widget;

import android.view.MotionEvent;

class NoOpGestureListener implements GestureEndListener
{

    public void onShowPress(MotionEvent e) {
    }

    /**
     * Returning false here reports the down event as unhandled.
     */
    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public void onTouchUp(MotionEvent motionEvent) {
    }
}
