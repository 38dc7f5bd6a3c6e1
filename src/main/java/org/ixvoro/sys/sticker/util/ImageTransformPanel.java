package org.ixvoro.sys.sticker.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.ixvoro.sys.sticker.base.StickerEntry;

/**
 * Selection frame of the active sticker: a frame along its corners, a delete handle at its top
 * left corner (the "panel") and a scale/rotate handle at its bottom right corner. Touches drag
 * the sticker, or scale and turn it about its centre when they start on the handle. Locked
 * stickers don't move.
 */
public class ImageTransformPanel {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    /**
     * Whether the frame is shown; touches move the active sticker only while it is.
     */
    public boolean selected;

    private final Context context;
    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickerEntry activeSticker;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    public ImageTransformPanel(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 14 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
        markPaint.setColor(Color.DKGRAY);
        markPaint.setStrokeWidth(2 * density);
    }

    public Context getContext() {
        return context;
    }

    public StickerEntry getActiveSticker() {
        return activeSticker;
    }

    public void setActiveSticker(StickerEntry sticker) {
        activeSticker = sticker;
        // Resetting the mode keeps a gesture begun on the previous sticker from moving this one.
        mode = MODE_NONE;
    }

    private boolean near(float px, float py, float cx, float cy) {
        float dx = px - cx;
        float dy = py - cy;
        // The squared distance is compared with 2·r², so the hit circle has radius r·√2. At
        // density 2 the handle radius is 28px and a touch within about 39.6px hits it.
        return dx * dx + dy * dy <= handleRadius * handleRadius * 2;
    }

    private boolean frameShown() {
        return selected && activeSticker != null && activeSticker.visible;
    }

    /**
     * On the delete handle of a shown frame.
     */
    public boolean isOnPanel(int x, int y) {
        if (!frameShown()) {
            return false;
        }
        // The corners are four x,y pairs in drawing order: c[0],c[1] is the top left and c[4],c[5]
        // the bottom right.
        float[] c = activeSticker.getCorners();
        return near(x, y, c[0], c[1]);
    }

    /**
     * On the scale/rotate handle of a shown frame.
     */
    public boolean isOnMoveHandle(int x, int y) {
        if (!frameShown()) {
            return false;
        }
        float[] c = activeSticker.getCorners();
        return near(x, y, c[4], c[5]);
    }

    /**
     * True when the event went to the active sticker.
     */
    public boolean handleTouch(MotionEvent event) {
        if (activeSticker == null) {
            mode = MODE_NONE;
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // The delete handle is tested first, so a touch on it neither scales nor drags.
                // handleTouch itself never deletes.
                if (isOnPanel((int) x, (int) y)) {
                    mode = MODE_NONE;
                } else if (isOnMoveHandle((int) x, (int) y)) {
                    mode = MODE_SCALE_ROTATE;
                } else if (activeSticker.contains(x, y)) {
                    mode = MODE_DRAG;
                } else {
                    mode = MODE_NONE;
                }
                // DOWN is consumed even outside the sticker, so the rest of the gesture still
                // comes here and does nothing in MODE_NONE.
                return true;
            case MotionEvent.ACTION_MOVE:
                // While locked, moves are consumed but not applied, and lastX and lastY are not
                // updated.
                if (activeSticker.getSticker().isLocked()) {
                    return true;
                }
                if (mode == MODE_DRAG) {
                    Matrix move = new Matrix();
                    move.postTranslate(x - lastX, y - lastY);
                    activeSticker.applyMatrix(move);
                } else if (mode == MODE_SCALE_ROTATE) {
                    scaleAndRotate(x, y);
                }
                // Each move applies only the change since the previous event, so the last point
                // must be stored after every applied step.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Scales by the change of the handle's distance from the centre and turns by the change of
     * its direction.
     */
    private void scaleAndRotate(float x, float y) {
        float[] c = activeSticker.getCorners();
        // The centre is the midpoint of the diagonal from the top left to the bottom right corner.
        float cx = (c[0] + c[4]) / 2;
        float cy = (c[1] + c[5]) / 2;
        double oldLength = Math.hypot(lastX - cx, lastY - cy);
        double newLength = Math.hypot(x - cx, y - cy);
        // Touches within 1px of the centre are skipped, since the length ratio and the angle
        // become unstable there.
        if (oldLength < 1 || newLength < 1) {
            return;
        }
        // A handle moving from 100px to 150px from the centre gives a scale of 1.5.
        float scale = (float) (newLength / oldLength);
        // Across the negative x axis the difference can jump by about 360 degrees, which turns the
        // sticker to the same place.
        float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
        Matrix change = new Matrix();
        // The pivot is offset by the sticker's x and y. applyMatrix works in coordinates taken
        // relative to them, not in the screen coordinates of getCorners.
        change.postScale(scale, scale, cx - activeSticker.x, cy - activeSticker.y);
        change.postRotate(degrees, cx - activeSticker.x, cy - activeSticker.y);
        activeSticker.applyMatrix(change);
    }

    /**
     * Draws the frame and the two handles of the active sticker while selected.
     */
    public void draw(Canvas canvas) {
        if (!frameShown()) {
            return;
        }
        float[] c = activeSticker.getCorners();
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], framePaint);
        }
        float r = handleRadius;
        canvas.drawCircle(c[0], c[1], r, handlePaint);
        // Two diagonals, each reaching half the radius from the centre, draw an X on the delete
        // handle.
        canvas.drawLine(c[0] - r / 2, c[1] - r / 2, c[0] + r / 2, c[1] + r / 2, markPaint);
        canvas.drawLine(c[0] - r / 2, c[1] + r / 2, c[0] + r / 2, c[1] - r / 2, markPaint);
        canvas.drawCircle(c[4], c[5], r, handlePaint);
        // The scale handle gets a dot a third of the handle's radius.
        canvas.drawCircle(c[4], c[5], r / 3, markPaint);
    }
}
