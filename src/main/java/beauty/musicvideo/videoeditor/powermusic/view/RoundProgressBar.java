/*
 * Draws a circular progress ring centred in the largest square that fits the view; setProgress
 * clamps the value and invalidates, and onDraw paints the grey track, the coloured arc and the
 * percentage label.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.ixvoro.sys.marker.ScreenUtils;

/**
 * Download progress as a ring: a grey track with a coloured arc from the top, clockwise, and the
 * percentage in the middle.
 */
public class RoundProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int ringColor = 0xFF7F7F7F;
    private int progressColor = 0xFFE7374E;
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ScreenUtils.dip2px(context, 2.5f));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..max; redraws at once.
     */
    public void setProgress(int progress) {
        // For example 130 becomes 100 and -5 becomes 0 with max 100.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The ring is inset by half the stroke so its outer edge touches the square: in a 100x60
        // view with a 6 px stroke, size is 60 and the rect runs from 23 to 77 across.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        arcRect.set(left, top, left + size - stroke, top + size - stroke);

        ringPaint.setColor(ringColor);
        canvas.drawOval(arcRect, ringPaint);
        ringPaint.setColor(progressColor);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 of 100 gives
        // 90 degrees, a quarter ring.
        canvas.drawArc(arcRect, -90, 360f * progress / max, false, ringPaint);

        textPaint.setTextSize(size / 4f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits on the view's centre line.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}
