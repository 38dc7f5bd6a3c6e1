/*
 * Custom view that draws a rounded bar: a full-width background, a fill whose width is
 * proportional to progress (0 to 100), and centred text showing the percent or, at 100, a
 * completion string. Progress changes go through setProgress or the posted progressTicker, and
 * each redraw reports the current value to an optional listener. Colours and corner radius come
 * from the view's styled attributes.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import beauty.musicvideo.collagemaker.videoshow.R;

import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

public class RoundedRectProgressBar extends View implements IStickerOnline {
    private float cornerRadius;
    private int backgroundColor;
    private int progressColor;
    private int textColor;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int progress = 0;
    int targetProgress = 0;
    private boolean showText = true;
    private String text = null;
    Handler handler = new Handler();
    Runnable progressTicker = new ProgressTicker(this);

    public interface ProgressListener {
        public void onComplete();

        public void onProgressChanged(int progress);
    }

    public ProgressListener listener = null;

    public RoundedRectProgressBar(Context context) {
        this(context, null);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes actually set in XML or the style are iterated, so a colour that is not
        // given stays 0 (transparent) rather than taking the getColor default.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedRectProgressBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    backgroundColor = a.getColor(attr, Color.GRAY);
                    break;
                case 1:
                    progressColor = a.getColor(attr, Color.GREEN);
                    break;
                case 2:
                    cornerRadius = a.getDimensionPixelSize(attr, 0);
                    break;
                case 3:
                    textColor = a.getColor(attr, Color.WHITE);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);

        RectF rect = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        // Fill width scales linearly: width 200 at progress 35 gives 200 * 35 / 100 = 70 px.
        rect = new RectF(0, 0, (this.getMeasuredWidth() * progress) / 100.0f, this.getMeasuredHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        float textsize = getMeasuredHeight() / 2.5f;
        paint.setTextSize(textsize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Caps progress at 100 before the label and the listener use it.
        if (progress >= 100) progress = 100;
        String textString = progress + "%";
        // Once at 100 with a completion string set, the string replaces the percent and onComplete
        // fires on every redraw in that state, not just once.
        if (progress == 100 && this.text != null) {
            textString = this.text;
            if (listener != null) listener.onComplete();
        } else {
            textString = progress + "%";
        }
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the text vertically: with height 40, top -12 and bottom 4, baseline = (40 - 4 -
        // 12) / 2 + 12 = 24.
        int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        getMeasuredHeight();
        float x = getMeasuredWidth() / 2.0f;
        if (listener != null) listener.onProgressChanged(progress);
        if (showText) canvas.drawText(textString, x, baseline, paint);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(int progress) {
        targetProgress = progress;

        // Below 70 only the target is stored and no redraw is requested; at 70 or above the target
        // is mapped into 70..100, e.g. target 50 gives 70 + 15 = 85, and any target over 100 gives
        // 100.
        if (this.progress < 70) return;
        this.progress = 70 + (int) ((targetProgress * 0.3));
        if (targetProgress > 100) this.progress = 100;
        this.postInvalidate();
    }

    public void setShowProgressText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Sets the string shown in place of the percent once progress reaches 100, and requests a
     * redraw.
     */
    public void setTextString(String text) {
        this.text = text;
        this.postInvalidate();
    }

    public void setonProgressListner(ProgressListener l) {
        listener = l;
    }

    /**
     * Starts the animation by posting progressTicker once to the handler bound to the constructing
     * thread's looper.
     */
    public void animateProgress() {
        handler.post(progressTicker);
    }

    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    @Override
    public void isoa() {

    }

    @Override
    public void isob() {

    }

    @Override
    public void isoc() {

    }
}
