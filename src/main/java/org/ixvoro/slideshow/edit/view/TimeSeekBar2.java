/*
 * A SeekBar that paints its own time scale under the thumb: a thin track, one tick per half second
 * from minValue to maxValue, and labels with whole seconds above tall ticks and half seconds below
 * short ones. onMeasure caches the size and converts track and tick sizes from dp, onDraw uses
 * those cached values, and the bar listens to itself to report every progress change as seconds.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.sys.marker.ScreenUtils;

public class TimeSeekBar2 extends SeekBar implements SeekBar.OnSeekBarChangeListener, IEditView {

    public interface TimeSeekBar2Listener {
        void onTimeChanged(TimeSeekBar2 seekBar, float seconds);
    }

    private Context context = null;
    private int width = -1;
    private int height = -1;
    private Paint paint = null;

    private int maxValue = 10;
    private int minValue = 0;

    private TimeSeekBar2Listener listener;

    /**
     * Defaults in px; onMeasure replaces lineHeight and tickHeight with 2 dp and 12 dp once a
     * positive size is known.
     */
    int paddingStart = 0;
    int lineHeight = 3;
    int tickHeight = 12;

    public TimeSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.RED);
        paint.setStrokeWidth(20);

        this.context = context;

        // Transparent progress drawable, 20 half-second steps for 0 to 10 s, starting at progress
        // 4, that is 2.0 s.
        setProgressDrawable(new ColorDrawable(0));
        setMax((maxValue - minValue) * 2);
        setProgress(4);
        // Because it registers itself, a listener set later through setOnSeekBarChangeListener
        // replaces this one and stops onTimeChanged reports.
        setOnSeekBarChangeListener(this);
    }

    private int measureSize(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // Takes the spec size whatever the mode.
        result = size;

        return result;
    }

    public float getCurSelectTime() {
        // No floor here: progress 0 returns 0.0 s.
        return getProgress() / 2.0f + minValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint p = new Paint();
        p.setColor(0xFF7F7F7F);
        p.setAntiAlias(true);

        // The track is centred vertically and inset by the left padding on both sides.
        int top = (height - lineHeight) / 2;
        int left = getPaddingLeft();
        RectF r = new RectF(left, top, width - left, top + lineHeight);
        canvas.drawRoundRect(r, lineHeight / 2, lineHeight / 2, p);


        int steps = (maxValue - minValue) * 2;
        // With width 1000 and padding 50, each of the 20 steps is 900 / 20 = 45 px.
        float stepWidth = (width - left * 2) / (steps * 1.0f);
        for (int i = 0; i < steps + 1; ++i) {

            // Odd steps are half seconds and get half-height ticks.
            int th = i % 2 == 1 ? tickHeight / 2 : tickHeight;

            int tickTop = (height - th) / 2;
            RectF tr = new RectF(i * stepWidth + left - lineHeight / 2, tickTop, i * stepWidth + left + lineHeight / 2, tickTop + th);

            p.setColor(0xFF7F7F7F);
            canvas.drawRoundRect(tr, lineHeight / 2, lineHeight / 2, p);

            int textSize = 12;
            int textBottom = 18;
            if (context != null) {
                textSize = ScreenUtils.dip2px(context, 4.0f);
                textBottom = ScreenUtils.dip2px(context, 6.0f);
            }
            p.setColor(Color.WHITE);
            p.setTextSize(textSize * 2);

            // Labels in tenths: step 3 gives 15 / 10.0, shown as 1.5; step 4 gives 20 / 10 = 2,
            // shown as 2.
            String text = String.format("%.1f", (minValue * 10 + i * 5) / 10.0f);
            String text2 = String.format("%d", (minValue * 10 + i * 5) / 10);
            // Whole-second labels sit above the tick, half-second labels below it.
            if (i % 2 == 0) {
                canvas.drawText(text2, i * stepWidth + left - (int) p.measureText(text2) / 2, tickTop - textBottom * 2, p);
            } else {
                canvas.drawText(text, i * stepWidth + left - (int) p.measureText(text) / 2, (height + tickHeight) / 2 + textBottom * 2 + textSize * 2, p);
            }
        }

        // Called last so the thumb is drawn over the scale.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // The cached size and dp values change only for a new positive size; the measured
        // dimension uses the new values either way.
        if ((this.width != width || this.height != height) && (width > 0 && height > 0)) {
            paddingStart = getPaddingLeft();
            this.width = width;
            this.height = height;
            lineHeight = ScreenUtils.dip2px(context, 2.0f);
            tickHeight = ScreenUtils.dip2px(context, 12.0f);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reports programmatic and user changes alike, as progress / 2 + minValue seconds.
        if (listener != null) {
            float f = progress / 2.0f + minValue;
            listener.onTimeChanged(this, f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setCurSelTime(float seconds) {
        // Same conversion as TimeSeekBar: 2.5 s gives 25 tenths, then progress 5; if the progress
        // changes, setProgress reports it through onProgressChanged.
        int f = (int) (seconds * 10 - minValue * 10 + 0.1);
        f = f / 5;
        setProgress(f);
    }

    public void setOnTimeSeekBarChangeListener(TimeSeekBar2Listener listener) {
        this.listener = listener;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // Wrap or unspecified heights fall back to a fixed 100 px; only an exact spec is honoured.
        if (mode == MeasureSpec.AT_MOST) {
            result = 100;
        } else {
            if (mode == MeasureSpec.EXACTLY) {
                result = size;
            } else {
                // UNSPECIFIED
                result = 100;
            }

        }
        return result;
    }

    @Override
    public void cantWork() {

    }

    @Override
    public void didntWork() {

    }
}
