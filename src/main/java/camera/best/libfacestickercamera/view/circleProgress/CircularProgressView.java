package camera.best.libfacestickercamera.view.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the shutter: while a video records it fills clockwise as the recorded time (the
 * process) nears the total, in red; otherwise it is a plain white ring. setProcess may be called
 * from any thread.
 */
public class CircularProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Volatile because setProcess may run off the UI thread while onDraw reads the value.
     */
    private volatile int process;
    private int total = 100;
    private boolean video;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.RED);
    }

    /** Process value of a full ring; values below 1 count as 1. */
    public void setTotal(int total) {
        this.total = Math.max(1, total);
        postInvalidate();
    }

    public void setProcess(int process) {
        // Clamped to 0..total, so the arc never sweeps past a full ring.
        this.process = Math.max(0, Math.min(process, total));
        postInvalidate();
    }

    /** True while a video records: the progress arc is drawn. */
    public void setVideo(boolean video) {
        this.video = video;
        // Unlike setProcess this uses invalidate, so it must be called on the UI thread.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a sixteenth of the smaller side. For example, 160 px gives 10 px and an
        // oval of 140 px.
        float stroke = size / 16;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        canvas.drawOval(oval, trackPaint);
        if (video) {
            // The multiplication is in float, so small fractions are not lost to integer division.
            // For example, 30 of 120 sweeps 90 degrees clockwise from the top.
            canvas.drawArc(oval, -90, 360f * process / total, false, progressPaint);
        }
    }
}
