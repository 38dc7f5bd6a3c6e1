/*
 * Turns raw RecyclerView touches into item taps, long presses and touch ends by feeding them to a
 * ForwardingGestureDetector with a TapGestureListener. That listener reads pressedHolder and
 * pressedPosition. The press target is recorded on ACTION_DOWN, so every later callback of the
 * gesture refers to the item first touched, even if the finger has moved.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    private ForwardingGestureDetector gestureDetector;
    RecyclerView.ViewHolder pressedHolder;
    /**
     * Holds -1 until the first press is recorded.
     */
    int pressedPosition = -1;

    public RecyclerTouchListener(Context context, ItemTouchCallback itemTouchCallback) {
        gestureDetector = new ForwardingGestureDetector(context, new TapGestureListener(this, itemTouchCallback));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView itemView, MotionEvent event) {
        // The mask drops the pointer index bits.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                int position = itemView.getChildAdapterPosition(itemView.findChildViewUnder(event.getX(), event.getY()));
                // moving off the pressed item cancels the gesture
                if (position != pressedPosition) {
                    // The substitute CANCEL makes the detector drop its pending tap and long
                    // press, and it still triggers onTouchUp through the forwarding detector.
                    event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_CANCEL,
                            event.getX(), event.getY(), event.getMetaState());
                }
            }
        } else {
            pressedPosition = itemView.getChildAdapterPosition(itemView.findChildViewUnder(event.getX(), event.getY()));
            pressedHolder = itemView.findViewHolderForAdapterPosition(pressedPosition);
        }
        // A true result from the detector intercepts the stream and keeps the rest of the gesture
        // from the child views.
        return gestureDetector.onTouchEvent(event);
    }
}
