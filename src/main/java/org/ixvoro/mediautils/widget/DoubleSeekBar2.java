/*
 * Draws a two-thumb range selector in 0 to 100 progress units over a SeekBar, driving both thumbs
 * from the single platform progress value. onMeasure fixes the track width, the vertical band and
 * the initial thumb positions. setRange only stores new values and marks them for conversion in
 * onDraw. The inner listener decides on each change whether the start thumb, the end thumb or the
 * whole range moves, then updates the pixel positions. It reports with isFromUser false while
 * dragging and true on release.
 */
package org.ixvoro.mediautils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import org.ixvoro.mediautils.useless.IWidget;
import org.ixvoro.sys.marker.ScreenUtils;

public class DoubleSeekBar2 extends SeekBar implements IWidget {

    /**
     * Range bounds are percentages of the track, from 0 to 100; only whole-range moves are clamped
     * to these limits.
     */
    private int startProgress = 0;
    private int endProgress = 100;

    private RangeChangeListener rangeListener;
    private Handler handler = new Handler();
    private int duration = 0;
    private Context context = null;

    private int lastWidth = -1, lastHeight = -1;
    /**
     * Left padding in pixels, added to every x position computed from progress.
     */
    private int paddingOffset = 0;
    /**
     * Set by setRange so that onDraw converts the new percentages to startX and endX before
     * drawing.
     */
    private boolean needsRefresh = false;
    private boolean tracking = false;
    private int trackWidth, thumbSize, top, bottom;
    private Paint paint;
    private Bitmap startThumb, endThumb;
    private int startX, endX;
    private int indexId = -1;
    private boolean showTime = false;
    boolean draggingStart = false;
    boolean draggingEnd = false;
    /**
     * Holds the progress value at the previous change while the whole range is dragged; each move
     * shifts the range by the difference.
     */
    private int dragAnchor = 0;
    boolean touching = false;
    boolean draggingRange = false;

    public interface RangeChangeListener {
        void onRangeChanged(DoubleSeekBar2 rangeSeekBar, int leftValue, int rightValue, boolean isFromUser);
    }

    public int getIndexId() {
        return indexId;
    }

