/*
 * Renders a picture frame as one bitmap from the eight pieces a WBBorderRes names.
 * createBorderBitmap allocates an ARGB_8888 bitmap and hands a canvas over it to drawBorder.
 * drawBorder sizes every piece by the inverse of getScale and draws the four corners flush against
 * the canvas corners. It then fills the gaps between the corners with strips built by
 * tileVertically and tileHorizontally. Each loaded or tiled bitmap is recycled right after it is
 * drawn.
 */
package org.ixvoro.slideshow.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.ixvoro.slideshow.useless.IBorder;
import org.ixvoro.sys.resource.WBRes;

public class BorderRenderer implements IBorder {
    /**
     * Reference side length in pixels; getScale subtracts the border paddings from it. It is
     * static and not final, so a change affects every later render.
     */
    static int canvasSize = 2048;

    /**
     * The eight pieces are asset file names and the preview icon is an asset. Paddings stay zero,
     * so getScale divides the full canvasSize by the output size.
     */
    public static WBBorderRes createBorder(String borderName, String previewImageName, String left, String right, String top, String bottom, String topLeft,
                                           String bottomLeft, String topRight, String bottomRight) {
        WBBorderRes border = new WBBorderRes();
        border.setName(borderName);
        border.setIconType(WBRes.LocationType.ASSERT);
        border.setIconFileName(previewImageName);
        border.setLeftImage(left);
        border.setRightImage(right);
        border.setTopImage(top);
        border.setBottomImage(bottom);
        border.setTopLeftImage(topLeft);
        border.setBottomLeftImage(bottomLeft);
        border.setTopRightImage(topRight);
        border.setBottomRightImage(bottomRight);
        return border;
    }

    /**
     * Builds a column of srcBitmap copies, each stretched to width x tileHeight, whose height is
     * rounded to the nearest whole tile count, with ties rounding down. Example: height 260 with
     * tileHeight 100 leaves 60 over, while a third tile overshoots by only 40, so the result is
     * 300 high. Height 250 ties at 50 either way and stays at 2 tiles, 200 high.
     */
    private static Bitmap tileVertically(Bitmap srcBitmap, int height, int width, int tileHeight) {
        int tileCount = height / tileHeight;
        if (height % tileHeight != 0) {
            if ((tileCount + 1) * tileHeight - height < height - (tileCount) * tileHeight) {
                tileCount++;
            }
        }
        // Under half a tile, such as height 40 with tileHeight 100, the count is zero and the
        // requested height is kept for a single stretched copy.
        height = tileCount * tileHeight > 0 ? (tileCount) * tileHeight : height;

        Bitmap desBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(desBitmap);
        Rect fromRect = new Rect(0, 0, width, tileHeight);
        // toRect is the same Rect object as fromRect; the loop moves that one rectangle down by a
        // tile after each draw.
        Rect toRect = fromRect;
        if (tileCount == 0) {
            toRect = new Rect(0, 0, width, height);
            cv.drawBitmap(srcBitmap, null, toRect, null);
        } else {

            for (int i = 0; i < tileCount; i++) {
                cv.drawBitmap(srcBitmap, null, toRect, null);
                toRect.top += tileHeight;
                toRect.bottom += tileHeight;
            }
        }

        return desBitmap;
    }

