/*
 * Draws one animated picture layer of a slide video. A layer has a picture index into a path list,
 * a visible time window, a size, an optional grid tile position and per-property sample arrays for
 * position, scale, rotation and alpha. preWork loads the bitmap into BitmapCache ahead of time.
 * drawLayerBitmap, run once per frame, reuses that cache entry, picks an interpolator by
 * calculator, evaluates each present sample array at the current time and draws through the
 * resulting Matrix and Paint. scaleFactor resizes the geometry in place.
 */
package org.ixvoro.slideshow.videoslide.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.ixvoro.slideshow.slideload.BitmapCache;
import org.ixvoro.slideshow.animation.Interpolator2;
import org.ixvoro.slideshow.animation.KeyframeInterpolator;
import org.ixvoro.slideshow.animation.KeyframeState;
import org.ixvoro.slideshow.animation.PingPongInterpolator;
import org.ixvoro.slideshow.animation.PingPongState;
import org.ixvoro.slideshow.loader.BitmapRequest;
import org.ixvoro.slideshow.loader.FileBitmapLoader;
import org.ixvoro.slideshow.loader.TransformBitmapLoader;
import org.ixvoro.slideshow.loader.TransformRequest;

public class SlideLayer implements Parcelable {
    /**
     * Index into the picture path list given to drawLayerBitmap and preWork; the default -1 makes
     * both return without loading anything.
     */
    private int resIndex = -1;
    private long startMs;
    private long endMs;
    private float w;
    private float h;
    /**
     * Any of these arrays may be null, and then that property is left alone when drawing: no
     * translation, no scaling, no rotation, full opacity.
     */
    private float[] x;
    private float[] y;
    private float[] scale;
    private float[] scaleX;
    private float[] scaleY;
    private float[] angle;
    private float[] alpha;
    /**
     * Used only by KeyframeState, when calculator is 0.
     */
    private float[] pos;
    /**
     * 0 selects keyframe interpolation and 1 ping-pong; any other value draws the bitmap with an
     * identity matrix and no paint.
     */
    private int calculator = 0;
    /**
     * With these -1 defaults, or any non-positive count or negative index, the whole picture is
     * loaded as one bitmap instead of a grid tile.
     */
    private int rows = -1;
    private int cols = -1;
    private int rowIndex = -1;
    private int colIndex = -1;

    /**
     * Reads fields in exactly the order writeToParcel writes them. createFloatArray returns null
     * for an array written as null, so absent properties stay absent after the round trip.
     */
    protected SlideLayer(Parcel in) {
        resIndex = in.readInt();
        startMs = in.readLong();
        endMs = in.readLong();
        w = in.readFloat();
        h = in.readFloat();
        x = in.createFloatArray();
        y = in.createFloatArray();
        scale = in.createFloatArray();
        scaleX = in.createFloatArray();
        scaleY = in.createFloatArray();
        angle = in.createFloatArray();
        alpha = in.createFloatArray();
        pos = in.createFloatArray();
        calculator = in.readInt();
        rows = in.readInt();
        cols = in.readInt();
        rowIndex = in.readInt();
        colIndex = in.readInt();
    }

