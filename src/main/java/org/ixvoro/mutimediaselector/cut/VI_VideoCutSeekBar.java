/*
 * Draws a two-thumb range selector over a video timeline, turning the platform SeekBar's
 * touch-driven progress into start and end times. onMeasure lays out the track and converts times
 * to pixel positions, setRange stores new times and flags onDraw to recompute positions, and
 * SeekProgressHandler, installed in the constructor, picks on each touch's first progress change
 * whether the start thumb, end thumb or whole range moves. Each user change is reported to the
 * RangeChangeListener as fractions of duration, with isDragEnd true only when the touch ends.
 * setVideoDuration must give a non-zero duration before positions are computed.
 */
package org.ixvoro.mutimediaselector.cut;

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

import org.ixvoro.sys.marker.ScreenUtils;

/**
 * 两个滑块的无刻度条(上面显示视频预览的时间)
 */
public class VI_VideoCutSeekBar extends SeekBar {

    /**
     * Thumb images drawn centred on startX and endX; while either is null or recycled, its thumb
     * is skipped and a log line is written instead.
     */
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    /**
     * Pixel x positions of the two thumbs, including left padding; recomputed from startTime and
     * endTime whenever those change.
     */
    private int startX;
    private int endX;
    /**
     * Usable track length in pixels: view width minus twice the left padding.
     */
    private int trackWidth;
    /**
     * Track height in pixels, shrunk in onMeasure when the time labels would otherwise crowd it.
     */
    private int handleSize;
    private int trackTop,trackBottom;
    private int timeTextY = 0;
    /**
     * Selected range in the same units as duration; the drag handler keeps startTime no greater
     * than endTime.
     */
    private int startTime = 0;
    private int endTime = 100;
    private Handler handler = new Handler();

    /**
     * Also used as the SeekBar max, so progress values and times share units.
     */
    private int duration = 100;
    private int lastWidth = -1, lastHeight = -1;
    /**
     * Set by setRange so the next onDraw converts the new times to pixels with the current
     * padding.
     */
    private boolean layoutPending = false;
    private boolean touchedFlag = false;
    private Context context = null;
    private int indexId = -1;

    /**
     * Which thumb a non-range drag moves; chosen on the first progress change of a touch.
     */
    boolean draggingStart = false;
    boolean draggingEnd = false;

    private RangeChangeListener rangeListener;

