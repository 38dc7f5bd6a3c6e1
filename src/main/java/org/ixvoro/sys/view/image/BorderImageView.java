package org.ixvoro.sys.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Item icon of the resource lists: the image can be cut to a circle or to rounded corners, and the
 * selected item shows a border (with an optional glow) and an optional mask bitmap over the image.
 */
public class BorderImageView extends IgnoreRecycleImageView {

    private boolean showBorder = false;
    private int borderColor = 0xFF00EBE8;
    private float borderWidth = 5.0f;
    private boolean circleState = false;
    private boolean filletState = false;
    private int radius = 0;
    private boolean maskEnabled = false;
    private Bitmap maskBitmap;
    private boolean shadowEnabled = false;
    private float shadowRadius = 0;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final Path clipPath = new Path();

    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the flag; the caller invalidates.
     */
    public void setShowBorder(boolean show) {
        // The border setters do not invalidate, unlike the shape setters.
        this.showBorder = show;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
    }

    /**
     * Cuts the image and the border to the largest circle of the view.
     */
    public void setCircleState(boolean circle) {
        this.circleState = circle;
        invalidate();
    }

    /**
     * Rounds the corners of the image and the border by the radius (setRadius).
     */
    public void setFilletState(boolean fillet) {
        this.filletState = fillet;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * The mask bitmap is drawn stretched over the image while enabled.
     */
    public void setMask(boolean enabled, Bitmap mask) {
        this.maskEnabled = enabled;
        // The bitmap is held, not copied, and there is no invalidate. A recycled mask is skipped
        // in onDraw.
        this.maskBitmap = mask;
    }

    /**
     * A glow of the border colour around the border, of the given blur radius (at most 25 px).
     */
    public void setShadow(boolean enabled, float radius) {
        this.shadowEnabled = enabled;
        // The radius is clamped to 25 only when drawn.
        this.shadowRadius = radius;
    }

    private void buildClipPath(float w, float h) {
        clipPath.reset();
        if (circleState) {
            // The circle uses the shorter side: a 100x60 view gives radius 30 around (50, 30).
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            rect.set(0, 0, w, h);
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Circle wins over fillet. A fillet with radius 0, or an unmeasured view, draws unclipped.
        boolean clip = (circleState || (filletState && radius > 0)) && w > 0 && h > 0;
        if (clip) {
            // Saved, so restore removes the clip before the border is drawn.
            canvas.save();
            buildClipPath(w, h);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        // The mask is drawn inside the clip, stretched over the whole view.
        if (maskEnabled && maskBitmap != null && !maskBitmap.isRecycled()) {
            canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()),
                    new Rect(0, 0, w, h), maskPaint);
        }
        if (clip) {
            canvas.restore();
        }
        if (showBorder) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            if (shadowEnabled && shadowRadius > 0) {
                // The paint is reused across draws, so an old shadow must be cleared when the glow
                // is off.
                borderPaint.setShadowLayer(Math.min(shadowRadius, 25f), 0, 0, borderColor);
            } else {
                borderPaint.clearShadowLayer();
            }
            // The stroke is centred on the path, so it is inset by half its width to stay inside
            // the view.
            float half = borderWidth / 2f;
            if (circleState) {
                // For 100x60 and width 5, the radius is 27.5.
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - half, borderPaint);
            } else {
                rect.set(half, half, w - half, h - half);
                // With fillet off, corners are square even if a radius is set.
                float r = filletState ? radius : 0;
                canvas.drawRoundRect(rect, r, r, borderPaint);
            }
        }
    }
}
