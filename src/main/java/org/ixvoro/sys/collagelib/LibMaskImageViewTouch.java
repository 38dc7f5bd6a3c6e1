/*
 * Keeps a bitmap plus a placement and turns it into a Matrix in computeMatrix each time the cell
 * is drawn. The placement is a scale, offsets as fractions of the cell, the photo's own angle, a
 * collage-wide angle and mirror flags. drawTo builds the clip from the mask path or the full
 * rectangle, optionally rounds it and drops a shadow, then draws the photo through it and through
 * the mask bitmap if one is set. onDraw calls drawTo with the view size and adds the border.
 * onTouchEvent feeds two gesture detectors and its own drag code, which change the placement and
 * invalidate.
 */
package org.ixvoro.sys.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * One photo cell of a collage: shows its bitmap cropped to fill the cell, clipped to the cell's
 * mask path, and lets the user move and pinch the photo inside it. Taps, long presses and the
 * release of a finger are reported with the cell's index. The same drawing is used for the saved
 * picture: {@link #drawTo} paints the cell at any size, keeping the user's placement relative to
 * the cell.
 */
public class LibMaskImageViewTouch extends View {

    /**
     * Gets this cell's index on a single tap and on every final finger lift; for a tap, onTap
     * comes first, then onTouchUp.
     */
    public interface OnImageTouchListener {
        void onTap(int index);

        void onTouchUp(int index);
    }

    /**
     * Gets the index when GestureDetector sees a long press.
     */
    public interface OnImageLongPressListener {
        void onLongPress(int index);
    }

    /**
     * Position of the cell in the collage, set by the owner and passed unchanged to the listeners.
     */
    private int index;
    private Bitmap bitmap;
    /**
     * onDraw uses this path in view coordinates, while drawTo takes its own path, so a saved copy
     * can pass one scaled to another size.
     */
    private Path maskPath;
    /**
     * Stretched over the whole drawing area in drawTo, whatever its own size.
     */
    private Bitmap maskBitmap;
    /**
     * In pixels; 0 leaves the clip corners sharp.
     */
    private int cornerRadius = 0;
    private boolean drawRectangle = false;
    private int lineColor = Color.WHITE;
    private boolean shadow = false;
    /**
     * Blur radius of the shadow, which is drawn only when shadow is set and this is above 0.
     */
    private int shadowValue = 0;

    // user placement, relative to the cell: scale, offset as a fraction of the cell size, angle
    private float userScale = 1.0f;
    private float offsetX = 0f;
    private float offsetY = 0f;
    /**
     * rotation is the photo's own angle and changes with rotateBy; layoutRotation is added on top
     * and resetPlacement leaves it as it is.
     */
    private float rotation = 0f;
    private float layoutRotation = 0f;
    private boolean mirrorX = false;
    private boolean mirrorY = false;

    /**
     * Filtering smooths the bitmap when the matrix scales or turns it.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only its colour is set here; drawTo gives it the shadow layer each time.
     */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnImageTouchListener touchListener;
    private OnImageLongPressListener longPressListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Previous pointer position, used to turn each move event into a drag delta.
     */
    private float lastX, lastY;

    public LibMaskImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public LibMaskImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        shadowPaint.setColor(Color.WHITE);
        // The view draws into a software layer, so the setShadowLayer shadow under the filled path
        // is rendered, which hardware rendering supports only on newer platform levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets GestureDetector follow the gesture; otherwise
                // single taps and long presses would not be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onTap(index);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onLongPress(index);
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step multiplies the scale and clamps it to 0.5..5; for example 4
                // times a factor of 1.5 gives 6, which is stored as 5.
                userScale = Math.max(0.5f, Math.min(5f, userScale * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setOnImageTouchListener(OnImageTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnImageLongPressListener(OnImageLongPressListener listener) {
        this.longPressListener = listener;
    }

    /**
     * A new photo starts centred and unscaled.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetPlacement();
        invalidate();
    }

    /**
     * Swaps in a processed copy (a filtered one) and keeps the user's placement.
     */
    public void replaceBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void resetPlacement() {
        userScale = 1.0f;
        offsetX = 0f;
        offsetY = 0f;
        rotation = 0f;
        mirrorX = false;
        mirrorY = false;
    }

    /** Path of the cell in this view's own coordinates; null fills the whole view. */
    public void setMaskPath(Path path) {
        this.maskPath = path;
        invalidate();
    }

    public Path getMaskPath() {
        return maskPath;
    }

    /** Shape image of the cell; only its opaque pixels show the photo. */
    public void setMaskBitmap(Bitmap mask) {
        this.maskBitmap = mask;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setShadow(boolean shadow, int value) {
        this.shadow = shadow;
        this.shadowValue = value;
        invalidate();
    }

    public void setDrowRectangle(boolean draw) {
        this.drawRectangle = draw;
        invalidate();
    }

    public Boolean getDrowRectangle() {
        return drawRectangle;
    }

    public void setDrawLineMode(int color) {
        this.lineColor = color;
        invalidate();
    }

    /** Turns the photo by degrees on top of its current angle. */
    public void rotateBy(float degrees) {
        // Java's remainder keeps the sign, so 350 plus 20 becomes 10, while -30 stays -30; both
        // work the same in computeMatrix's trigonometry.
        rotation = (rotation + degrees) % 360f;
        invalidate();
    }

    /** Angle given to every cell of the collage at once, on top of the photo's own angle. */
    public void setLayoutRotation(float degrees) {
        layoutRotation = degrees;
        invalidate();
    }

    public void mirror(boolean horizontal) {
        if (horizontal) {
            mirrorX = !mirrorX;
        } else {
            mirrorY = !mirrorY;
        }
        invalidate();
    }

    /**
     * The bitmap is first scaled to cover the cell at its angle and centred, then the user's
     * scale, angle, mirror and offset are applied around the cell centre.
     */
    public Matrix computeMatrix(int width, int height) {
        Matrix matrix = new Matrix();
        // Returns the identity matrix when there is nothing to draw or no size.
        if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return matrix;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        // the cover scale is taken from the turned picture's bounds, so a quarter turn still fills
        double angle = Math.toRadians(rotation + layoutRotation);
        float cos = (float) Math.abs(Math.cos(angle));
        float sin = (float) Math.abs(Math.sin(angle));
        // The scale makes the turned bitmap's bounding box cover the cell. A 400x200 bitmap in a
        // 100x100 cell gives max(100/400, 100/200) = 0.5 at 0 degrees. At 90 degrees, where cos is
        // about 0 and sin 1, it gives max(100/200, 100/400) = 0.5, so the turned picture, 100 wide
        // and 200 tall, still covers.
        float scale = Math.max(width / (bw * cos + bh * sin), height / (bw * sin + bh * cos));
        // Moving the centre to the origin first makes scale, mirror and rotation all pivot about
        // the bitmap centre before it is moved to the cell centre.
        matrix.postTranslate(-bw / 2f, -bh / 2f);
        // A mirror is a negative scale on that axis; a userScale below 1 can leave parts of the
        // cell uncovered.
        matrix.postScale(scale * userScale * (mirrorX ? -1 : 1), scale * userScale * (mirrorY ? -1 : 1));
        matrix.postRotate(rotation + layoutRotation);
        // The offset is a fraction of the size: 0.1 is 30 pixels in a 300-wide view and 300 pixels
        // when drawTo renders the same cell 3000 wide.
        matrix.postTranslate(width / 2f + offsetX * width, height / 2f + offsetY * height);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTo(canvas, getWidth(), getHeight(), maskPath, cornerRadius);
        // The border is drawn after drawTo has restored the canvas, so it is not clipped and
        // follows the unrounded mask path.
        if (drawRectangle) {
            linePaint.setColor(lineColor);
            if (maskPath != null) {
                canvas.drawPath(maskPath, linePaint);
            } else {
                // Inset by 2, half the 4-pixel stroke, so the whole stroke stays inside the view.
                canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, linePaint);
            }
        }
    }

    /**
     * Paints this cell into canvas at width x height, clipped to path (already scaled to that
     * size), with the corner radius given in the same scale.
     */
    public void drawTo(Canvas canvas, int width, int height, Path path, int radius) {
        if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return;
        }
        Path clip = path;
        if (clip == null) {
            // Without a path, the clip is the full width x height rectangle.
            clip = new Path();
            clip.addRect(new RectF(0, 0, width, height), Path.Direction.CW);
        }
        // clipPath takes no paint, so getFillPath applies the CornerPathEffect into a new path,
        // which then serves as the clip.
        if (radius > 0) {
            Paint round = new Paint();
            round.setPathEffect(new CornerPathEffect(radius));
            Path rounded = new Path();
            round.getFillPath(clip, rounded);
            clip = rounded;
        }
        // The shadow is painted before the clip is set, so it can spread outside the cell; its
        // white fill is covered by the photo wherever the photo reaches.
        if (shadow && shadowValue > 0) {
            shadowPaint.setShadowLayer(shadowValue, 0, 0, Color.argb(160, 0, 0, 0));
            canvas.drawPath(clip, shadowPaint);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            // An offscreen layer keeps the DST_IN step cutting only the photo, not what is already
            // on the canvas below.
            int layer = canvas.saveLayer(0, 0, width, height, null);
            canvas.drawBitmap(bitmap, computeMatrix(width, height), bitmapPaint);
            Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // DST_IN keeps the photo's pixels weighted by the mask's alpha: opaque mask areas show
            // the photo and transparent ones remove it.
            maskPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(maskBitmap, null, new RectF(0, 0, width, height), maskPaint);
            canvas.restoreToCount(layer);
        } else {
            canvas.drawBitmap(bitmap, computeMatrix(width, height), bitmapPaint);
        }
        // Restoring to the saved count drops the clip, so later drawing on the canvas is not
        // affected.
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the drag code, so isInProgress is current when a
        // move is handled.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging moves the photo only with one finger and no pinch going on. The delta
                // becomes a fraction of the view, so 50 pixels on a 200-wide view adds 0.25 to
                // offsetX.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && getWidth() > 0 && getHeight() > 0) {
                    offsetX += (event.getX() - lastX) / getWidth();
                    offsetY += (event.getY() - lastY) / getHeight();
                    invalidate();
                }
                // The last position is updated even when no drag happened, so the photo does not
                // jump when a pinch ends and one finger keeps moving.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The position is taken from a pointer that stays down (index 1 if index 0 lifts,
                // else index 0), so the next move measures from that finger.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_UP:
                // The gesture detector has already handled this ACTION_UP, so for a tap onTap runs
                // before onTouchUp.
                if (touchListener != null) {
                    touchListener.onTouchUp(index);
                }
                break;
            default:
                break;
        }
        // Always consuming the event keeps the whole gesture stream coming to this view.
        return true;
    }
}