    private int dragOrigin = 0;
    /**
     * True between touch start and stop; time labels are drawn only while it is set.
     */
    boolean tracking = false;
    /**
     * movingRange shifts both ends together; ignoreProgress stays true after the first progress
     * change of a touch so the drag mode is not re-chosen; lastProgress is the previous progress,
     * used to compute range shift deltas.
     */
    boolean movingRange = false;
    boolean ignoreProgress = false;
    int lastProgress = 0;
    /**
     * Used in onMeasure only for label font metrics; onDraw paints with its own local Paint.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VI_VideoCutSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(20);
        this.context = context;
        setOnSeekBarChangeListener(new SeekProgressHandler());
    }


    public int getIndexId() {
        return indexId;
    }

    /**
     * Paints everything itself without calling super.onDraw, so the platform's own thumb and
     * progress bar never appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Positions are recomputed here rather than in setRange so they use the measured
        // trackWidth and current padding.
        if (layoutPending) {
            layoutPending = false;
            leftPadding = getPaddingLeft();
            startX = (int) (trackWidth * (startTime * 1.0f) / duration) + leftPadding;
            endX = leftPadding + (int) (trackWidth * (endTime * 1.0f) / duration);
        }
        int top ;
        int bottom ;
        Paint paint = new Paint();
        paint.setColor(0xFF7F7F7F);
        paint.setAntiAlias(true);
        int padding = 15;
        if (context !=null){
            padding = ScreenUtils.dp2px(context,5);
        }
        // 绘制基线
        top = trackTop;
        bottom = trackBottom;
        // Grey background track, corners rounded by half the dp-based padding.
        RectF r = new RectF(getPaddingLeft(), top, trackWidth+ getPaddingRight(), bottom);
        canvas.drawRoundRect(r, padding/2, padding/2, paint);

        // 绘制选择区域
        r = new RectF(startX, top, endX, bottom);
        paint.setColor(0xFFE7374E);
        canvas.drawRoundRect(r, padding/2, padding/2, paint);

        // 绘制选择滑动点 / 上下加点
        int minSelect = (endTime - startTime) * 20 / 100;
        if (minSelect < duration * 0.05)
            minSelect = (int) (duration * 0.05f);

        minSelect = (int) (minSelect * 100.0 / (float) duration);

        if ((endTime - startTime) > minSelect * 3) {
            paint.setColor(Color.WHITE);
            int xPoint = (int) (trackWidth * ((endTime + startTime) / 2f) / duration) + leftPadding;
            int two = padding;
            if (context !=null){
                two = ScreenUtils.dp2px(context,minSelect/2);
            }

            if (two < padding) {
                two = padding;
            }
            paint.setStrokeWidth(3);
            canvas.drawLine(xPoint - two, top + padding + 3, xPoint - two,
                    bottom - padding - 3, paint);
            canvas.drawLine(xPoint , top + padding , xPoint ,
                    bottom - padding , paint);
            canvas.drawLine(xPoint + two, top + padding + 3, xPoint + two,
                    bottom - padding - 3, paint);
            paint.setStrokeWidth(1);
        }

        // 绘制滑块 start
        if (startBitmap != null && !startBitmap.isRecycled()) {
            // The bitmap is stretched into a box two paddings wide, centred on startX and spanning
            // the track height.
            Rect rect = new Rect(startX-padding, top, startX+padding, bottom);
            canvas.drawBitmap(startBitmap, null, rect, paint);
        } else {
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }

        if (endBitmap != null && !endBitmap.isRecycled()) {
            Rect rect = new Rect(endX-padding, top, endX+padding, bottom);
            canvas.drawBitmap(endBitmap, null, rect, paint);
        } else {
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }

        // Labels sit above the track at timeTextY, horizontally centred on each thumb.
        if (showLabels && duration > 0 && tracking) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(24);
            String time1 = formatTime(startTime);
            int w1 = (int) paint.measureText(time1);
            canvas.drawText(time1, startX - w1 / 2, timeTextY, paint);

            String time2 = formatTime(endTime);
            int w2 = (int) paint.measureText(time2);
            canvas.drawText(time2, endX - w2 / 2, timeTextY, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // Geometry is rebuilt only when the measured size differs from the last one seen.
        if (lastWidth != width || lastHeight != height) {
            if (width > 0 && height > 0) {
                leftPadding = getPaddingLeft();
                lastWidth = width;
                // Example: width 1000 and left padding 20 give trackWidth 960; startTime 250 of
                // duration 1000 then puts startX at 20 + 240 = 260.
                trackWidth = width - getPaddingLeft()*2;
                handleSize = ScreenUtils.dp2px(context, 25);
                startX = getPaddingLeft();
                endX = width - getPaddingLeft();

                // Track is vertically centred in the view.
                trackTop = ((height-handleSize)/2);
                trackBottom = trackTop+handleSize;

                if (startTime != 0) {
                    startX = startX + (int) ((startTime * 1.0f / duration) * trackWidth);
                }

                if (endTime != duration) {
                    endX = getPaddingLeft() + (int) ((endTime  * 1.0f / duration) * trackWidth);
                }

                // 如果超出上方的界限
                timeTextY = trackTop - 20;
                paint.setTextSize(24);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                if ((timeTextY + (int) fontMetrics.top < 0)) {
                    timeTextY = 0 - (int) fontMetrics.top + 5;
                    if (trackTop - 6 < timeTextY){
                        handleSize = ScreenUtils.dp2px(context, 20);

                        trackTop = ((height-handleSize)/2);
                        trackBottom = trackTop+handleSize;
                    }
                    if (trackTop - 6 < timeTextY){
                        handleSize = ScreenUtils.dp2px(context, 16);

                        trackTop = ((height-handleSize)/2);
                        trackBottom = trackTop+handleSize;
                    }
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setIndexId(int id){
        this.indexId = id;
    }

    /**
     * Receives the selection as fractions of duration; isDragEnd is true only for the call made
     * when the touch ends.
     */
    public interface RangeChangeListener {
        void onRangeChanged(VI_VideoCutSeekBar view, float start, float end, boolean isDragEnd);
    }