    /**
     * Returns a transparent width x height bitmap with the border drawn on it, or null when the
     * bitmap itself cannot be allocated.
     */
    public static Bitmap createBorderBitmap(Context context, int width, int height, WBBorderRes borderRes, Canvas canvas) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bitmap);
            drawBorder(context, width, height, borderRes, 1, cv);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Returns the smaller ratio of padded reference size to output size, so the limiting side sets
     * the scale. Example: zero paddings and a 1024 x 512 output give 2048/1024 = 2 and 2048/512 =
     * 4, so 2 is returned.
     */
    protected static float getScale(int width, int height, WBBorderRes borderRes) {
        float xScale = (float) (canvasSize - borderRes.getLeftPadding() - borderRes.getRightPadding()) / width;
        float yScale = (float) (canvasSize - borderRes.getTopPadding() - borderRes.getBottomPadding()) / height;
        return xScale < yScale ? xScale : yScale;
    }

    /**
     * Corners are drawn first, then the left, top, right and bottom strips fill the space between
     * them. All eight images must load as non-null, because only OutOfMemoryError is caught. Such
     * an error stops drawing and leaves the canvas partly drawn.
     */
    protected static void drawBorder(Context context, int width, int height, WBBorderRes borderRes, int lineWidth, Canvas canvas) {
        // In the 1024 x 512 example this factor is 0.5, so a 120-pixel corner is drawn 60 pixels
        // wide.
        float scale = 1f / getScale(width, height, borderRes);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        try {
            // Scaled corner sizes by index: 0 top-left, 1 bottom-left, 2 top-right, 3
            // bottom-right. The strips read them to find where their gaps start and end.
            int[] heightArray = new int[4], widthArray = new int[4];

            Bitmap tempBitmap = borderRes.loadTopLeftImage(context);
            widthArray[0] = scaleDimension(tempBitmap.getWidth(), scale);
            heightArray[0] = scaleDimension(tempBitmap.getHeight(), scale);

            canvas.drawBitmap(tempBitmap, null, new Rect(0, 0, widthArray[0], heightArray[0]), paint);
            tempBitmap.recycle();

            tempBitmap = borderRes.loadBottomLeftImage(context);
            widthArray[1] = scaleDimension(tempBitmap.getWidth(), scale);
            heightArray[1] = scaleDimension(tempBitmap.getHeight(), scale);

            canvas.drawBitmap(tempBitmap, null, new Rect(0, height - heightArray[1], widthArray[1] + 0, heightArray[1] + height - heightArray[1]), null);
            tempBitmap.recycle();

            tempBitmap = borderRes.loadTopRightImage(context);
            widthArray[2] = scaleDimension(tempBitmap.getWidth(), scale);
            heightArray[2] = scaleDimension(tempBitmap.getHeight(), scale);
            canvas.drawBitmap(tempBitmap, null, new Rect(width - widthArray[2], 0, widthArray[2] + width - widthArray[2], heightArray[2] + 0), null);
            tempBitmap.recycle();

            tempBitmap = borderRes.loadBottomRightImage(context);
            widthArray[3] = scaleDimension(tempBitmap.getWidth(), scale);
            heightArray[3] = scaleDimension(tempBitmap.getHeight(), scale);

            canvas.drawBitmap(tempBitmap, null, new Rect(width - widthArray[3], height - heightArray[3], widthArray[3] + width - widthArray[3],
                            heightArray[3] + height - heightArray[3]),
                    null);
            tempBitmap.recycle();

            tempBitmap = borderRes.loadLeftImage(context);
            // yDimension is the gap between the top-left and bottom-left corners; if those corners
            // meet or overlap, the left strip is skipped.
            int xPos = scaleDimension(tempBitmap.getWidth(), scale), tempHeight = scaleDimension(tempBitmap.getHeight(), scale), yDimension = height - heightArray[0]
                    - heightArray[1];
            if (yDimension > 0) {
                Bitmap desBitmap = tileVertically(tempBitmap, yDimension, xPos, tempHeight);
                if (desBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
                // The tiled column was rounded to whole tiles, so drawing it into the exact gap
                // rescales it slightly rather than cutting a tile off.
                canvas.drawBitmap(desBitmap, null, new Rect(0, heightArray[0], xPos + 0, yDimension + heightArray[0]), null);
                desBitmap.recycle();
            }

            tempBitmap = borderRes.loadTopImage(context);
            int yPos = scaleDimension(tempBitmap.getHeight(), scale);
            xPos = scaleDimension(tempBitmap.getWidth(), scale);
            int xDimension = width - widthArray[0] - widthArray[2];
            if (xDimension > 0) {
                Bitmap desBitmap = tileHorizontally(tempBitmap, xDimension, xPos, yPos);
                if (desBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
                canvas.drawBitmap(desBitmap, null, new Rect(widthArray[0], 0, xDimension + widthArray[0], yPos + 0), null);
                desBitmap.recycle();
            }

            tempBitmap = borderRes.loadRightImage(context);
            xPos = scaleDimension(tempBitmap.getWidth(), scale);
            yPos = scaleDimension(tempBitmap.getHeight(), scale);
            yDimension = height - heightArray[2] - heightArray[3];
            // xDimension is reused as the strip's left x, so its right edge lands on the canvas
            // edge.
            xDimension = width - xPos;
            if (yDimension > 0) {
                Bitmap desBitmap = tileVertically(tempBitmap, yDimension, xPos, yPos);
                if (desBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
                canvas.drawBitmap(desBitmap, null, new Rect(xDimension, heightArray[2], xPos + xDimension, yDimension + heightArray[2]), null);
                desBitmap.recycle();
            }

            tempBitmap = borderRes.loadBottomImage(context);
            xPos = scaleDimension(tempBitmap.getWidth(), scale);
            yPos = scaleDimension(tempBitmap.getHeight(), scale);
            xDimension = width - widthArray[1] - widthArray[3];
            // yDimension becomes the bottom strip's top y, placing the strip on the canvas bottom.
            yDimension = height - yPos;
            if (xDimension > 0) {
                Bitmap desBitmap = tileHorizontally(tempBitmap, xDimension, xPos, yPos);
                if (desBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
                canvas.drawBitmap(desBitmap, null, new Rect(widthArray[1], yDimension, xDimension + widthArray[1], yPos + yDimension), null);
                desBitmap.recycle();
            }
        } catch (OutOfMemoryError error) {

        }
    }

    // Rounds src * sacle to the nearest integer
    private static int scaleDimension(int src, float sacle) {
        int res = 0;
        float num = src * sacle;
        res = (int) num;
        // Rounds half up for non-negative products: 37 * 0.5 = 18.5 gives 19, while 10 * 0.33 =
        // 3.3 gives 3.
        if (Math.abs(num - res) >= 0.5f) {
            res++;
        }

        return res;
    }

    /**
     * Horizontal twin of tileVertically, with the same rounding. Example: width 130 with tileWidth
     * 60 leaves 10 over, and a third tile would overshoot by 50, so the result is 2 tiles and a
     * 120-wide row.
     */
    private static Bitmap tileHorizontally(Bitmap srcBitmap, int width, int tileWidth, int height) {
        int tileCount = width / tileWidth;
        if (width % tileWidth != 0) {
            if ((tileCount + 1) * tileWidth - width < width - (tileCount) * tileWidth) {
                tileCount++;
            }
        }
        width = tileCount * tileWidth > 0 ? (tileCount) * tileWidth : width;

        Bitmap desBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(desBitmap);
        Rect fromRect = new Rect(0, 0, tileWidth, height);
        Rect toRect = fromRect;

        if (tileCount == 0) {
            toRect = new Rect(0, 0, width, height);
            cv.drawBitmap(srcBitmap, null, toRect, null);
        } else {

            for (int i = 0; i < tileCount; i++) {
                cv.drawBitmap(srcBitmap, null, toRect, null);
                toRect.left += tileWidth;
                toRect.right += tileWidth;
            }
        }

        return desBitmap;
    }

    @Override
    public boolean isNotWork() {
        return false;
    }

    @Override
    public int[] checkBorder() {
        return new int[0];
    }
}
