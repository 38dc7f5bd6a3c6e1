/*
 * Draws the normal image, then paints a solid color over only the area outside a rounded
 * rectangle, so the view seems to have rounded corners filled with that color. Color and radius
 * come from the CornerImageView styled attributes when the view is built. Each onDraw builds this
 * mask in a new bitmap the size of the view.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import beauty.musicvideo.collagemaker.videoshow.R;

public class CornerImageView extends AppCompatImageView {

    private Paint paint;
    private int cornerRadius;
    private int cornerColor;

    public CornerImageView(Context context) {
        super(context);
        this.paint = new Paint();
        this.initAttributes(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Index 1 is read as the corner color and index 0 as the radius in pixels; both default to
        // 0, which gives a transparent overlay.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
        this.cornerColor = attributes.getColor(1, 0);
        this.cornerRadius = (int) attributes.getDimension(0, 0.0F);
        attributes.recycle();
        this.paint.setColor(this.cornerColor);
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any failure, such as creating a bitmap while the view still has zero width or height, is
        // swallowed, so that frame shows the image without the corner overlay.
        try {
            super.onDraw(canvas);
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap);
            RectF rect = new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight());
            // The whole mask bitmap is first filled with the corner color.
            canvas2.drawRect(new Rect(0, 0, this.getWidth(), this.getHeight()), this.paint);
            this.paint.setColor(Color.TRANSPARENT);
            // DST_IN with a fully transparent source clears the filled pixels inside the rounded
            // rectangle, so color is left only in the four corners; with radius 0 the whole area
            // is cleared and nothing shows.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas2.drawRoundRect(rect, (float) this.cornerRadius, (float) this.cornerRadius, this.paint);
            canvas2.setBitmap(null);
            // The paint is kept between draws, so its color and transfer mode are put back for the
            // next fill.
            this.paint.setColor(this.cornerColor);
            this.paint.setXfermode(null);
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                // The bitmap is recycled at once because every frame makes a new one.
                bitmap.recycle();
            }
        } catch (Throwable ignored) {
        }
    }
}
