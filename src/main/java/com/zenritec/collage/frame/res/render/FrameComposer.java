/*
 * Renders a rectangular border bitmap from the eight pieces of a BorderImageSet. compose allocates
 * the target bitmap and drawFrame paints onto it. The four corner pieces go down first, at their
 * corners. Each edge fill is then tiled into the gap between the two corners on its edge, since
 * those gaps are computed from the corners' scaled sizes. Piece sizes are shrunk by the factor
 * from computeScale, so the pieces keep the proportions they would have on a 2048-pixel reference
 * canvas.
 */
package com.zenritec.collage.frame.res.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class FrameComposer {

    /**
     * Reference canvas side that the asset pieces are measured against. It is package-visible and
     * mutable, so changing it changes every later scale.
     */
    static int canvasSize = 2048;

    protected static float computeScale(int width, int height, BorderImageSet s) {

        // The smaller ratio is taken so the frame fits both axes: width 1024 and height 512 give
        // 2.0 and 4.0, so the scale is 2.0.
        float scale = (canvasSize - s.getLeftMargin() - s.getRightMargin()) / (float) width;

        float scale2 = (canvasSize - s.getTopMargin() - s.getBottomMargin()) / (float) height;
        return scale < scale2 ? scale : scale2;
    }

    protected static void drawFrame(Context context, int width, int height, BorderImageSet s, int mode, Canvas cacheCanvas) {
        float scale = computeScale(width, height, s);
        Canvas canvas = cacheCanvas;
        // This is the inverse of scale, so asset pixels are multiplied down: with scale 2.0, a
        // 120-pixel corner piece is drawn 60 pixels wide.
        float scalePixelsToInches = 1.0f / scale;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // An out-of-memory error at any step is caught below and ends drawing silently, leaving
        // only the pieces already painted on the canvas.
        try {
            Bitmap bitmap;

            //绘制top
            bitmap = s.getTop();
            int topWidth = scaleRound(bitmap.getWidth(), scalePixelsToInches);
            int topHeight = scaleRound(bitmap.getHeight(), scalePixelsToInches);
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, topWidth, topHeight), paint);
            // Each piece is recycled right after drawing because the getters decode a fresh bitmap
            // on every call. Its scaled size stays in locals for the fill steps.
            bitmap.recycle();

            //绘制bottom
            bitmap = s.getBottom();
            int bottomWidth = scaleRound(bitmap.getWidth(), scalePixelsToInches);
            int bottomHeight = scaleRound(bitmap.getHeight(), scalePixelsToInches);
            int bottomTop = height - bottomHeight;
            canvas.drawBitmap(bitmap, null, new Rect(0, bottomTop, 0 + bottomWidth, bottomTop + bottomHeight), null);
            bitmap.recycle();

            //绘制right
            bitmap = s.getRight();
            int rightWidth = scaleRound(bitmap.getWidth(), scalePixelsToInches);
            int rightHeight = scaleRound(bitmap.getHeight(), scalePixelsToInches);
            int rightLeft = width - rightWidth;
            canvas.drawBitmap(bitmap, null, new Rect(rightLeft, 0, rightLeft + rightWidth, 0 + rightHeight), null);
            bitmap.recycle();

            //绘制corner
            bitmap = s.getCorner();
            int cornerWidth = scaleRound(bitmap.getWidth(), scalePixelsToInches);
            int cornerHeight = scaleRound(bitmap.getHeight(), scalePixelsToInches);
            int cornerLeft = width - cornerWidth;
            int cornerTop = height - cornerHeight;
            canvas.drawBitmap(bitmap, null, new Rect(cornerLeft, cornerTop, cornerLeft + cornerWidth, cornerTop + cornerHeight), null);
            bitmap.recycle();

            {// 绘制左填充
                bitmap = s.getLeftFill();
                int bWidth = scaleRound(bitmap.getWidth(), scalePixelsToInches);
                int bHeight = scaleRound(bitmap.getHeight(), scalePixelsToInches);
                // The left fill covers the gap between the top-left and bottom-left pieces. With
                // height 600 and both corners 60 high it is 480 pixels long, and nothing is drawn
                // when the corners meet or overlap.
                int length = height - topHeight - bottomHeight;
                if (length > 0) {
                    Bitmap tmp = tileVertically(bitmap, length, bWidth, bHeight);

                    if (tmp != bitmap)
                        bitmap.recycle();
                    // The tiled strip is drawn into exactly length pixels, so the rounded tile
                    // count is stretched or squeezed slightly to fit.
                    canvas.drawBitmap(tmp, null, new Rect(0, topHeight, 0 + bWidth, length + topHeight), null);
                    tmp.recycle();
                }
            }
            {// 绘制顶填充
                bitmap = s.getTopFill();
                int bHeight = scaleRound(bitmap.getHeight(), scalePixelsToInches);
                int bWidth = scaleRound(bitmap.getWidth(), scalePixelsToInches);
                int length = width - topWidth - rightWidth;
                if (length > 0) {
                    Bitmap tmp = tileHorizontally(bitmap, length, bWidth, bHeight);
                    if (tmp != bitmap)
                        bitmap.recycle();
                    canvas.drawBitmap(tmp, null, new Rect(topWidth, 0, length + topWidth, 0 + bHeight), null);
                    tmp.recycle();
                }
            }
            {// 绘制右填充
                bitmap = s.getRightFill();
                int bWidth = scaleRound(bitmap.getWidth(), scalePixelsToInches);
                int bHeight = scaleRound(bitmap.getHeight(), scalePixelsToInches);
                // The right edge runs from the bottom of the top-right piece to the top of the
                // bottom-right piece, and the fill sits flush with the right side.
                int length = height - rightHeight - cornerHeight;
                int left = width - bWidth;
                if (length > 0) {
                    Bitmap tmp = tileVertically(bitmap, length, bWidth, bHeight);
                    if (tmp != bitmap)
                        bitmap.recycle();
                    canvas.drawBitmap(tmp, null, new Rect(left, rightHeight, bWidth + left, length + rightHeight), null);
                    tmp.recycle();
                }
            }
            {// 绘制低填充
                bitmap = s.getBottomFill();
                int bWidth = scaleRound(bitmap.getWidth(), scalePixelsToInches);
                int bHeight = scaleRound(bitmap.getHeight(), scalePixelsToInches);
                int length = width
                        - bottomWidth
                        - cornerWidth;
                // The bottom fill sits flush with the bottom edge and spans from the bottom-left
                // piece to the bottom-right piece.
                int top = height - bHeight;
                if (length > 0) {
                    Bitmap tmp = tileHorizontally(bitmap, length, bWidth, bHeight);
                    if (tmp != bitmap)
                        bitmap.recycle();
                    canvas.drawBitmap(tmp, null, new Rect(bottomWidth, top, length + bottomWidth, bHeight + top), null);
                    tmp.recycle();
                }
            }

        } catch (OutOfMemoryError e) {

        }
    }

    public static Bitmap compose(Context context, int width, int height, BorderImageSet s, Canvas canvas) {
        try {
            // ARGB_8888 keeps transparency, so the area inside the border pieces stays clear. If
            // allocation fails, compose returns null.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas cacheCanvas = new Canvas(bitmap);
            drawFrame(context, width, height, s, 1, cacheCanvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static Bitmap tileHorizontally(Bitmap src, int width, int pw, int ph) {
        // Picks the tile count whose total width is nearest to width, rounding down on a tie.
        // Width 250 with pw 100 keeps 2 (off by 50 either way); width 270 goes to 3, since 30 over
        // beats 70 short.
        int count = width / pw;
        if (width % pw != 0) {// 平铺数及位置调整
            int left1 = pw * (count + 1) - width;
            int left2 = width - pw * count;
            if (left1 < left2) {
                count++;
            }
        }
        int matchW = width;
        // The strip is pw*count wide. When count is 0 (for example width 40 with pw 100), it falls
        // back to width and the single source is stretched across it.
        matchW = (matchW = pw * count) > 0 ? matchW : width;
        Bitmap bitmap = Bitmap.createBitmap(matchW, ph, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect src_pos = new Rect(0, 0, pw, ph);
        Rect dst_pos = new Rect(0, 0, matchW, ph);
        if (count == 0) {
            canvas.drawBitmap(src, null, dst_pos, null);
        } else {
            for (int i = 0; i < count; i++) {// 水平平铺
                // Each copy is the source scaled into a pw-by-ph cell, stepped right by pw.
                canvas.drawBitmap(src, null, src_pos, null);
                src_pos.left += pw;
                src_pos.right += pw;
            }
        }
        return bitmap;
    }

    private static Bitmap tileVertically(Bitmap src, int height, int pw, int ph) {// 垂直方向
        // Same nearest-count rule as tileHorizontally, applied to heights with tile height ph.
        int count = height / ph;
        if (height % ph != 0) {// 平铺数及位置调整
            int top1 = ph * (count + 1) - height;
            int top2 = height - ph * count;
            if (top1 < top2) {
                count++;
            }
        }
        int matchH = height;
        matchH = (matchH = ph * count) > 0 ? matchH : height;
        Bitmap bitmap = Bitmap.createBitmap(pw, matchH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect src_pos = new Rect(0, 0, pw, ph);
        Rect dst_pos = new Rect(0, 0, pw, matchH);
        if (count == 0) {// 拉伸
            canvas.drawBitmap(src, null, dst_pos, null);
        } else {
            for (int i = 0; i < count; i++) {// 垂直平铺
                canvas.drawBitmap(src, null, src_pos, null);
                src_pos.top += ph;
                src_pos.bottom += ph;
            }
        }
        return bitmap;
    }

    private static int scaleRound(int value, float scale) {
        float svalue = (value * scale);
        int fix = (int) svalue;

        // Rounds to the nearest integer with halves going up, for the non-negative sizes used
        // here: 75 * 0.5 = 37.5 becomes 38, and 37.4 becomes 37.
        return (Math.abs(svalue - fix) >= 0.5f) ? (fix + 1) : fix;
    }
}
