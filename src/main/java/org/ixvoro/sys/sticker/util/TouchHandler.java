package org.ixvoro.sys.sticker.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the sticker gesture handlers: keeps a copy of the previous and the current touch event
 * so subclasses can compare them.
 */
public abstract class TouchHandler {

    protected final Context context;

    protected MotionEvent previousEvent;

    protected MotionEvent currentEvent;

    public TouchHandler(Context context) {
        this.context = context;
    }

    /**
     * The last current event becomes the previous one and a copy of the given event the current
     * one; the first call sets both to the given event.
     */
    protected void updatePointerVectors(MotionEvent currentMotionEvent) {
        // Only the old previous copy is recycled; the current copy moves to previousEvent and
        // stays in use. The identity check keeps an event held by both fields from being recycled.
        if (previousEvent != null && previousEvent != currentEvent) {
            previousEvent.recycle();
        }
        previousEvent = currentEvent != null ? currentEvent : MotionEvent.obtain(currentMotionEvent);
        currentEvent = MotionEvent.obtain(currentMotionEvent);
    }
}
