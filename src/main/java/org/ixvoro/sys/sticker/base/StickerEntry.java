package org.ixvoro.sys.sticker.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import org.ixvoro.sys.panel.data.ImageSlotItem;

/**
 * A sticker as placed on a canvas: its visibility, its drawing alpha (kept in angle, 0 to 1, set
 * through setStickerAlpha) and an extra offset x, y added to its matrix. The entry knows the size
 * of the canvas it lives on so it can be rendered at another size.
 */
public class StickerEntry {

    public boolean visible = true;
    /**
     * Drawing alpha, 0 to 1.
     */
    public float angle = 1.0f;
    /**
     * x and y are applied outside the matrix, after it, in canvas pixels.
     */
    public int x;
    public int y;

    private final Sticker sticker;
    private int canvasWidth;
    private int canvasHeight;

    public StickerEntry(Sticker sticker) {
        this.sticker = sticker;
    }

    public Sticker getSticker() {
        return sticker;
    }

    /**
     * The sticker's matrix, in canvas coordinates.
     */
    public Matrix getMatrix() {
        return sticker.getMatrix();
    }

    /**
     * Appends a transform to the sticker's matrix.
     */
    public void applyMatrix(Matrix post) {
        sticker.getMatrix().postConcat(post);
    }

    public void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    /**
     * The four corners on the canvas, clockwise from the sticker's top left: x0, y0 ... x3, y3.
     */
    public float[] getCorners() {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        // Corners are mapped through the matrix first, then shifted by x, y, matching how onDraw
        // places the sticker.
        float[] pts = new float[]{0, 0, w, 0, w, h, 0, h};
        sticker.getMatrix().mapPoints(pts);
        for (int i = 0; i < pts.length; i += 2) {
            pts[i] += x;
            pts[i + 1] += y;
        }
        return pts;
    }

    /**
     * True when the canvas point lies on the sticker.
     */
    public boolean contains(float px, float py) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, contains no point.
        if (!sticker.getMatrix().invert(inverse)) {
            return false;
        }
        // The offset is removed before inverting because onDraw translates by x, y outside the
        // matrix; points on the edge count as inside.
        float[] pt = new float[]{px - x, py - y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= sticker.getWidth() && pt[1] <= sticker.getHeight();
    }

    /**
     * Draws the sticker at its offset; a null canvas draws nothing.
     */
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Save and restore keep the translation from reaching later drawing on the same canvas.
        int save = canvas.save();
        canvas.translate(x, y);
        sticker.draw(canvas, angle);
        canvas.restoreToCount(save);
    }

    /**
     * Renders this sticker alone on a transparent width x height bitmap, scaled from the canvas
     * size (format is the caller's frame tag; a plain sticker looks the same in every frame).
     * Null when the sizes are unknown.
     */
    public ImageSlotItem toImageSlotItem(int width, int height, int format) {
        if (width <= 0 || height <= 0 || canvasWidth <= 0 || canvasHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Each axis scales on its own: a 1080 x 1920 canvas rendered at 540 x 960 scales by 0.5
        // both ways, while other ratios stretch.
        canvas.scale((float) width / canvasWidth, (float) height / canvasHeight);
        onDraw(canvas);
        ImageSlotItem item = new ImageSlotItem();
        item.setBitmap(bitmap);
        return item;
    }
}
