/*
 * Turns a single-progress SeekBar into a two-thumb range selector whose start and end values are
 * measured against maxValue. Touch input arrives as ordinary SeekBar progress; the inner listener
 * decides on the first user change of each drag whether to move the left thumb, the right thumb or
 * the whole range, then updates the values and their pixel positions. It reports both ends to a
 * ValueChangedListener as fractions of maxValue. onMeasure lays out the bar vertically and sets
 * the label baseline, while onDraw paints the track, the selected span, centre grip lines, the
 * thumb bitmaps and, while dragging, time labels. setRange only marks pixel positions stale, so
 * they are recomputed on the next draw.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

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

public class DoubleSeekBar2 extends SeekBar {
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    /**
     * Pixel x of each thumb's centre, computed as trackOffset plus the value's share of
     * trackWidth.
     */
    private int leftThumbX;// 位置
    private int rightThumbX;// 位置

    /**
     * Track width in pixels, the measured width minus twice the left padding; it maps values to
     * pixels.
     */
    private int trackWidth;// 白条的宽
    private int barHeight ;// 白条的高度
    private int barTop;
    private int barBottom;// 白条的底部距离
    /**
     * Baseline for the time labels drawn above the bar, set in onMeasure.
     */
    private int textY = 0;

    private int startValue = 0;//左侧拖动条的值
    private int endValue = 100;//右侧拖动条的值

    private ValueChangedListener valueListener;

    private Handler handler = new Handler();

    private int maxValue = 100; // 这个是总共的值的范围  ，初始化时设置100

    private Context context = null;

    private int lastWidth = -1;
    private int lastHeight = -1;

    /**
     * Left edge of the track in pixels, refreshed from the left padding before positions are
     * recomputed.
     */
    private int trackOffset = 0;

    /**
     * Set by setRange so that onDraw recomputes both thumb positions from the values before
     * painting.
     */
    private boolean positionsDirty = false;
    private boolean unusedFlagU = false;
    public int getIndexId() {
        return indexId;
    }

    /**
     * Identifier held for callers; the view itself never reads it.
     */
    private int indexId = -1;
    private boolean showLabels = false; // 是否滑动时显示刻度标签

    // 构造函数
    public DoubleSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(20);

        this.context = context;

        // Registers the inner listener that turns the SeekBar's own progress into range edits;
        // replacing it through setOnSeekBarChangeListener would stop the thumbs from moving.
        setOnSeekBarChangeListener(new SeekBarListener());
    }

    // 重绘
    protected void onDraw(Canvas canvas) {
        // Recomputing here means values given to setRange use the trackWidth current at draw time,
        // even if they were set before measuring.
        if (positionsDirty) {
            positionsDirty = false;
            trackOffset = getPaddingLeft();
            leftThumbX = trackOffset + (int) (trackWidth * (startValue * 1.0f) / maxValue);
            rightThumbX = trackOffset + (int) (trackWidth * (endValue * 1.0f) / maxValue);
        }

        // 绘制进度条
        Paint progressPaint = new Paint();
        progressPaint.setColor(0xff666666);
        progressPaint.setAntiAlias(true);
        // Fallback used when context is null; the same value serves as corner radius, half the
        // thumb width and the inset of the grip lines.
        int round = 15;
        if (context != null) {
            round = ScreenUtils.dip2px(context, 5);
        }

        RectF rectF = new RectF(getPaddingLeft(), barTop,
                trackWidth + getPaddingRight(), barBottom);

        canvas.drawRoundRect(rectF, round / 2, round / 2, progressPaint);

        // 绘制左右滑动条 之间的 线条
        RectF progressR = new RectF(leftThumbX, barTop,
                rightThumbX, barBottom);
        progressPaint.setColor(0xffff6622);
        canvas.drawRoundRect(progressR, round / 2, round / 2, progressPaint);
        // 计算小中额默认值
        int c = (endValue - startValue) * 20 / 100;
        if (c < maxValue * 0.05) {
            c = (int) (maxValue * 0.05f);
        }

        int i = (int) (c * 100.0 / (float) maxValue);
        // 计算小中额默认值结束


        // 控制中额滑动条刻线绘制
        if (endValue - startValue > i * 3) {
            progressPaint.setColor(0xffffffff);
            int centerX = trackOffset + (int) (trackWidth * ((endValue + startValue) / 2.0f) / maxValue);
            // 两侧刻线与中线的水平间距，不小于 round
            int lineOffset = round;
            if (context != null) {
                // The side offset is dip2px of half of i, kept only if it is at least round; with
                // i at 10 this is dip2px(5), the same value as round.
                int s = ScreenUtils.dip2px(context, i / 2);
                if (s >= round) {
                    lineOffset = s;
                }
            }
            progressPaint.setStrokeWidth(3);
            // Three vertical lines sit at the span's midpoint, inset from the bar edges by round,
            // with the outer pair 3 px shorter at each end than the centre one.
            canvas.drawLine(centerX - lineOffset, barTop + round + 3,
                    centerX - lineOffset, barBottom - round - 3, progressPaint);
            canvas.drawLine(centerX, barTop + round,
                    centerX, barBottom - round, progressPaint);
            canvas.drawLine(centerX + lineOffset, barTop + round + 3,
                    centerX + lineOffset, barBottom - round - 3, progressPaint);
            // Resets the stroke width because progressPaint is reused for the thumb bitmaps and
            // labels below.
            progressPaint.setStrokeWidth(1);
        }


        // 绘制移动滑动条
        if (leftBitmap != null && !leftBitmap.isRecycled())
        {
            // Each thumb bitmap is scaled into a box 2*round wide, centred on the thumb and as
            // tall as the bar; a null or recycled bitmap is skipped with a log line, so after
            // clearBitmaps no thumbs are drawn.
            Rect left_current = new Rect(leftThumbX - round, barTop,
                    leftThumbX + round, barBottom);
            canvas.drawBitmap(leftBitmap, null, left_current, progressPaint);
        } else {
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }
        if (rightBitmap != null && !rightBitmap.isRecycled())
        {
            Rect right_current = new Rect(rightThumbX - round, barTop,
                    rightThumbX + round, barBottom);
            canvas.drawBitmap(rightBitmap, null, right_current, progressPaint);

        } else {
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }

        // 如果需要ui上显示秒刻度标志
        if (showLabels && maxValue > 0 && tracking) {
            progressPaint.setColor(0xffffffff);
            progressPaint.setTextSize(24);
            String text = formatTime(startValue);
            int size = (int) progressPaint.measureText(text);
            // Each label is centred horizontally on its thumb by subtracting half its measured
            // width.
            canvas.drawText(text, leftThumbX - (size / 2), textY, progressPaint);
            text = formatTime(endValue);
            size = (int) progressPaint.measureText(text);
            canvas.drawText(text, rightThumbX - (size / 2), textY, progressPaint);
        }
    }

    /**
     * Read in onMeasure for font metrics at the 24 px text size that onDraw uses for labels.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = measureWidth(widthMeasureSpec);
        int hSize = measureHeight(heightMeasureSpec); // 默认100

        // Nothing is laid out while either measured dimension is zero or less.
        if ((lastWidth != wSize || lastHeight != hSize) && wSize > 0 && hSize > 0) {
            trackOffset = getPaddingLeft();

            lastWidth = wSize;
            trackWidth = wSize - (getPaddingLeft() * 2);

            // 设置进度条高度
            barHeight = ScreenUtils.dip2px(context, 25);

            // Thumbs start at the track ends and move inward only when the values are not already
            // 0 and maxValue; with padding 20, width 520, maxValue 100 and start 25, the left
            // thumb sits at 20 + 0.25 * 480 = 140.
            leftThumbX = getPaddingLeft();
            rightThumbX = wSize - getPaddingLeft();

            // The bar is centred vertically; for a height of 100 and a bar of 50 px, barTop is 25
            // and barBottom 75.
            barTop = (hSize - barHeight) / 2;
            barBottom = barTop + barHeight;

            if (startValue != 0) {
                leftThumbX += (int) ((startValue * 1.0f) / (maxValue) * trackWidth);
            }
            if (endValue != maxValue) {
                rightThumbX = getPaddingLeft() + (int) ((endValue * 1.0f) / (maxValue) * trackWidth);
            }

            // Labels sit 20 px above the bar; if the text's negative fm.top would then reach above
            // the view, the baseline is pushed down to fit, and the bar shrinks to the 20 and then
            // the 16 size while barTop is less than textY plus 6. With barTop 25 and fm.top -25,
            // textY 5 gives 5 - 25 < 0, so textY becomes 30, and since 19 < 30 the bar shrinks.
            textY = barTop - 20;

            paint.setTextSize(24);
            Paint.FontMetrics fm = paint.getFontMetrics();
            if (textY + (int) fm.top < 0) {
                textY = 0 - (int) fm.top + 5;
                if (barTop - 6 < textY) {
                    barHeight = ScreenUtils.dip2px(context, 20);
                    barTop = (hSize - barHeight) / 2;
                    barBottom = barTop + barHeight;
                }
                if (barTop - 6 < textY) {
                    barHeight = ScreenUtils.dip2px(context, 16);
                    barTop = (hSize - barHeight) / 2;
                    barBottom = barTop + barHeight;
                }
            }
        }
        setMeasuredDimension(wSize, hSize);
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public void setOnValueChangedListener(ValueChangedListener listener) {
        this.valueListener = listener;
    }

    /**
     * Per-drag state: leftSelected picks the thumb a single-thumb drag moves, rangeDragging moves
     * both ends together, progressInitialized marks that the drag has been classified, and
     * lastProgress is where the next range offset is measured from.
     */
    boolean leftSelected = false;
    boolean unusedFlagY = false;
    private int rangeDragStart = 0;
    boolean tracking = false;
    boolean rangeDragging = false;
    boolean progressInitialized = false;
    int lastProgress  = 0;

    //改变  值的范围的时候记得调这个方法  不要超过计算的那个最大值
    public void setVideoDuration(int videoDuration) {

        // Both ends keep their fractions of the old maximum; going from 100 to 5000 with values 20
        // and 80 gives 1000 and 4000.
        int leftVal = (int) (startValue * 1.0f);
        int rightVal = (int) (endValue * 1.0f);

        // left 与 right 按原比例换算，right 超过最大值时置为最大值
        float left_percent = leftVal * 1.0f / maxValue;
        float right_percent = rightVal * 1.0f / maxValue;

        this.maxValue = videoDuration;

        startValue = (int) (maxValue * left_percent);
        endValue = (int)(maxValue * right_percent );

        if (endValue > maxValue)
            endValue = maxValue;
        // The SeekBar's own max must match maxValue because range drags clamp endValue against
        // getMax(); this setProgress call comes from code, so the listener's fromUser check
        // ignores it.
        this.setMax(videoDuration);
        this.setProgress(videoDuration);
    }

    //高度设置
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Height is 100 px unless the parent sets it exactly.
        if (specMode == MeasureSpec.AT_MOST) {
            result = 100;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 100;
        }
        return result;
    }

    //宽度的设置
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Width takes the spec size in every mode.
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = specSize;
        }
        return result;
    }

    class SeekBarListener implements OnSeekBarChangeListener {

        // 数值变化时
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // Programmatic changes, such as setProgress from setVideoDuration, never move the
            // thumbs.
            if (!fromUser) {
                return;
            }

            // The first user change after touch down decides what the drag moves: a point outside
            // the span picks that side's thumb, a point inside the middle band that excludes c at
            // each end drags the range, and otherwise the closer thumb wins, with ties going
            // right. For start 200, end 600 and max 1000, c is 80, so 300 drags the range and 250
            // moves the left thumb.
            if (!progressInitialized) {
                if (progress < startValue) {//  说明触摸点快捷到左侧滑动条的范围
                    leftSelected = true;
                } else if (progress > endValue) {//说明触摸点快捷到右侧滑动条的范围 //右侧
                    leftSelected = false;
                } else {

                    int c = (endValue - startValue) * 20 / 100;
                    if (c < maxValue * 0.05) {
                        c = (int) (maxValue * 0.05f);
                    }
                    //说明触摸点快捷到移动的范围
                    if (progress > startValue + c && progress < endValue - c) {
                        rangeDragging = true;
                        rangeDragStart = progress;
                    }

                    //这里主要判断触摸点跟转条两边的距离哪边比较短。
                    if (!rangeDragging) {
                        if (progress - startValue < endValue - progress) {//左侧
                            leftSelected = true;
                        } else {
                            leftSelected = false;
                        }
                    }
                }
                // Seeding lastProgress here keeps the range from jumping on its first move.
                lastProgress = progress;
                progressInitialized = true;
            }

            if (rangeDragging) {
                // The offset is clamped so start stays at or above 0 and end at or below getMax(),
                // keeping the span's width; with start 100, end 400, lastProgress 500 and progress
                // 380, the offset -120 becomes -100, giving 0 and 300.
                int offset = progress - lastProgress;
                if (startValue + offset < 0) {
                    offset = 0 - startValue;
                }
                if (endValue + offset > getMax()) {
                    offset = getMax() - endValue;
                }
                startValue += offset;
                endValue += offset;

                float realV = trackWidth * (startValue * 1.0f) / maxValue;
                leftThumbX = trackOffset + (int) realV;
                realV = trackWidth * (endValue * 1.0f) / maxValue;
                rightThumbX = trackOffset + (int) realV;
                lastProgress = progress;
            } else {
                if (leftSelected) {
                    // A thumb cannot pass the other, but the two may meet, giving an empty span.
                    if (progress > endValue) {
                        progress = endValue;
                    }
                    startValue = progress;

                    float realV = trackWidth * (startValue * 1.0f) / maxValue;
                    leftThumbX = trackOffset + (int) realV;
                } else {

                    if (progress < startValue) {
                        progress = startValue;
                    }
                    endValue = progress;

                    float realV = trackWidth * (endValue * 1.0f) / maxValue;
                    rightThumbX = trackOffset + (int) realV;
                }
            }

            if (valueListener != null) {
                valueListener.onValueChanged(DoubleSeekBar2.this, (startValue * 1.0f) / maxValue,
                        (endValue * 1.0f) / maxValue, false);
            }
        }

        // 触摸时
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
            rangeDragging = false;
            // Clearing progressInitialized makes the first user change of this touch classify the
            // drag again.
            trackOffset = getPaddingLeft();
            progressInitialized = false;
        }

        //离开时
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            rangeDragging = false;
            if (valueListener != null) {
                // Final report with touchEnd true; the invalidate that follows redraws without
                // labels now that tracking is false.
                valueListener.onValueChanged(DoubleSeekBar2.this, (startValue * 1.0f) / maxValue,
                        (endValue * 1.0f) / maxValue, true);
            }

            invalidate();
        }
    }

    /**
     * Both values are fractions of maxValue; touchEnd is true only in the report sent when the
     * finger lifts.
     */
    public interface ValueChangedListener {
        public void onValueChanged(DoubleSeekBar2 seekBar, float startValue,
                                   float endValue, boolean touchEnd);
    }

    // 设置左方滑动条  与   右侧滑动条之间图片的切换
    public void setBitmaps(Bitmap leftBitmap, Bitmap rightBitmap) {
        // onDraw skips either image if it is null or recycled.
        this.leftBitmap = leftBitmap;
        this.rightBitmap = rightBitmap;
    }

    //开始值与结束值改变 时调用
    public void setRange(int startValue, int endValue) {
        // Only endValue is capped at maxValue; startValue is stored as given.
        this.startValue = startValue;
        this.endValue = endValue;
        this.positionsDirty = true;

        if (this.endValue > this.maxValue)
            this.endValue = this.maxValue;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    //将进度值格式化为 分:秒
    public String formatTime(int value) {

        if (maxValue == 0)
            return "00:00";

        // With maxValue 90000 and value 45000, (90000 / 1000) * 45000 / 90000 gives 45 seconds;
        // the integer division drops any part of maxValue below 1000.
        int seconds = (int) ((maxValue / 1000) * value * 1.0f / maxValue);
        int min = 0;
        if (seconds >= 60) // 分
        {
            min = seconds / 60;
        }
        int c = seconds - min * 60;

        String s = String.format("%d:%d", min, c);
        // Minutes and seconds below 10 get a leading zero, so 125 seconds gives 02:05 and 650
        // seconds gives 10:50.
        if (min < 10) {
            if (c < 10) {
                s = String.format("0%d:0%d", min, c);
            } else {
                s = String.format("0%d:%d", min, c);
            }
        } else {
            if (c < 10) {
                s = String.format("%d:0%d", min, c);
            }
        }
        return s;
    }

    /**
     * Drops both thumb images; onDraw then logs and draws no thumbs until setBitmaps is called
     * again.
     */
    public void clearBitmaps() {
        leftBitmap = null;
        rightBitmap = null;
    }
}
