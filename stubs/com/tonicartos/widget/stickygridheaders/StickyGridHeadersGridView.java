package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Stand-in for the StickyGridHeadersGridView of the StickyGridHeaders library (com.tonicartos),
 * which no registry serves. A GridView that shows the adapter's items at their own positions and,
 * when the adapter is a StickyGridHeadersSimpleAdapter, draws the header of the section of the
 * first visible item over the top of the grid, so the header stays while its section scrolls.
 * getLocalListAdapter returns the adapter that was set, so positions of the grid are the adapter's
 * positions.
 */
public class StickyGridHeadersGridView extends GridView {

    private ListAdapter localAdapter;
    private View stickyHeader;
    private long stickyHeaderId = -1;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        localAdapter = adapter;
        stickyHeader = null;
        stickyHeaderId = -1;
        // Unlike the library, which wraps the adapter so header rows take grid positions, this
        // sets it unwrapped, so no header rows are laid out.
        super.setAdapter(adapter);
    }

    /**
     * The adapter given to setAdapter, or null.
     */
    public ListAdapter getLocalListAdapter() {
        return localAdapter;
    }

    /**
     * Header view of the first visible item's section, made again only when the section changes;
     * null without a sectioned adapter or items.
     */
    View getStickyHeader() {
        if (!(localAdapter instanceof StickyGridHeadersSimpleAdapter) || localAdapter.getCount() == 0) {
            return null;
        }
        StickyGridHeadersSimpleAdapter adapter = (StickyGridHeadersSimpleAdapter) localAdapter;
        int first = Math.max(getFirstVisiblePosition(), 0);
        if (first >= localAdapter.getCount()) {
            return null;
        }
        long headerId = adapter.getHeaderId(first);
        if (stickyHeader == null || headerId != stickyHeaderId) {
            stickyHeader = adapter.getHeaderView(first, stickyHeader, this);
            stickyHeaderId = headerId;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeader.layout(0, 0, stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight());
        }
        return stickyHeader;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View header = getStickyHeader();
        if (header != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            header.draw(canvas);
            canvas.restore();
        }
    }
}
