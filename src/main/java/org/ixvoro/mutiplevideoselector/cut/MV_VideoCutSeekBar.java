/*
 * Draws a two-thumb range selector on top of a SeekBar and keeps both thumbs as percentages
 * (minValue, maxValue) of the track width. The inner SeekChangeListener turns the bar's single
 * progress value into a left-thumb move, a right-thumb move or a whole-range shift. That mode is
 * decided once per touch, at the first progress change, and each change is reported to the
 * RangeListener. onMeasure sets the track geometry (trackWidth, trackTop, trackBottom, labelY)
 * that both the listener and onDraw use to turn percentages into x coordinates, so thumb positions
 * are only meaningful after a measure pass. setRange stores new percentages and leaves the pixel
 * update to the next onDraw.
 */
package org.ixvoro.mutiplevideoselector.cut;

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
import org.ixvoro.mutiplevideoselector.base.Trimmable;
import org.ixvoro.sys.marker.ScreenUtils;

/**
 * 双滑块的SeekBar
 **/
public class MV_VideoCutSeekBar extends SeekBar implements Trimmable {
    //滑块的位置（百分比）
    private int minValue = 0;
    /**
     * Both values are percentages of the track; the single-thumb branches clamp each thumb against
     * the other so minValue stays at or below maxValue.
     */
    private int maxValue = 100;

    private RangeListener rangeListener; // 监听器

    /**
     * Thumb images from setBitmaps; onDraw skips and logs any thumb whose bitmap is null or
     * recycled.
     */
    private Bitmap leftBitmap, rightBitmap;
    //左右两个滑块对应X坐标，随滑动而变化
    private int startX, endX;
    //视频的长度 以毫秒
    private int videoDuration = 0;
    /**
     * Only used in onMeasure, to read font metrics at text size 24 when placing the time labels.
     */
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler handler = new Handler();
    private Context context = null;
    //控件的宽度和高度
    private int trackWidth;
    private int handleHeight;
    private int trackTop;
    private int trackBottom;

    /**
     * Last measured size; onMeasure rebuilds the geometry only when the new size differs, so an
     * unchanged size keeps the current thumb positions.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    private int leftPadding = 0;

    /*下方是一些标志位置*/
    //是否需要更新
    private boolean rangePending = false;
    private boolean ready = false;
    //此控件对象的ID
    private int indexId = -1;
    //是否显示刻度
    private boolean showLabels = false;
    /**
     * Baseline y of the time labels, computed in onMeasure above the track.
     */
    private int labelY = 0;

    // 拖拽标志
    boolean draggingStart = false;
    boolean draggingEnd = false;
    private int dragAnchor = 0; // 拖拽基准点

    boolean tracking = false;

    boolean draggingRange = false; // 跟踪整个范围拖拽标志
    /**
     * Cleared at touch start; once the first onProgressChanged of a touch has chosen a mode it is
     * set, so later changes in that touch keep the same mode.
     */
    boolean suppressCallback = false; // 本次拖拽的模式是否已确定
    /**
     * Progress seen at the previous callback, used as the base for range-shift deltas.
     */
    int lastProgress = 0; // 上一次的进度值

    /**
     * Registers SeekChangeListener through SeekBar's own setter; another call to that setter would
     * replace it and with it all the thumb logic.
     */
    public MV_VideoCutSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(20);
        this.context = context;

