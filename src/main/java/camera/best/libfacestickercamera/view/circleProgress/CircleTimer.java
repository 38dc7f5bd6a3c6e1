package camera.best.libfacestickercamera.view.circleProgress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Count-down ring between the shots of a multi-photo frame: startCountdown shows the view and
 * empties the ring over the given seconds, with the seconds left in its middle; at the end the
 * listener is told. stop ends it early without telling anyone.
 */
public class CircleTimer extends View {

    /** Told when a count-down has run out. */
    public interface TimerListener {
        void onTimerFinish();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private TimerListener listener;
    private ValueAnimator animator;
    private float seconds;
    /** Part of the time still left, 1 at the start and 0 at the end. */
    private float left;
    /**
     * Set by stop because cancel also fires the end callback, which must then stay silent.
     */
    private boolean stopped;

    public CircleTimer(Context context) {
        this(context, null);
    }

    public CircleTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Replaces the listener; null stops the reports. */
    public void setCircleTimerOver(TimerListener listener) {
        this.listener = listener;
    }

    public void startCountdown(float seconds) {
        // Cancels any running count-down first. Its end callback runs during the cancel, sees
        // stopped, and reports nothing.
        stop();
        this.seconds = seconds;
        left = 1.0f;
        // Cleared only after the old animator has been cancelled, so only the new count-down can
        // report.
        stopped = false;
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        // For example, 3 seconds gives 3000 ms. Fractions of a millisecond are dropped.
        animator.setDuration((long) (seconds * 1000));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                left = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read at the end, so one replaced during a count-down is the one
                // told.
                if (!stopped && listener != null) {
                    listener.onTimerFinish();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        stopped = true;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the smaller side, and the oval is inset by the whole stroke.
        // For example, 120 px gives a 10 px stroke on a 100 px oval.
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        // The arc starts at the top and shrinks clockwise as the time runs out.
        canvas.drawArc(oval, -90, 360 * left, false, ringPaint);
        textPaint.setTextSize(size / 3);
        // ceil keeps a second showing until it has fully passed. For example, with 3 s and 0.7
        // left, 2.1 shows as 3, and 0 shows only at the end.
        int secondsLeft = (int) Math.ceil(seconds * left);
        // Subtracting half of ascent plus descent centres the digits vertically on the middle.
        canvas.drawText(String.valueOf(secondsLeft), getWidth() / 2f,
                getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