    public void drawLayerBitmap(Canvas canvas, long curTime, long duration, List<String> picPath, boolean isAssets, Context context, VideoSlideBean videoSlideBean) {
        // The layer is drawn only while startMs < curTime <= endMs, with curTime also inside
        // 0..duration. For startMs 1000 and endMs 3000 it shows from 1001 through 3000 ms, but not
        // at exactly 1000.
        if(duration <= 0 || curTime < 0 || curTime > duration || endMs <= startMs || startMs < 0 ||startMs >= curTime || curTime > endMs
                ||context == null|| picPath == null  || resIndex < 0 || resIndex >= picPath.size() || videoSlideBean == null) {
            return;
        }
        BitmapCache.CacheKey key = new BitmapCache.CacheKey(w,h,picPath.get(resIndex));
        // The row and column indices go into the key along with size and path, so each tile of a
        // gridded picture has a key of its own.
        key.setScaleY(colIndex);
        key.setScaleX(rowIndex);
        Bitmap inputBitmap = BitmapCache.getInstance().get(key);
        if(inputBitmap == null || inputBitmap.isRecycled()) {
            // A tile request carries the whole grid size w*cols by h*rows plus the tile size and
            // indices: w 100, h 50, rows 2 and cols 3 give 300 by 100.
            if(rows > 0 && cols > 0 && rowIndex >= 0 && colIndex >= 0) {
                TransformBitmapLoader loader = new TransformBitmapLoader();
                inputBitmap = loader.load(context, new TransformRequest(w * cols, h * rows, w, h, rows, cols, rowIndex, colIndex, picPath.get(resIndex), isAssets));
            } else {
                FileBitmapLoader loader = new FileBitmapLoader();
                inputBitmap = loader.load(context, new BitmapRequest(w, h, picPath.get(resIndex), isAssets));
            }
            // A failed load skips the layer for this frame and caches nothing, so the next frame
            // tries again.
            if(inputBitmap == null || inputBitmap.isRecycled()) {
                return;
            }
            BitmapCache.getInstance().put(key, inputBitmap);
        }
        Paint paint = null;
        Interpolator2 interpolator = null;
        Interpolator2.Samples samples = null;
        if (calculator == 0) {
            interpolator = new KeyframeInterpolator();
            samples = new KeyframeState(pos, curTime, endMs, startMs);
            interpolator.setData(samples);
        } else if (calculator == 1) {
            interpolator = new PingPongInterpolator();
            // The third argument is the frame interval in whole milliseconds: fps 25 gives 40. An
            // fps of 0 would make this integer division throw ArithmeticException.
            samples = new PingPongState(curTime, startMs, 1000L / videoSlideBean.getFps());
            interpolator.setData(samples);
        }
        Matrix matrix = new Matrix();
        // One samples object serves every property, so setSamples must run right before each
        // getValue to point the interpolator at that property's array.
        if(interpolator != null) {
            // Without x and y arrays the origin is used as the pivot base, placing rotation
            // and scale centres at w/2 and h/2.
            float dx = 0;
            float dy = 0;
            if(x != null && y != null){
                samples.setSamples(x);
                dx = interpolator.getValue();
                samples.setSamples(y);
                dy = interpolator.getValue();
                // Later post-operations apply after this translation, so the pivots below add dx
                // and dy to stay at the centre of the moved layer.
                matrix.postTranslate(dx,dy);
            }
            if(scale != null) {
                samples.setSamples(scale);
                float factor = interpolator.getValue();
                // Uniform scale, then x scale, then y scale, then rotation are stacked in that
                // order about the same centre.
                matrix.postScale(factor, factor, dx + w / 2, dy + h / 2);
            }
            if(scaleX != null) {
                samples.setSamples(scaleX);
                float factor = interpolator.getValue();
                matrix.postScale(factor, 1.f, dx + w / 2, dy + h / 2);
            }
            if(scaleY != null) {
                samples.setSamples(scaleY);
                float factor = interpolator.getValue();
                matrix.postScale(1.f, factor, dx + w / 2, dy + h / 2);
            }
            if(angle != null) {
                samples.setSamples(angle);
                float degree = interpolator.getValue();
                matrix.postRotate(degree, dx + w / 2, dy + h / 2);
            }
            if(alpha != null) {
                paint = new Paint();
                samples.setSamples(alpha);
                float a = interpolator.getValue();
                // Alpha samples run from 0 to 1 and the cast truncates: 0.5 gives 127, not 128.
                paint.setAlpha((int)(a * 255));
            }
        }
        // A null paint draws the bitmap fully opaque.
        canvas.drawBitmap(inputBitmap, matrix, paint);
    }

    public float[] getAlpha() {
        return alpha;
    }

    public float[] getAngle() {
        return angle;
    }

    public int getCalculator() {
        return calculator;
    }

    public int getColIndex() {
        return colIndex;
    }

