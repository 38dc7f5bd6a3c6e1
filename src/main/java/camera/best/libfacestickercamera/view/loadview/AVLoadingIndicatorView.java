/*
 * The delayed show and hide are posted as runnables on the view itself, and the postedShow and
 * postedHide flags keep at most one of each kind pending; each call cancels the opposite kind
 * first. The drawable animates only while the view is visible, following onVisibilityChanged.
 */
package camera.best.libfacestickercamera.view.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import camera.best.libfacestickercamera.view.loadview.a.LoadingDotsView;

/**
 * Busy indicator that draws a LoadingIndicatorDrawable (the ring of dots unless another is set).
 * smoothToShow shows it after a short delay so a quick job shows nothing; smoothToHide keeps an
 * indicator that has been seen for at least half a second so it does not flicker.
 */
public class AVLoadingIndicatorView extends View {
    private static final long MIN_SHOW_TIME = 500L;
    private static final long MIN_DELAY = 500L;

    /** When the indicator became visible, -1 while it is hidden. */
    long startTime = -1;
    boolean postedHide = false;
    boolean postedShow = false;
    boolean dismissed = false;
    private final Runnable delayedHide = new HideIndicatorTask(this);
    private final Runnable delayedShow = new ShowIndicatorTask(this);
    private LoadingIndicatorDrawable indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new LoadingDotsView());
    }

    public void setIndicator(LoadingIndicatorDrawable drawable) {
        // The old drawable is detached and stopped so it no longer schedules redraws on this view.
        if (indicator != null) {
            indicator.setCallback(null);
            indicator.stop();
        }
        indicator = drawable;
        indicator.setCallback(this);
        // Before layout the size is 0 by 0; onSizeChanged sets the bounds again.
        indicator.setBounds(0, 0, getWidth(), getHeight());
        invalidate();
    }

    public void smoothToShow() {
        // Reset so that a hide arriving before the delayed show runs treats the indicator as never
        // seen and hides it at once.
        startTime = -1;
        dismissed = false;
        // A pending hide from an earlier smoothToHide is dropped so it cannot hide the indicator
        // just asked for.
        removeCallbacks(delayedHide);
        postedHide = false;
        // The flag stops repeated calls from stacking show tasks; only a hide clears it.
        if (!postedShow) {
            postDelayed(delayedShow, MIN_DELAY);
            postedShow = true;
        }
    }

    public void smoothToHide() {
        dismissed = true;
        removeCallbacks(delayedShow);
        postedShow = false;
        // This value means nothing while startTime is -1; the check below tests that case first.
        long shown = System.currentTimeMillis() - startTime;
        if (startTime == -1 || shown >= MIN_SHOW_TIME) {
            setVisibility(GONE);
        } else if (!postedHide) {
            postDelayed(delayedHide, MIN_SHOW_TIME - shown);
            postedHide = true;
        }
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        // This lets the drawable's own invalidate and scheduled frames redraw this view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(0, 0, w, h);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending tasks are removed so none of them runs on the view after it has left the window.
        indicator.stop();
        removeCallbacks(delayedHide);
        removeCallbacks(delayedShow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }
}
