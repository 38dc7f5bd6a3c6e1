package camera.best.libfacestickercamera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import camera.best.libfacestickercamera.markers.Sortable;

/**
 * On/off switch whose knob slides along a rounded track: a tap slides it to the other end, the
 * track fills with the on colour as the knob nears the right, and at the end the listener hears
 * open or close.
 */
public class SlideSwitchView extends View implements Sortable {

    /** Told once the knob has come to rest at the on (open) or off (close) end. */
    public interface SlideListener {
        void open();

        void close();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = Color.rgb(87, 215, 194);
    boolean isOpen;
    SlideListener listener;
    /** Knob position in pixels from the left end of its run. */
    int slideOffset;
    int restOffset;
    int minOffset;
    /**
     * Starts at 1, and onSizeChanged keeps it at least 1, so the knob's run is never empty.
     */
    int maxOffset = 1;
    /** Alpha of the on colour over the track, 0 off to 255 on. */
    int maskAlpha;

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /** Puts the knob at an end without sliding or telling the listener. */
    public void setState(boolean open) {
        isOpen = open;
        // Before the first layout maxOffset is still 1. onSizeChanged calls setState again to move
        // the knob to the real end.
        restOffset = open ? maxOffset : minOffset;
        slideOffset = restOffset;
        maskAlpha = open ? 255 : 0;
        invalidateView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        minOffset = 0;
        // The knob is as wide as the view is high, so it can travel the width minus the height.
        // For example, 120×50 gives 70 px.
        maxOffset = Math.max(1, w - h);
        setState(isOpen);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger toggles. Returning true for every event keeps the gesture, so
        // ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            slideTo(!isOpen);
        }
        return true;
    }

    private void slideTo(boolean open) {
        // Starts from wherever the knob is now, so a tap during a slide turns it back from that
        // spot.
        ValueAnimator animator = ValueAnimator.ofInt(slideOffset, open ? maxOffset : minOffset);
        animator.setDuration(200);
        animator.addUpdateListener(new SlideSwitchUpdateListener(this));
        animator.addListener(new SlideSwitchEndListener(this, open));
        animator.start();
    }

    void invalidateView() {
        // postInvalidate, so a redraw can be asked for from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(onColor);
        paint.setAlpha(maskAlpha);
        // The on colour is drawn at maskAlpha over the grey track, blending the two as the knob
        // moves.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The radius is 2 px under half the height, so the knob sits inside the track. Its centre
        // runs from h/2 to h/2 + maxOffset.
        canvas.drawCircle(slideOffset + h / 2, h / 2, h / 2 - 2, paint);
    }
}
