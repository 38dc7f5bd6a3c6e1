/*
 * A SeekBar subclass that draws a two-handle range selector over bitmap tracks and reports the
 * chosen start and end as fractions of the duration. The framework's single progress value is
 * reinterpreted: the first onProgressChanged of each touch decides whether the left handle, the
 * right handle or the whole range follows the finger, and later calls move that target. startValue
 * and endValue use the units of maxValue (set by setVideoDuration). leftThumbX and rightThumbX are
 * pixels, derived as left padding plus value/maxValue of trackWidth; onMeasure, onDraw, setRange
 * and the listener all recompute them with that formula. Labels under the handles show each value
 * as mm:ss.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import beauty.musicvideo.videoeditor.powermusic.R;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;

public class DoubleSeekMusicBar extends SeekBar {
    /**
     * Pixel x of each handle, kept in step with startValue and endValue through the
     * padding-plus-fraction formula.
     */
    private int leftThumbX, rightThumbX;
    /**
     * Vertical bounds of the track band: thumbHeight centred in the view height by onMeasure.
     */
    private int trackTop, trackBottom;
    /**
     * Track width in pixels, the view width minus twice the left padding; 0 until the first
     * measure with a positive size.
     */
    private int trackWidth;
    /**
     * Label baseline: onDraw puts it below the handles, and onMeasure compares it with the font
     * ascent.
     */
    private int textY = 0;
    private int startValue = 0;
    private int endValue = 100;
    private Handler handler = new Handler();
    private int maxValue = 100;
    private Context context = null;
    private int lastMeasuredWidth = -1;  // onMeasure may be called multiple times
    private int lastMeasuredHeight = -1;
    /**
     * Left offset added to value-derived positions; refreshed from getPaddingLeft in onMeasure, in
     * onDraw when layoutDirty is set, and at the start of each touch.
     */
    private int paddingOffset = 0;
    private int thumbHeight;
    private int leftThumbTop;
    private int leftThumbBottom;
    /**
     * Set by setRange so the next onDraw recomputes both handles with the current padding and
     * trackWidth.
     */
    private boolean layoutDirty = false;
    private boolean unusedFlag = false;
    private int indexId = -1;
    private OnValueChangedListener valueChangedListener;
    private boolean enabled = true;
    /**
     * When draggingRange is false, true makes progress move the left handle and false the right
     * handle.
     */
    boolean draggingLeft = false;
    boolean pendingFlag = false;
    private int dragStartPosition = 0;
    boolean tracking = false;
    /**
     * True while the whole selection shifts by progress deltas, keeping its length.
     */
    boolean draggingRange = false;
    /**
     * Cleared at touch start; set once the first progress callback has picked the target, so the
     * choice holds for the whole gesture.
     */
    boolean progressHandled = false;
    /**
     * Progress of the previous callback, giving the delta for a range drag.
     */
    int lastProgress = 0;

    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
    private Bitmap leftHandleBitmap, rightHandleBitmap, trackBackBitmap, trackProgressBitmap; // 图片

    public DoubleSeekMusicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the shown code this paint only supplies font metrics for the label room check in
        // onMeasure.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(20);

        this.context = context;

        leftHandleBitmap = BitmapLoader.loadBitmap(context.getResources(), R.drawable.seekbar_left);
        rightHandleBitmap = BitmapLoader.loadBitmap(context.getResources(), R.drawable.seekbar_right);
        trackBackBitmap = BitmapLoader.loadBitmap(context.getResources(), R.drawable.music_cut_back);
        trackProgressBitmap = BitmapLoader.loadBitmap(context.getResources(), R.drawable.music_cut_progress);

        // The bar installs its own change listener; callers get values through
        // OnValueChangedListener instead.
        setOnSeekBarChangeListener(new SeekBarListener());
    }

    /**
     * Width is the spec size in every mode.
     */
    private int measureWidth(int measureSpec) {
        int specSize = MeasureSpec.getSize(measureSpec);
        return specSize;
    }

    /**
     * Height is the exact spec size, otherwise a fixed 100 px.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        // AT_MOST and UNSPECIFIED fall back to a fixed height
        specSize = 100;
        return specSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // Geometry is rebuilt only when the size changes and both sides are positive, so repeated
        // measure passes don't reset the handles.
        if ((lastMeasuredWidth != width || lastMeasuredHeight != height) && width > 0 && height > 0) {
            paddingOffset = getPaddingLeft();
            lastMeasuredWidth = width;
            trackWidth = width - 2 * getPaddingLeft();
            thumbHeight = ScreenUtils.dip2px(context, 25f);
            leftThumbX = getPaddingLeft(); // left side
            rightThumbX = width - getPaddingLeft();// right side
            // For example height 100 and thumbHeight 76 px give trackTop 12 and trackBottom 88.
            trackTop = (height - thumbHeight) / 2;
            trackBottom = trackTop + thumbHeight;
            // Puts the handles back at their values; e.g. width 1000, padding 20 gives trackWidth
            // 960, and startValue 25 of maxValue 100 gives leftThumbX 20 + 240 = 260.
            if (startValue != 0)
                leftThumbX += (int) (startValue * 1.0f / maxValue * trackWidth);
            if (endValue != maxValue)
                rightThumbX = getPaddingLeft() + (int) (endValue * 1.0f / maxValue * trackWidth);
            // Text size 24 matches the labels in onDraw. If the ascent would rise above the view
            // top, the baseline moves to ascent height plus 5, and while the track top sits within
            // 6 px of it the thumb shrinks first to 20 dp, then to 16 dp.
            strokePaint.setTextSize(24);
            Paint.FontMetrics fm = strokePaint.getFontMetrics();
            if (textY + (int) fm.top < 0) {// 防止显示不全
                textY = 0 - (int) fm.top + 5;
                if (this.trackTop - 6 < textY) {// 背景条和数字叠加
                    thumbHeight = ScreenUtils.dip2px(context, 20f);
                    trackTop = (height - thumbHeight) / 2;
                    trackBottom = trackTop + thumbHeight;
                }
                if (this.trackTop - 6 < textY) {// 背景条和数字叠加
                    thumbHeight = ScreenUtils.dip2px(context, 16f);
                    trackTop = (height - thumbHeight) / 2;
                    trackBottom = trackTop + thumbHeight;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (layoutDirty) {
            layoutDirty = false;
            paddingOffset = getPaddingLeft();
            // Same formula as onMeasure, applied to the values given to setRange.
            leftThumbX = getPaddingLeft() + (int) (1.0f * trackWidth * startValue / maxValue);
            rightThumbX = getPaddingLeft() + (int) (1.0f * trackWidth * endValue / maxValue);
        }

        Paint paint = new Paint();
        paint.setColor(0xff1d1d1d);
        paint.setAntiAlias(true);

        // Handles are 15 px half-width by default, 7.5 dp with a context, and stand 6 dp (or 38
        // px) above and below the track.
        int halfBmWidth = 15;
        /* For DoubleSeekBar2 handle height*/
        if (context != null) {
            halfBmWidth = ScreenUtils.dip2px(context, 7.5f);
            int temp = ScreenUtils.dip2px(context, 6.0f);
            leftThumbTop = trackTop - temp;
            leftThumbBottom = trackBottom + temp;

        } else {
            leftThumbTop = trackTop - 38;
            leftThumbBottom = trackBottom + 38;
        }

        // background track, then the selected range masked onto it
        Rect bgRect = new Rect(
                this.trackBackBitmap.getWidth() * getPaddingLeft() / this.trackWidth, 0,
                this.trackBackBitmap.getWidth() * (this.trackWidth + getPaddingRight()) / this.trackWidth, this.trackBackBitmap.getHeight());
        // The source x range scales pixel positions by bitmap width over trackWidth, so the bitmap
        // is treated as spanning the track.
        RectF bgRectDst = new RectF(getPaddingLeft(), trackTop, this.trackWidth + getPaddingRight(), trackBottom);
        canvas.drawBitmap(this.trackBackBitmap, bgRect, bgRectDst, paint);

        // SRC_IN keeps the progress bitmap only where the track was already drawn, so the
        // selection takes the track's shape; the mode is cleared before the handles are drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Crops the progress bitmap between the two handle positions with the same pixel-to-bitmap
        // scale as the background.
        Rect progRect = new Rect(this.trackProgressBitmap.getWidth() * leftThumbX / this.trackWidth, 0,
                this.trackProgressBitmap.getWidth() * rightThumbX / this.trackWidth, this.trackProgressBitmap.getHeight());
        RectF progRectDst = new RectF(leftThumbX, trackTop, rightThumbX, trackBottom);
        canvas.drawBitmap(this.trackProgressBitmap, progRect, progRectDst, paint);
        paint.setXfermode(null);

        if (this.leftHandleBitmap != null && !this.leftHandleBitmap.isRecycled()) {
            Rect src4Left = new Rect(leftThumbX - halfBmWidth, leftThumbTop, leftThumbX + halfBmWidth, leftThumbBottom);
            canvas.drawBitmap(this.leftHandleBitmap, null, src4Left, paint);
        } else {
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }
        if (this.rightHandleBitmap != null && !this.rightHandleBitmap.isRecycled()) {
            Rect src4Right = new Rect(rightThumbX - halfBmWidth, leftThumbTop, rightThumbX + halfBmWidth, leftThumbBottom);
            canvas.drawBitmap(this.rightHandleBitmap, null, src4Right, paint);
        } else {
            Log.e("Test", "DoubleSeekBar2 bitmap is null or is recycle");
        }

        paint.setColor(Color.parseColor("#FF6622"));
        // Orange lines along the top and bottom edges of the handles frame the selected span.
        canvas.drawLine(leftThumbX, leftThumbTop, rightThumbX, leftThumbTop - 1, paint);
        canvas.drawLine(leftThumbX, leftThumbBottom, rightThumbX, leftThumbBottom - 1, paint);

        // 38 px below the handles; onMeasure reads this value on its next pass.
        textY = this.leftThumbBottom + 38;

        paint.setColor(Color.WHITE);
        paint.setTextSize(24);
        String time = formatTime(startValue);
        int textLen = (int) paint.measureText(time);
        // Each label is centred under its handle.
        canvas.drawText(time, leftThumbX - textLen / 2, textY, paint);
        time = formatTime(endValue);
        textLen = (int) paint.measureText(time);
        canvas.drawText(time, rightThumbX - textLen / 2, textY, paint);

    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public interface OnValueChangedListener {

        /**
         * Start and end arrive as fractions of maxValue; immediately is false while dragging and
         * true on release.
         */
        void onValueChanged(DoubleSeekMusicBar doubleSeekBar, float startValue, float endValue, boolean immediately);
    }

    class SeekBarListener implements OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the first callback of a gesture picks what moves.
            if (!progressHandled) {
                // try to see which one is near, update it
                if (progress < startValue) {
                    draggingLeft = true;
                } else if (progress > endValue) {
                    draggingLeft = false;
                } else {
                    // The middle zone leaves 20 % of the span at each end, at least 5 % of
                    // maxValue; e.g. start 20, end 80, max 100 gives 12, so progress strictly
                    // between 32 and 68 drags the range. Elsewhere the nearer handle wins, and
                    // ties go to the right one.
                    int panicRange = (endValue - startValue) * 20 / 100;
                    if (panicRange < maxValue * 0.05)
                        panicRange = (int) (0.05f * maxValue);
                    if (progress > startValue + panicRange && progress < endValue - panicRange) {
                        draggingRange = true;
                        dragStartPosition = progress;
                    }
                    if (!draggingRange) {
                        if (progress - startValue < endValue - progress) {
                            draggingLeft = true;
                        } else {
                            draggingLeft = false;
                        }
                    }
                }
                lastProgress = progress;
                progressHandled = true;
            }

            if (draggingRange) {
                // The delta is clipped so the range stays inside 0..getMax(); e.g. startValue 10
                // with delta -15 becomes -10, pinning the start at 0.
                int progressChange = progress - lastProgress;
                if (startValue + progressChange < 0)
                    progressChange = 0 - startValue;
                if (endValue + progressChange > getMax())
                    progressChange = getMax() - endValue;
                startValue += progressChange;
                endValue += progressChange;
                float ratioStart = trackWidth * (1.0f * startValue) / maxValue;
                leftThumbX = paddingOffset + (int) ratioStart;
                float ratioEnd = trackWidth * (1.0f * endValue) / maxValue;
                rightThumbX = paddingOffset + (int) ratioEnd;
                lastProgress = progress;
            } else if (draggingLeft) {

                // The left handle may meet the right one but not pass it; the right handle is
                // limited the same way below.
                if (progress > endValue) progress = endValue;
                startValue = progress;

                float ratio = trackWidth * (1.0f * startValue) / maxValue;
                leftThumbX = paddingOffset + (int) ratio;
            } else {
                if (progress < startValue) progress = startValue;
                endValue = progress;

                float ratio = trackWidth * (1.0f * endValue) / maxValue;
                rightThumbX = paddingOffset + (int) ratio;
            }
            if (valueChangedListener != null) {
                // Sent on every progress change, including the first one that only picked the
                // target.
                valueChangedListener.onValueChanged(DoubleSeekMusicBar.this, 1.0f * startValue / maxValue, 1.0f * endValue / maxValue, false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
            // Each new touch forgets the previous gesture's target.
            draggingRange = false;
            paddingOffset = getPaddingLeft();
            progressHandled = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            draggingRange = false;
            if (valueChangedListener != null) {
                // The final range is reported with immediately true, then the view redraws.
                valueChangedListener.onValueChanged(DoubleSeekMusicBar.this, 1.0f * startValue / maxValue, 1.0f * endValue / maxValue, true);
            }
            DoubleSeekMusicBar.this.invalidate();
        }

    }

    /**
     * Only the end is clipped to maxValue. Positions are set at once and again on the next draw
     * through layoutDirty.
     */
    public void setRange(final int start, final int end) {
        this.startValue = start;
        this.endValue = end;
        layoutDirty = true;
        if (endValue > maxValue) {
            endValue = maxValue;
        }
        float ratioStart = trackWidth * (1.0f * startValue) / maxValue;
        leftThumbX = paddingOffset + (int) ratioStart;
        float ratioEnd = trackWidth * (1.0f * endValue) / maxValue;
        rightThumbX = paddingOffset + (int) ratioEnd;
        invalidate();
    }

    public String formatTime(int value) {
        if (maxValue == 0) return "00:00";
        // Because maxValue/1000 is integer division, the result is the whole seconds of value
        // when maxValue is in milliseconds; with maxValue 90000 and value 45000 this gives 45, shown
        // as "00:45".
        float dd = (maxValue / 1000) * value * 1.0f / maxValue;
        int d = (int) dd;
        int m = 0;
        int s = d;
        // Seconds split into minutes and seconds; e.g. 125 gives m 2, s 5.
        if (d >= 60) {
            m = d / 60;
            s = d - m * 60;
        }
        // Parts below 10 get a leading zero, so 2 and 5 print as "02:05"; minutes of 10 or more
        // print unpadded.
        String time = String.format("%d:%d", m, s);
        if (m < 10) {
            if (s < 10) {
                time = String.format("0%d:0%d", m, s);
            } else {
                time = String.format("0%d:%d", m, s);
            }
        } else {
            if (s < 10) {
                time = String.format("%d:0%d", m, s);
            }
        }
        return time;
    }

    /**
     * The duration becomes both maxValue and the SeekBar max, and the end is clipped so it stays
     * within range.
     */
    public void setVideoDuration(int duration) {
        this.maxValue = duration;
        if (endValue > maxValue) {
            endValue = maxValue;
        }
        setMax(duration);
        setProgress(duration);
    }

}
