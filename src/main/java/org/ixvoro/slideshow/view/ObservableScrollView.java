/*
 * A scroll view that an external Scroller can drive and that reports each scroll change to one
 * listener. setMyScroller stores the scroller and invalidates the view, which makes the framework
 * call computeScroll. computeScroll then moves to the scroller's current position and invalidates
 * again, repeating until the animation ends.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

import org.ixvoro.slideshow.useless.IView;

public class ObservableScrollView extends ScrollView implements IView {
    private Scroller scroller;
    /**
     * Only one listener is kept; setting another replaces it, and setting null stops the reports.
     */
    private OnScrollChangedListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has finished, which ends the redraw
        // loop; the superclass is still called on every pass.
        if (this.scroller != null && this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.invalidate();
        }

        super.computeScroll();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (this.scrollListener != null) {
            // The listener gets its arguments in the order x, oldx, y, oldy, not the framework's
            // order of x, y, oldx, oldy.
            this.scrollListener.onScrollChanged2(x, oldx, y, oldy);
        }

    }

    public void setMyScroller(Scroller s) {
        this.scroller = s;
        if (this.scroller != null) {
            this.invalidate();
        }

    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void iva() {
    }

    @Override
    public void ivb() {
    }

    @Override
    public void ivc() {
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(int x, int oldX, int y, int oldY);
    }
}
