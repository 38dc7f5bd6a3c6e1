package org.ixvoro.sys.sticker.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One sticker on a sticker canvas: a bitmap drawn through its own matrix (canvas coordinates) at
 * its opacity. The canvas gives it its id when it is added. Subclasses that draw something else
 * (a GIF frame, text) override draw, getWidth and getHeight.
 */
public class Sticker {

    /**
     * Set by the canvas when the sticker is added; -1 before that.
     */
    public int id = -1;
    /**
     * Same value as id; the editors report it as the sticker's index.
     */
    public int index = -1;

    /**
     * getMatrix hands out this object itself, so changes to it move the sticker at once; setMatrix
     * copies values instead.
     */
    public Matrix matrix = new Matrix();
    /**
     * 0 to 255.
     */
    protected int opacity = 255;
    /**
     * Width of the view the sticker was made for.
     */
    protected int screenWidth;

    private Bitmap bitmap;
    private boolean active = true;
    private boolean locked = false;

    public Sticker(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * Draws the bitmap through the matrix; alpha (0 to 1) scales the opacity. A missing or
     * recycled bitmap draws nothing.
     */
    public void draw(Canvas canvas, float alpha) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // alpha is clamped to 0..1 and then multiplies opacity: opacity 200 at alpha 0.5 gives
        // paint alpha 100.
        paint.setAlpha((int) (opacity * Math.max(0f, Math.min(1f, alpha))));
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * The sticker alone, scaled to fit width x height and centred, on a transparent bitmap; null
     * when it has no size.
     */
    public Bitmap getPreviewBitmap(int width, int height) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Aspect ratio is kept: a 200 x 100 sticker in 100 x 100 gets scale 0.5, is drawn 100 x 50
        // and moved down 25.
        float scale = Math.min((float) width / w, (float) height / h);
        // The own matrix is replaced only while the preview is drawn and restored afterwards, so
        // the placed sticker keeps its place.
        Matrix saved = new Matrix(matrix);
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - w * scale) / 2, (height - h * scale) / 2);
        draw(new Canvas(preview), 1.0f);
        matrix.set(saved);
        return preview;
    }

    /**
     * False once released.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * A locked sticker is not moved by touches.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Drops the bitmap reference; the bitmap itself belongs to whoever made it.
     */
    public void release() {
        // After release the sticker draws nothing and reports size 0.
        active = false;
        bitmap = null;
    }
}
