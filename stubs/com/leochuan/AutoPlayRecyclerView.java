package com.leochuan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the AutoPlayRecyclerView of the ViewPagerLayoutManager library (com.leochuan), which
 * no registry serves. A RecyclerView that snaps to one item at a time and, once started, moves on to
 * the next item every few seconds, going back to the first after the last.
 */
public class AutoPlayRecyclerView extends RecyclerView {

    private static final long INTERVAL_MILLIS = 3000;

    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            LayoutManager layoutManager = getLayoutManager();
            if (!playing || adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            int current = layoutManager instanceof ScaleLayoutManager
                    ? ((ScaleLayoutManager) layoutManager).getCurrentPosition() : -1;
            smoothScrollToPosition((current + 1) % adapter.getItemCount());
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public AutoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void start() {
        removeCallbacks(nextPage);
        playing = true;
        postDelayed(nextPage, INTERVAL_MILLIS);
    }

    public void pause() {
        playing = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
