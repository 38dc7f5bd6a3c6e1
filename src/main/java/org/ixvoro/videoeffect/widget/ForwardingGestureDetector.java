/*
 * GestureDetector that also tells its GestureEndListener when a touch ends, on either ACTION_UP or
 * ACTION_CANCEL.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ForwardingGestureDetector extends GestureDetector {
    private GestureEndListener listener;

    ForwardingGestureDetector(Context context, GestureEndListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The end hook fires before the base detector sees the event, so on a tap onTouchUp
        // arrives before onSingleTapUp.
        if (listener != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            listener.onTouchUp(event);
        }
        return super.onTouchEvent(event);
    }
}
