package org.ixvoro.sys.sticker.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoPointerGestureHandler extends TouchHandler {

    private final float edgeSlop;

    private float lastPivotX;

    private float lastPivotY;

    protected float newVectorX;
    protected float newVectorY;
    protected float oldVectorX;
    protected float oldVectorY;
    private float maxX;
    private float maxY;

    public TwoPointerGestureHandler(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Shifts a pointer's view-local X by the offset between the event's local and raw X, so
     * pointer 1 is comparable with getRawX(); returns 0 when the event has no such pointer.
     */
    protected static float getAdjustedX(MotionEvent motionEvent, int pointerIndex) {
        float rawRawX = motionEvent.getRawX() - motionEvent.getX();
        return pointerIndex < motionEvent.getPointerCount() ? motionEvent.getX(pointerIndex) + rawRawX : 0.0f;
    }

    /**
     * Same as getAdjustedX for Y; returns 0 when the pointer index is past getPointerCount().
     */
    protected static float getAdjustedY(MotionEvent motionEvent, int pointerIndex) {
        float rawRawY = motionEvent.getRawY() - motionEvent.getY();
        return pointerIndex < motionEvent.getPointerCount() ? motionEvent.getY(pointerIndex) + rawRawY : 0.0f;
    }

    /**
     * Requires both the previous and the current event to hold at least two pointers, since index
     * 1 is read from each.
     */
    @Override
    protected void updatePointerVectors(MotionEvent currentMotionEvent) {
        super.updatePointerVectors(currentMotionEvent);

        MotionEvent previousMotionEvent = previousEvent;
        // The pivot is reset to -1 on every update.
        lastPivotX = -1.0f;
        lastPivotY = -1.0f;
        float f = previousMotionEvent.getX(0);
        float f2 = previousMotionEvent.getY(0);
        float f3 = previousMotionEvent.getX(1);
        float f4 = previousMotionEvent.getY(1);
        // Old and new vectors run from pointer 0 to pointer 1, so subclasses can compare them for
        // rotation or scale.
        oldVectorX = f3 - f;
        oldVectorY = f4 - f2;
        f = currentMotionEvent.getX(0);
        f2 = currentMotionEvent.getY(0);
        f3 = currentMotionEvent.getX(1);
        f4 = currentMotionEvent.getY(1);
        newVectorX = f3 - f;
        newVectorY = f4 - f2;
    }

    /**
     * True when pointer 0 or pointer 1 lies within edgeSlop of any screen side; the screen bounds
     * are re-read each call so a rotation is picked up.
     */
    protected boolean isNearScreenEdge(MotionEvent currentMotionEvent) {
        Resources resource = context.getResources();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        maxX = (float) displayMetrics.widthPixels - edgeSlop;
        maxY = (float) displayMetrics.heightPixels - edgeSlop;
        float f = maxX;
        float f2 = maxY;
        float rawX = currentMotionEvent.getRawX();
        float rawY = currentMotionEvent.getRawY();
        float adjustedX = getAdjustedX(currentMotionEvent, 1);
        float adjustedY = getAdjustedY(currentMotionEvent, 1);
        // Pointer 0 uses raw coordinates directly; pointer 1 uses the adjusted value.
        boolean z = (rawX < edgeSlop) || (rawY < edgeSlop) || (rawX > f) || (rawY > f2);
        boolean z2;
        if ((adjustedX < edgeSlop) || (adjustedY < edgeSlop) || (adjustedX > f) || (adjustedY > f2)) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (z && z2) {
            return true;
        }
        if (z) {
            return true;
        }
        if (z2) {
            return true;
        }
        return false;
    }
}