    public void setOnSeekChangeListener(RangeChangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public void setVideoDuration(int duration) {
        // Setting max to duration maps progress values one to one onto times; the native progress
        // is placed at the end.
        this.duration = duration;
        setMax(this.duration);
        setProgress(this.duration);
    }


    private int measureHeight(int measureSpec)
    {
        // Default size unless the size is given exactly.
        int result = 100;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Any mode other than EXACTLY, including AT_MOST, falls back to 100 px.
        if (specMode == MeasureSpec.EXACTLY)
        {
            result = specSize;
        }

        return result;
    }

    private int measureWidth(int measureSpec)
    {
        MeasureSpec.getMode(measureSpec);
        // Width is always the spec size, whatever the mode.
        return MeasureSpec.getSize(measureSpec);
    }

    public void setBitmaps(Bitmap startBitmap, Bitmap endBitmap) {
        this.startBitmap = startBitmap;
        this.endBitmap = endBitmap;
    }

    public void setRange(int startTime, int endTime) {
        // Resets the start position and drag state; layoutPending makes the next onDraw derive
        // startX and endX from the new times. Neither time is clamped to duration here.
        startX = lastProgress = 0;
        movingRange = draggingStart = false;
        this.startTime = startTime;
        this.endTime = endTime;
        layoutPending = true;
    }

    private boolean showLabels = false;
    private int leftPadding;

    /**
     * Treats the native SeekBar progress as the finger's position in time units and moves the
     * custom thumbs from it.
     */
    class SeekProgressHandler implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic changes, such as setProgress in setVideoDuration, are ignored.
            if (!fromUser) {
                return;
            }

            // Runs once per touch, after onStartTrackingTouch clears ignoreProgress, to choose the
            // drag mode.
            if (!ignoreProgress) {
                if (progress < startTime) {
                    draggingStart = true;
                } else if (progress > endTime) {
                    draggingStart = false;
                } else {
                    // Example: range 200..800 of 1000 gives a 120 margin; progress 400 lies inside
                    // 320..680 so the whole range moves, while progress 300 is nearer the start
                    // (100 < 500) and moves the start thumb.
                    int minSelect = (endTime - startTime) * 20 / 100;
                    if (minSelect < duration * 0.05)
                        minSelect = (int) (duration * 0.05f);
                    if ((progress > startTime + minSelect) && (progress < endTime - minSelect)) {
                        movingRange = true;
                        dragOrigin = progress;
                    }
                    if (!movingRange) {
                        int dStart = progress - startTime;
                        int dEnd = endTime - progress;
                        draggingStart = (dStart < dEnd);
                    }
                }
                lastProgress = progress;
                ignoreProgress = true;
            }
            // Dragging START, END 时
            if (movingRange) {
                // The shift is clamped so the range keeps its length inside 0..max; for example,
                // start 200 with a move of -300 shifts by only -200.
                int delta = progress - lastProgress;
                if (startTime + delta < 0)
                    delta = 0 - startTime;
                if (endTime + delta > getMax())
                    delta = getMax() - endTime;
                startTime = startTime + delta;
                endTime = endTime + delta;
                startX = leftPadding + (int) ((trackWidth * (startTime * 1.0f)) / duration);
                endX = leftPadding + (int) ((trackWidth * (endTime * 1.0f)) / duration);
                lastProgress = progress;
            } else {
                if (draggingStart) {
                    // Each thumb is clamped against the other so start never passes end.
                    int t = (progress > endTime) ? endTime : progress;
                    startTime = t;
                    startX = leftPadding + (int) ((trackWidth * (startTime * 1.0f)) / duration);
                } else {
                    int t = (progress < startTime) ? startTime : progress;
                    endTime = t;
                    endX = leftPadding + (int) ((trackWidth * (endTime * 1.0f)) / duration);
                }
            }
            if (rangeListener != null) {
                // Reports positions as fractions of duration, e.g. 200 of 1000 as 0.2.
                rangeListener.onRangeChanged(VI_VideoCutSeekBar.this, startTime * 1.0f / duration, endTime * 1.0f / duration,false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Refreshes padding and re-arms mode selection for the new touch.
            tracking = true;
            movingRange = false;
            leftPadding = getPaddingLeft();
            ignoreProgress = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            movingRange = false;
            if (rangeListener != null) {
                // Final report with isDragEnd true, then a redraw so the time labels disappear now
                // that tracking is false.
                rangeListener.onRangeChanged(VI_VideoCutSeekBar.this, startTime * 1.0f / duration, endTime * 1.0f / duration,true);
            }
            invalidate();
        }
    }

    public String formatTime(int value) {
        if (duration == 0) {
            return "00:00";
        }
        // duration/1000 treats duration as milliseconds, giving whole seconds scaled by value's
        // share. Example: value 90000 of duration 120000 gives 120 * 0.75 = 90 s, so min 1, sec
        // 30, formatted as 01:30.
        int msec = (int) ((duration / 1000) * (value * 1.0f / duration));
        int min = 0;
        if (msec > 60) {
            min = msec / 60;
        }

        int sec = msec - (min * 60);

        String formatStr = String.format("%d:%d", min, sec);

        // Zero-pads minutes and seconds below 10.
        if (min < 10) {
            if (sec < 10) {
                formatStr = String.format("0%d:0%d", min, sec);
            } else {
                formatStr = String.format("0%d:%d", min, sec);
            }
        } else {
            if (sec < 10) {
                formatStr = String.format("%d:0%d", min, sec);
            }
        }
        return formatStr;
    }

    public void clearBitmaps() {
        // Only drops the references; the bitmaps are not recycled here.
        this.startBitmap = null;
        this.endBitmap = null;
    }
}
