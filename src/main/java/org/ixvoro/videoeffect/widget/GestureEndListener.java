/*
 * Gesture listener with one extra hook, called when a touch ends.
 */
package org.ixvoro.videoeffect.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

interface GestureEndListener extends GestureDetector.OnGestureListener {
    void onTouchUp(MotionEvent motionEvent);
}
