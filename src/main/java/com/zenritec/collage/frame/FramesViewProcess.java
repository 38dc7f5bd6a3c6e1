/*
 * Shows one frame border resource as a bitmap stretched over a width-by-height area. setCurrentRes
 * builds that bitmap in one of two ways: it scales the resource's own image to the width, or it
 * has FrameComposer assemble the bitmap from edge and corner assets. onDraw then paints it.
 * Callers must set the public width and height before calling setCurrentRes, because both paths
 * size the bitmap from them.
 */
package com.zenritec.collage.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.frame.res.render.BorderImageSet;
import com.zenritec.collage.frame.res.render.FrameComposer;

import org.ixvoro.sys.bitmap.BitmapLoader;

public class FramesViewProcess extends View {

    private FrameBorderRes currentRes;
    /**
     * The view owns this bitmap and recycles it whenever it is replaced or cleared, so a reference
     * from getBitmap goes stale after setCurrentRes or clear.
     */
    private Bitmap bitmap = null;
    private boolean bitmapReady = false;
    Paint paint = new Paint();
    Matrix matrix = new Matrix();
    public int width;
    public int height;

    private Context context;

    public FramesViewProcess(Context context) {
        super(context);
        this.context = context;
    }

    public FramesViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setCurrentRes(FrameBorderRes res) {
        currentRes = res;
        // The previous bitmap is recycled first, so passing null just blanks the view on the next
        // draw.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        if (currentRes == null) {
            invalidate();
            return;
        }
        BorderImageSet s = new BorderImageSet(getContext());
        s.setName(res.getName());
        s.setLeftFill(res.getLeftFile());
        s.setRightFill(res.getRightFile());
        s.setTopFill(res.getTopFile());
        s.setBottomFill(res.getBottomFile());
        // Corner files are handed over in the places FrameComposer draws them: top at top-left,
        // bottom at bottom-left, right at top-right and corner at bottom-right.
        s.setTop(res.getLeftTopFile());
        s.setBottom(res.getLeftBottomFile());
        s.setRight(res.getRightTopFile());
        s.setCorner(res.getRightBottomFile());
        if (res.getBorderType() != null && res.getBorderType() == FrameBorderRes.BorderType.IMAGE) {
            Bitmap tmp = res.getLocalImageBitmap();
            bitmap = BitmapLoader.scaleToSize(tmp, width);
            // scaleToSize may return its input unchanged, so the source is recycled only when a
            // separate scaled copy was made.
            if (tmp != bitmap && !tmp.isRecycled()) {
                tmp.recycle();
            }
        } else {
            bitmap = FrameComposer.compose(context, width, height, s, null);
        }

        bitmapReady = true;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public FrameBorderRes getCurrentRes() {
        return currentRes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            // A height of 0 is drawn as a square of side width, and the field keeps that value
            // afterwards.
            if (height == 0) {
                height = width;
            }
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }

    public void clear() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        currentRes = null;
    }
}