    public DoubleSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(20f);
        this.context = context;
        // Calls the SeekBar overload with an inner listener; the overload below that takes a
        // RangeChangeListener only stores the listener that range changes are reported to.
        setOnSeekBarChangeListener(new TrackChangeListener());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsRefresh) {
            needsRefresh = false;
            paddingOffset = getPaddingLeft();

            // Example: trackWidth 600, left padding 30 and startProgress 25 give startX 180.
            startX = (int) ((float) trackWidth * startProgress * 1.0f / 100) + paddingOffset;
            endX = (int) ((float) trackWidth * endProgress * 1.0f / 100) + paddingOffset;
        }

        Paint paint =new  Paint();
        paint.setColor(0xff7f7f7f);
        paint.setAntiAlias(true);
        int size = 15;
        // Half of this 5 dp size is the corner radius, and the same size is each thumb's
        // half-width.
        if (context != null) size = ScreenUtils.dpToPx(context, 5);

        // A grey background track is drawn first, then the selected range is drawn over it in the
        // theme colour.
        RectF rectF = new RectF(getPaddingLeft(), top, trackWidth + getPaddingRight(), bottom);
        canvas.drawRoundRect(rectF, size / 2, size / 2, paint);

        RectF rectFPro = new RectF(startX, top, endX, bottom);
        // selected range color
        paint.setColor(context.getResources().getColor(R.color.theme_assistant_color));
        canvas.drawRoundRect(rectFPro, size / 2, size / 2, paint);

        // The stride is a fifth of the range, at least 5, and grip lines appear only when the
        // range is wider than three strides. For 20 to 80, the stride is 12 and 60 exceeds 36, so
        // lines show; a range of 15 draws none.
        int stride = (endProgress - startProgress) * 20 / 100;
        if (stride < 5) stride = 5;
        if (endProgress - startProgress > stride * 3) {
            paint.setColor(0xffffffff);
            float pox = ((float) trackWidth * ((endProgress + startProgress) / 2f) / 100);
            int centerX = paddingOffset + (int) pox;
            int offset = size;
            if (context != null) {
                // The outer lines sit half a stride, in dp, from the centre, but never closer than
                // size.
                offset = ScreenUtils.dpToPx(context, stride / 2);
                if (offset < size) offset = size;
            }
            paint.setStrokeWidth(3);
            canvas.drawLine(centerX - offset, top + size + 3, centerX - offset, bottom - size - 3, paint);
            canvas.drawLine(centerX, top + size, centerX, bottom - size, paint);
            canvas.drawLine(centerX + offset, top + size + 3, centerX + offset, bottom - size - 3, paint);
            paint.setStrokeWidth(1);
        }

        if (startThumb != null && !startThumb.isRecycled()) {
            // Each thumb bitmap is scaled into a box 2 × size wide, centred on its x and spanning
            // the band height.
            Rect leftrect = new Rect(startX - size, top, startX + size, bottom);
            canvas.drawBitmap(startThumb, null, leftrect, paint);
        } else {
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }

        if (endThumb != null && !endThumb.isRecycled()) {
            Rect rightrect = new Rect(endX - size, top, endX + size, bottom);
            canvas.drawBitmap(endThumb, null, rightrect, paint);
        } else {
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }
        // Labels appear only during a touch and once a duration is set, centred on each thumb 20
        // px above the band.
        if (showTime && duration > 0 && touching) {
            paint.setColor(0xffffffff);
            paint.setTextSize(24);
            String textStart = formatTime(startProgress);
            int textSizeStart = (int) paint.measureText(textStart);
            canvas.drawText(textStart, (startX) - textSizeStart / 2, top - 20, paint);
            String textEnd = formatTime(endProgress);
            int textSizeEnd = (int) paint.measureText(textEnd);
            canvas.drawText(textEnd, (endX) - textSizeEnd / 2, top - 20, paint);
        }
    }

    @Override
    protected void onMeasure(int w, int h) {
        int width = this.measureWidth(w);
        int height = this.measureHeight(h);
        // 要求初始化有宽高
        if (lastWidth != width || lastHeight != height) {
            // Recomputed only when the measured size differs from the last one and both dimensions
            // are positive.
            if (width > 0 && height > 0) {
                paddingOffset = getPaddingLeft();
                lastWidth = width;

                trackWidth = width - getPaddingLeft() * 2;

                thumbSize = ScreenUtils.dpToPx(context, 25);
                startX =  getPaddingLeft();
                endX = width - getPaddingLeft();

                // Centres a band of thumbSize (25 dp) vertically; for example, height 100 with a
                // 75 px thumb gives top 12 and bottom 87.
                top = (height - thumbSize) / 2;
                bottom = top + thumbSize;

                // Positions saved by an earlier setRange are restored; the defaults 0 and 100
                // already match the track ends.
                if (startProgress != 0)
                    startX =  startX + (int)(startProgress * 1.0f / 100 * trackWidth);
                if (endProgress != 100)
                    endX =  getPaddingLeft() + (int)(endProgress * 1.0f / 100 * trackWidth);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    @Override
    public void iwa() {

    }

    @Override
    public void iwb() {

    }

    @Override
    public void iwc() {

    }

    public void setOnSeekBarChangeListener(RangeChangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public void setVideoDuration(int duration) {
        this.duration = duration;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Height is the spec size only under EXACTLY, otherwise a fixed 100 px.
        if (specMode == MeasureSpec.AT_MOST) {
            return 100;
        } else if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            return 100;
        }
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Every mode returns the spec size, so under UNSPECIFIED the width may be 0, and onMeasure
        // then skips its setup.
        if (specMode == MeasureSpec.AT_MOST) {
            return specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            return specSize;
        }
    }

    public void setThumbs(Bitmap startBitmap, Bitmap endBitmap) {
        this.startThumb = startBitmap;
        this.endThumb = endBitmap;
    }

    /**
     * Nothing redraws here, so the new range shows only when the view is next drawn.
     */
    public void setRange(int min, int max) {
        startProgress = min;
        endProgress = max;
        needsRefresh = true;
    }

    /**
     * Converts a percentage of the duration to mm:ss, with milliseconds dropped before scaling.
     * Example: duration 125500 and progress 50 give 125 × 0.5 = 62 s, shown as 01:02; 754 s shows
     * as 12:34.
     */
    public String formatTime(int progress) {
        if (duration == 0)
            return "00:00";
        int seconds = (int) (duration / 1000 * progress * 1.0f / 100);
        int min = 0;
        if (seconds >= 60) {
            min = seconds / 60;
        }
        String rtn = String.format("%d:%d", min, seconds - min * 60);
        if (min < 10) {
            if (seconds - min * 60 < 10) {
                rtn = String.format("0%d:0%d", min, seconds - min * 60);
            } else {
                rtn = String.format("0%d:%d", min, seconds - min * 60);
            }
        } else {
            if (seconds - min * 60 < 10) {
                rtn = String.format("%d:0%d", min, seconds - min * 60);
            }
        }
        return rtn;
    }

    public void clearThumbs() {
        this.startThumb = null;
        this.endThumb = null;
    }

    class TrackChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A new target is chosen only while no range drag is running; once a range drag
            // starts, it lasts until the touch ends.
            if (!draggingRange) {
                if (progress < startProgress) {
                    draggingStart = true;
                } else if (progress > endProgress) {
                    draggingStart = false;
                } else {
                    // Progress inside the range and more than a stride from both ends starts a
                    // range drag; otherwise the closer thumb moves, and the end thumb moves on a
                    // tie. For 20 to 80, progress 50 drags the range and 25 moves the start thumb.
                    int stride = (endProgress - startProgress) * 20 / 100;
                    if (stride < 5) stride = 5;
                    if (progress > startProgress + stride && progress < endProgress - stride) {
                        draggingRange = true;
                        dragAnchor = progress;
                    }

                    if (!draggingRange) {
                        if (progress - startProgress < endProgress - progress) {
                            draggingStart = true;
                        } else {
                            draggingStart = false;
                        }
                    }
                }
            }

            if (draggingRange) {
                if (progress - dragAnchor != 0) {
                    int value = progress - dragAnchor;

                    // The shift is cut so the range stays within 0 to 100; for example, end 90 and
                    // a move of +15 shift both bounds by 10.
                    if (progress > dragAnchor) {
                        if (endProgress + value > 100) {
                            value = 100 - endProgress;
                        }
                    } else {
                        if (startProgress + value < 0) {
                            value = 0 - startProgress;
                        }
                    }
                    startProgress += value;
                    endProgress += value;

                    // The anchor takes the raw progress even after a cut shift, so the next move
                    // is measured from the latest progress.
                    dragAnchor = progress;
                }
            } else {
                if (draggingStart) {
                    startProgress = progress;
                } else {
                    endProgress = progress;
                }
            }

            // Reported on every change with isFromUser false; the release callback reports again
            // with true.
            if (rangeListener != null) {
                rangeListener.onRangeChanged(DoubleSeekBar2.this, startProgress, endProgress, false);
            }

            float startOffset = ((float) trackWidth * startProgress * 1.0f / 100);
            startX = paddingOffset + (int) startOffset;
            float endOffset = ((float) trackWidth * endProgress * 1.0f / 100);
            endX = paddingOffset + (int) endOffset;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Shows the time labels and lets the first change of this touch pick its target
            // afresh.
            touching = true;
            draggingRange = false;
            paddingOffset = getPaddingLeft();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            touching = false;

            draggingRange = false;

            if (rangeListener != null) {
                rangeListener.onRangeChanged(DoubleSeekBar2.this, startProgress, endProgress, true);
            }

            // Redraws so that the time labels disappear now that touching is false.
            invalidate();
        }
    }
}