    public int getCols() {
        return cols;
    }

    public long getEndMs() {
        return endMs;
    }

    public float getH() {
        return h;
    }

    public float[] getPos() {
        return pos;
    }

    public int getResIndex() {
        return resIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getRows() {
        return rows;
    }

    public float[] getScale() {
        return scale;
    }

    public long getStartMs() {
        return startMs;
    }

    public float getW() {
        return w;
    }

    public float[] getX() {
        return x;
    }

    public float[] getY() {
        return y;
    }

    /**
     * Fills the same cache entry that drawLayerBitmap looks up, so the first frame can skip the
     * load. Both branches here load with isAssets false.
     */
    public void preWork(List<String> picPath, Context context) {
        if (resIndex < 0 || resIndex >= picPath.size()) {
            return;
        }
        BitmapCache.CacheKey key = new BitmapCache.CacheKey(w,h,picPath.get(resIndex));
        key.setScaleY(colIndex);
        key.setScaleX(rowIndex);
        Bitmap inputBitmap = BitmapCache.getInstance().get(key);
        if(inputBitmap == null || inputBitmap.isRecycled()) {
            if(rows > 0 && cols > 0 && rowIndex >= 0 && colIndex >= 0) {
                TransformBitmapLoader loader = new TransformBitmapLoader();
                inputBitmap = loader.load(context, new TransformRequest(w * cols, h * rows, w, h, rows, cols, rowIndex, colIndex, picPath.get(resIndex), false));
            } else {
                FileBitmapLoader loader = new FileBitmapLoader();
                inputBitmap = loader.load(context, new BitmapRequest(w, h, picPath.get(resIndex), false));
            }
            if(inputBitmap == null || inputBitmap.isRecycled()) {
                return;
            }
            BitmapCache.getInstance().put(key, inputBitmap);
        }
    }

    /**
     * Multiplies the size and the x and y samples by factor and leaves scale, angle and alpha
     * unchanged: factor 0.5 turns w 200 into 100 and an x sample of 40 into 20. Each call
     * compounds on the previous one.
     */
    public void scaleFactor(float factor) {
        w *= factor;
        h *= factor;
        // Both x and y must be set before this runs, because their lengths are read directly.
        for (int i = 0; i < x.length; i++) {
            x[i] *= factor;
        }
        for (int i = 0; i < y.length; i++) {
            y[i] *= factor;
        }
    }

    public void setAlpha(float[] alpha) {
        this.alpha = alpha;
    }

    public void setAngle(float[] angle) {
        this.angle = angle;
    }

    public void setCalculator(int calculator) {
        this.calculator = calculator;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setEndMs(long endMs) {
        this.endMs = endMs;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setPos(float[] pos) {
        this.pos = pos;
    }

    public void setResIndex(int resIndex) {
        this.resIndex = resIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setScale(float[] scale) {
        this.scale = scale;
    }

    public void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setX(float[] x) {
        this.x = x;
    }

    public void setY(float[] y) {
        this.y = y;
    }

    public static final Creator<SlideLayer> CREATOR = new Creator<SlideLayer>() {
        @Override
        public SlideLayer createFromParcel(Parcel in) {
            return new SlideLayer(in);
        }

        @Override
        public SlideLayer[] newArray(int size) {
            return new SlideLayer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so a new field must go in
        // the same place in both.
        dest.writeInt(resIndex);
        dest.writeLong(startMs);
        dest.writeLong(endMs);
        dest.writeFloat(w);
        dest.writeFloat(h);
        dest.writeFloatArray(x);
        dest.writeFloatArray(y);
        dest.writeFloatArray(scale);
        dest.writeFloatArray(scaleX);
        dest.writeFloatArray(scaleY);
        dest.writeFloatArray(angle);
        dest.writeFloatArray(alpha);
        dest.writeFloatArray(pos);
        dest.writeInt(calculator);
        dest.writeInt(rows);
        dest.writeInt(cols);
        dest.writeInt(rowIndex);
        dest.writeInt(colIndex);
    }
}
