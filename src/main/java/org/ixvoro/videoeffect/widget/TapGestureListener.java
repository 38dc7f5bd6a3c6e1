/*
 * Maps detector gestures to ItemTouchCallback calls, using the holder and position
 * RecyclerTouchListener recorded on ACTION_DOWN. A touch end becomes onItemSelected, a long press
 * becomes onItemLongClicked and a single tap becomes onItemClicked.
 */
package org.ixvoro.videoeffect.widget;

import android.view.MotionEvent;

class TapGestureListener extends NoOpGestureListener {
    final RecyclerTouchListener touchListener;
    final ItemTouchCallback callback;

    TapGestureListener(RecyclerTouchListener recyclerTouchListener, ItemTouchCallback itemTouchCallback) {
        super();
        touchListener = recyclerTouchListener;
        callback = itemTouchCallback;
    }

    @Override
    public void onTouchUp(MotionEvent motionEvent) {
        callback.onItemSelected(touchListener.pressedHolder);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        callback.onItemLongClicked(touchListener.pressedHolder, touchListener.pressedPosition);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // On a tap, onItemSelected has already run from onTouchUp before this click reaches the
        // callback.
        callback.onItemClicked(touchListener.pressedHolder, touchListener.pressedPosition);
        return super.onSingleTapUp(motionEvent);
    }
}
