/*
 * Adds two-finger geometry to the base touch handling. After the base class updates its pointer
 * state, the vector from pointer 0 to pointer 1 is recorded for both the previous and the current
 * event, so subclasses can compare them. Static helpers map a pointer's view coordinates to screen
 * coordinates. The edge test uses them to tell whether either finger lies within the system edge
 * slop of the display.
 */
package org.ixvoro.sys.sticker.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoPointerGestureHandler extends TouchHandler {

    /**
     * Scaled edge slop in pixels from ViewConfiguration; a pointer closer than this to any display
     * edge counts as at the edge.
     */
    private final float edgeSlop;

    private float lastPivotX;

    private float lastPivotY;

    /**
     * Vectors from pointer 0 to pointer 1 in the current (new) and previous (old) events, set by
     * updatePointerVectors; e.g. old (100, 0) and new (200, 0) means the fingers moved twice as
     * far apart.
     */
    protected float newVectorX;
    protected float newVectorY;
    protected float oldVectorX;
    protected float oldVectorY;
    /**
     * Inner bounds from the last edge test; every isNearScreenEdge call rewrites them.
     */
    private float maxX;
    private float maxY;

    public TwoPointerGestureHandler(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Offsets the given pointer by the gap between pointer 0's raw and view X, which approximates
     * its screen X; e.g. rawX 300 and getX 100 give an offset of 200, so a pointer at view X 50
     * maps to 250. An index beyond the pointer count yields 0.
     */
    protected static float getAdjustedX(MotionEvent motionEvent, int pointerIndex) {
        float rawRawX = motionEvent.getRawX() - motionEvent.getX();
        return pointerIndex < motionEvent.getPointerCount() ? motionEvent.getX(pointerIndex) + rawRawX : 0.0f;
    }

    protected static float getAdjustedY(MotionEvent motionEvent, int pointerIndex) {
        float rawRawY = motionEvent.getRawY() - motionEvent.getY();
        return pointerIndex < motionEvent.getPointerCount() ? motionEvent.getY(pointerIndex) + rawRawY : 0.0f;
    }

    @Override
    protected void updatePointerVectors(MotionEvent currentMotionEvent) {
        super.updatePointerVectors(currentMotionEvent);

        MotionEvent previousMotionEvent = previousEvent;
        lastPivotX = -1.0f;
        lastPivotY = -1.0f;
        // Both previousEvent and the current event must carry at least two pointers, since index 1
        // is read from each.
        float x0 = previousMotionEvent.getX(0);
        float y0 = previousMotionEvent.getY(0);
        float x1 = previousMotionEvent.getX(1);
        float y1 = previousMotionEvent.getY(1);
        oldVectorX = x1 - x0;
        oldVectorY = y1 - y0;
        x0 = currentMotionEvent.getX(0);
        y0 = currentMotionEvent.getY(0);
        x1 = currentMotionEvent.getX(1);
        y1 = currentMotionEvent.getY(1);
        newVectorX = x1 - x0;
        newVectorY = y1 - y0;
    }

    protected boolean isNearScreenEdge(MotionEvent currentMotionEvent) {
        Resources resource = context.getResources();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        // The allowed region on each axis runs from edgeSlop to size minus edgeSlop; e.g. width
        // 1080 and slop 12 put the right edge at 1068, so rawX 1070 counts as at the edge.
        maxX = (float) displayMetrics.widthPixels - edgeSlop;
        maxY = (float) displayMetrics.heightPixels - edgeSlop;
        float rightEdge = maxX;
        float bottomEdge = maxY;
        float rawX = currentMotionEvent.getRawX();
        float rawY = currentMotionEvent.getRawY();
        // Pointer 1 is mapped to screen coordinates; with a single pointer these are 0, which is
        // below a positive slop and so reads as at the edge.
        float adjustedX = getAdjustedX(currentMotionEvent, 1);
        float adjustedY = getAdjustedY(currentMotionEvent, 1);
        boolean pointer0AtEdge = (rawX < edgeSlop) || (rawY < edgeSlop) || (rawX > rightEdge) || (rawY > bottomEdge);
        boolean pointer1AtEdge;
        if ((adjustedX < edgeSlop) || (adjustedY < edgeSlop) || (adjustedX > rightEdge) || (adjustedY > bottomEdge)) {
            pointer1AtEdge = true;
        } else {
            pointer1AtEdge = false;
        }
        // Taken together, the three checks return true when either pointer is at an edge.
        if (pointer0AtEdge && pointer1AtEdge) {
            return true;
        }
        if (pointer0AtEdge) {
            return true;
        }
        if (pointer1AtEdge) {
            return true;
        }
        return false;
    }
}
