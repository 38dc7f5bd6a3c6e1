/*
 * Plain View that draws the time scale behind TimeSeekBar's thumb: a horizontal track, a tick for
 * each half second between minValue and maxValue, and labels alternating above and below. The
 * owner must call setRange and setPadding so the scale matches its SeekBar; onMeasure caches the
 * size and turns tick sizes into dp before onDraw uses them.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.sys.marker.ScreenUtils;

public class TimeSeekBarBg extends View implements IEditView {

    private Context context = null;
    private int width = -1;
    private int height = -1;
    private Paint paint = null;

    private int maxValue = 10;
    private int minValue = 0;

    /**
     * Left inset of the scale, set from the SeekBar's padding through setPadding rather than read
     * from this view's own padding.
     */
    int paddingStart = 0;
    int lineHeight = 3;
    int tickHeight = 12;

    public TimeSeekBarBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public TimeSeekBarBg(Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.RED);
        paint.setStrokeWidth(20);

        this.context = context;
    }

    private int measureSize(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        result = size;

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint p = new Paint();
        p.setColor(0xFF7F7F7F);
        p.setAntiAlias(true);

        int top = (height - lineHeight) / 2;
        // Uses paddingStart so the first tick sits where the SeekBar thumb does at progress 0.
        int left = paddingStart;
        RectF r = new RectF(left, top, width - left, top + lineHeight);
        canvas.drawRoundRect(r, lineHeight / 2, lineHeight / 2, p);


        int steps = (maxValue - minValue) * 2;
        // With width 1000 and paddingStart 50 over 20 steps, ticks fall every 45 px from x = 50 to
        // x = 950.
        float stepWidth = (width - paddingStart * 2) / (steps * 1.0f);
        for (int i = 0; i < steps + 1; ++i) {

            int th = i % 2 == 1 ? tickHeight / 2 : tickHeight;

            int tickTop = (height - th) / 2;
            RectF tr = new RectF(i * stepWidth + paddingStart - lineHeight / 2, tickTop, i * stepWidth + paddingStart + lineHeight / 2, tickTop + th);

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

            String text = String.format("%.1f", (minValue * 10 + i * 5) / 10.0f);
            String text2 = String.format("%d", (minValue * 10 + i * 5) / 10);
            if (i % 2 == 0) {
                // The first label reads 0.3 because TimeSeekBar treats progress 0 as 0.3 s.
                if (i == 0) {
                    text2 = "0.3";
                }
                canvas.drawText(text2, i * stepWidth + paddingStart - (int) p.measureText(text2) / 2, tickTop - textBottom * 2, p);
            } else {
                // Half-second labels go below the taller tick's bottom, offset by twice the text
                // gap plus the text size.
                canvas.drawText(text, i * stepWidth + paddingStart - (int) p.measureText(text) / 2, (height + tickHeight) / 2 + textBottom * 2 + textSize * 2, p);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // The cached size and dp values change only for a new positive size; the measured
        // dimension uses the new values either way.
        if ((this.width != width || this.height != height) && (width > 0 && height > 0)) {
            this.width = width;
            this.height = height;
            lineHeight = ScreenUtils.dip2px(context, 2.0f);
            tickHeight = ScreenUtils.dip2px(context, 12.0f);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Overloads View.setPadding; only stores the inset for onDraw and changes no real padding or
     * layout.
     */
    public void setPadding(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    /**
     * Takes max first; it does not redraw by itself, so a new range appears on the next draw.
     */
    public void setRange(int max, int min) {
        maxValue = max;
        minValue = min;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // Height is 100 px unless the parent gives an exact size.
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