        // 进度条变化监听
        this.setOnSeekBarChangeListener(new SeekChangeListener());
    }

    class SeekChangeListener implements OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Mode choice, for example with minValue 20 and maxValue 80: sel is 60 and gap is 12,
            // so progress 50 lies inside (32, 68) and starts a range drag. Progress 25 lies
            // outside that band and is nearer minValue (5 against 55), so it moves the left thumb.
            if (!suppressCallback) {
                // 检查点击位置以确定Thumb还是Range拖拽
                if (progress < minValue) {
                    //放置在左Thumb前面
                    draggingStart = true;
                } else if (progress > maxValue) {
                    //放置在右Thumb前面
                    draggingStart = false;
                } else {
                    //位于两滑块之间
                    int sel = maxValue - minValue;
                    int gap = sel * 20 / 100;
                    if (gap < 5)
                        gap = 5;
                    if (progress > minValue + gap && progress < maxValue - gap) {
                        draggingRange = true;  // 使用Range拖拽
                        dragAnchor = progress;  // 记录基准点
                    }

                    //所选值在中点以下
                    if (!draggingRange) { //如果不是Range拖拽才应用Thumb逻辑
                        if (progress - minValue < maxValue - progress) {
                            draggingStart = true;
                        } else {
                            //所选值处于中点以上
                            draggingStart = false;
                        }
                    }
                }
                // Setting lastProgress here makes the first range-shift delta zero, so the range
                // does not jump when the touch begins.
                lastProgress = progress;
                suppressCallback = true; // 本次拖拽的模式已确定
            }

            // 更新值
            if (draggingRange) {
                // 整体拖拽
                int delta = progress - lastProgress;
                // Delta is clamped at both ends so the range keeps its width. Example: with
                // minValue 20, maxValue 90, getMax() 100 and delta +15, maxValue would reach 105,
                // so delta becomes 10 and the range ends at 30..100.
                if (minValue + delta < 0) {
                    // 阻止SeekBar进度条向左移动至边界之外
                    delta = 0 - minValue;
                }
                if (maxValue + delta > getMax()) {
                    // 阻止SeekBar进度条向右移动至边界之外
                    delta = getMax() - maxValue;
                }
                // 更新范围而不改变大小
                minValue += delta;
                maxValue += delta;

                //更新位置坐标
                startX = leftPadding + (int) (trackWidth * (minValue * 1f) / 100);
                // Percent to pixel: with leftPadding 30, trackWidth 1000 and maxValue 75, endX is
                // 30 + 750 = 780.
                endX = leftPadding + (int) (trackWidth * (maxValue * 1f) / 100);
                lastProgress = progress;
            } else if (draggingStart) {
                // 进度值不应大于右滑块值
                int p = progress > maxValue ? maxValue : progress;
                //左滑块值等于点击的位置值
                minValue = p;
                //左滑块坐标更新
                startX = leftPadding + (int) (trackWidth * (minValue * 1f) / 100);
            } else {
                // 进度值不应小于左滑块的值
                int p = progress < minValue ? minValue : progress;
                //右滑块值等于点击的位置值
                maxValue = p;
                // 右滑块坐标更新
                endX = leftPadding + (int) (trackWidth * (maxValue * 1f) / 100);
            }

            //监听器回调
            if (rangeListener != null) {
                // Fires on every progress change with isFromUser false; the final values are sent
                // again with true when the touch ends.
                rangeListener.onRangeChanged(MV_VideoCutSeekBar.this, minValue, maxValue, false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // tracking turns on the time labels in onDraw while a finger is down, and resetting
            // the flags below lets the next onProgressChanged classify the new touch.
            tracking = true;
            draggingRange = false;
            leftPadding = getPaddingLeft();
            suppressCallback = false; // 重置标志
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            draggingRange = false;
            // 触摸结束时通知最终位置
            if (rangeListener != null) {
                rangeListener.onRangeChanged(MV_VideoCutSeekBar.this, minValue, maxValue, true);
            }
            //invalidate更新整个UI
            invalidate();
        }
    }

    public int getIndexId() {
        return indexId;
    }

    @Override
    protected void onDraw(Canvas canvas) {//改变了startX与endX坐标

        //范围被设置后,rangePending标志位为true
        if (rangePending) {
            // Applies percentages stored by setRange, using the padding and trackWidth from the
            // latest measure.
            rangePending = false;
            leftPadding = getPaddingLeft();
            startX = leftPadding + (int) (trackWidth * (minValue * 1f) / 100);
            endX = leftPadding + (int) (trackWidth * (maxValue * 1f) / 100);
        }

        //1>绘制控制块背景轨迹
        Paint paint = new Paint();
        paint.setColor(0xff7f7f7f);
        paint.setAntiAlias(true);
        // Corner radius and thumb half-width: 5dp when a context exists, 15px otherwise.
        int radius = 15;
        if (context != null) {
            radius = ScreenUtils.dip2px(context, 5);
        }
        RectF r1 = new RectF(getPaddingLeft(), trackTop,
                trackWidth + getPaddingRight(), trackBottom);
        canvas.drawRoundRect(r1, radius / 2, radius / 2, paint);

        //2>绘制已选的轨迹
        RectF r2 = new RectF(startX, trackTop, endX, trackBottom);
        paint.setColor(0xffe7374e);
        canvas.drawRoundRect(r2, radius / 2, radius / 2, paint);

        //选中范围足够大时才绘制中间的刻度线
        int gap = (maxValue - minValue) * 20 / 100;
        if (gap < 5)
            gap = 5;
        // Grip lines appear only when the selection is wider than three gaps. A selection of 20
        // gives gap 4, raised to 5, and 20 > 15 draws; a selection of 15 does not. From 25 upward
        // gap is a fifth of the selection, so the test always passes.
        if (maxValue - minValue > gap * 3) {
            paint.setColor(Color.WHITE);
            // x is the pixel midpoint of the selection; the two outer lines sit span pixels to
            // either side and are 3px shorter at each end.
            int x = leftPadding + (int) (trackWidth * ((maxValue + minValue) / 2f) / 100f);
            int span = radius;
            if (context != null) {
                // span grows with the selection through gap but never falls below radius.
                int sp = ScreenUtils.dip2px(context, gap / 2);
                if (sp >= span)
                    span = sp;
            }
            //绘制中间部分的分段线
            paint.setStrokeWidth(3);
            canvas.drawLine(x - span, trackTop + radius + 3, x - span, trackBottom - radius - 3, paint);
            canvas.drawLine(x, trackTop + radius, x, trackBottom - radius, paint);
            canvas.drawLine(x + span, trackTop + radius + 3, x + span, trackBottom - radius - 3, paint);
            paint.setStrokeWidth(1);
        }
        //3>绘制左滑块
        //绘制前提条件 : bitmap是可用的
        if (leftBitmap != null && !leftBitmap.isRecycled()) {
            //Rect用来画Bitmap的位置信息
            Rect bounds = new Rect(startX - radius, trackTop, startX + radius, trackBottom);
            // The bitmap is scaled into a box 2*radius wide and as tall as the track, centred on
            // startX.
            canvas.drawBitmap(leftBitmap, null, bounds, paint);
        } else{
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }

        //4绘制右滑块
        if (rightBitmap != null && !rightBitmap.isRecycled()) {
            //Rect用来画Bitmap的位置信息
            Rect bounds = new Rect(endX - radius, trackTop, endX + radius, trackBottom);
            canvas.drawBitmap(rightBitmap, null, bounds, paint);
        } else{
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }

        //5> 绘制刻度值
        if (showLabels) {
            // Labels show only while a touch is in progress and a duration is set; each is centred
            // on its thumb by half its measured width.
            if (videoDuration > 0 && tracking) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(24);
                String text = formatTime(minValue);
                int offset = (int) paint.measureText(text);
                canvas.drawText(text, startX - offset / 2, labelY, paint);
                text = formatTime(maxValue);
                offset = (int) paint.measureText(text);
                canvas.drawText(text, endX - offset / 2, labelY, paint);
            }
        }
    }

    /**
     * Recomputes the track geometry only for a new, positive size; the percentages are kept and
     * reapplied, so a resize moves the thumbs proportionally.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 设置控制块的宽和高，随拉伸变化
         */

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        //尺寸变化时重新计算布局
        if (lastWidth != width || lastHeight != height) {
            if (width > 0 && height > 0) {
                leftPadding = getPaddingLeft();
                //重新测量控件长宽，不包括左右的Padding
                lastWidth = width;
                // trackWidth is the width minus twice the left padding; thumb x positions run from
                // leftPadding to leftPadding + trackWidth.
                trackWidth = width - 2 * getPaddingLeft();
                //滑块的直径为25dp
                handleHeight = ScreenUtils.dip2px(context, 25);
                //起点，左边的空白长度
                startX = getPaddingLeft();
                //终点，总长减去右边的空白长度
                endX = width - getPaddingLeft();
                //取出两个Handel中间的Y轴坐标
                trackTop = (height - handleHeight) / 2;
                // The handle starts at 25dp tall and is centred vertically.
                trackBottom = trackTop + handleHeight;

                //给左右复位
                if (minValue != 0)
                    this.startX += (int) ((minValue * 1f / 100) * trackWidth);
                // Thumbs at 0% and 100% keep the end positions just set; any other value becomes
                // paddingLeft plus that share of trackWidth.
                if (maxValue != 100)
                    this.endX = getPaddingLeft() + (int) ((maxValue * 1f / 100) * trackWidth);

                //对文本顶部进行对齐
                labelY = trackTop - 20;
                // Labels sit 20px above the track. If the text top (fm.top is negative) would pass
                // y 0, the label is pushed down just enough to fit. The handle then shrinks to
                // 20dp, and then to 16dp, while the label is still less than 6px above the track.
                linePaint.setTextSize(24);
                Paint.FontMetrics fm = linePaint.getFontMetrics();
                if (labelY + (int) fm.top < 0) {
                    labelY = 0 - (int) fm.top + 5;
                    if (trackTop - 6 < labelY) {
                        handleHeight = ScreenUtils.dip2px(context, 20);
                        trackTop = (height - handleHeight) / 2;
                        trackBottom = trackTop + handleHeight;
                    }
                    if (trackTop - 6 < labelY) {
                        handleHeight = ScreenUtils.dip2px(context, 16);
                        trackTop = (height - handleHeight) / 2;
                        trackBottom = trackTop + handleHeight;
                    }
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    //设置此控件的ID
    public void setIndexId(int id) {
        this.indexId = id;
    }

    //监听器回调类
    public interface RangeListener {
        /**
         * minValue and maxValue are percentages; isFromUser is false during a drag and true once
         * the touch ends.
         */
        void onRangeChanged(MV_VideoCutSeekBar sb, int minValue, int maxValue, boolean isFromUser);
    }

    //设置拖动条回调
    public void setOnSeekBarChangeListener(RangeListener rangeListener) {
        // Overload taking RangeListener: it only stores the outer callback and leaves the
        // SeekBar's internal listener in place.
        this.rangeListener = rangeListener;
    }

    //高度
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Any mode other than EXACTLY, including AT_MOST and UNSPECIFIED, yields 100px.
        int result = 100;//如果不是EXACTLY模式，采用默认的大小
        if (specMode == MeasureSpec.AT_MOST) {

        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    //长度：直接采用测量给出的大小
    private int measureWidth(int measureSpec) {
        // Width is the spec size in every mode, so a size of 0 leaves onMeasure with no geometry.
        int specSize = MeasureSpec.getSize(measureSpec);
        return specSize;
    }

    //设置此控件的视频时长：毫秒
    public void setVideoDuration(int duration) {
        // Milliseconds; 0 makes formatTime return 00:00 and hides the labels.
        videoDuration = duration;
    }

    //设置滑块按钮的图片
    public void setBitmaps(Bitmap leftBitmap, Bitmap rightBitmap) {
        this.leftBitmap = leftBitmap;
        this.rightBitmap = rightBitmap;
    }

    //设置两侧滑块的位置比例
    public void setRange(int minPer, int maxPer) {
        // Percentages only; pixel positions follow at the next onDraw through rangePending, which
        // also needs a measured trackWidth.
        this.minValue = minPer;
        this.maxValue = maxPer;
        rangePending = true;
    }

    //将滑块的坐标转化为时间 用于绘制下方时间字符
    public String formatTime(int value) {
        //默认的时间：00:00
        String time = "00:00";
        if (videoDuration == 0)
            return time;
        // Duration is cut to whole seconds before scaling. Example: 125000 ms at 50% gives 125 *
        // 50 / 100 = 62.5, truncated to 62 s, which prints as 01:02.
        int total = (int) (videoDuration / 1000 * value * 1f / 100);
        int mins = 0;
        if (total >= 60)
            mins = total / 60;
        total -= mins * 60;
        int secs = total;
        time = String.format("%d:%d", mins, secs);
        // A part below 10 gets a leading zero; minutes of 100 or more print in full.
        if (mins < 10) {
            if (secs < 10)
                time = String.format("0%d:0%d", mins, secs);
            else
                time = String.format("0%d:%d", mins, secs);
        } else {
            if (secs < 10)
                time = String.format("%d:0%d", mins, secs);
            else
                time = String.format("%d:%d", mins, secs);
        }
        return time;
    }

    /**
     * After clearing, onDraw skips both thumbs and logs an error on every draw.
     */
    public void clearBitmaps() {
        this.leftBitmap = null;
        this.rightBitmap = null;
    }


}
