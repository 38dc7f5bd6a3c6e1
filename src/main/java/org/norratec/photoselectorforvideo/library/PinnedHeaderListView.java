package org.norratec.photoselectorforvideo.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List of sections whose header stays pinned at the top: with a GroupListAdapter, the header of
 * the section of the first visible row is drawn over the list, and the next header pushes it up as
 * it arrives.
 */
public class PinnedHeaderListView extends ListView {

    private GroupListAdapter groupAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With any other adapter this behaves as a plain ListView with no pinned header.
        groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
        // The cached header belongs to the previous adapter.
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header sits on top of the rows.
        super.dispatchDraw(canvas);
        if (groupAdapter == null || getChildCount() == 0) {
            return;
        }
        // Adapter positions exclude the list's header views. The max() clamps to 0 while one of
        // those header views is still visible.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = groupAdapter.getSectionForPosition(Math.max(first, 0));
        if (section < 0) {
            return;
        }
        // The header is rebuilt only when the section changes, passing the old view in for reuse.
        if (pinnedHeader == null || section != pinnedSection) {
            pinnedHeader = groupAdapter.getSectionHeaderView(section, pinnedHeader, this);
            pinnedSection = section;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Exactly the content width, and as tall as the header wants.
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        // The header of the next section, once it reaches the pinned one, pushes it up.
        int offset = 0;
        // Child 0 is the row under the pinned header. Child i is at adapter position first + i.
        // With a 40 px header and the next header's top at 25, the offset is -15.
        for (int i = 1; i < getChildCount(); i++) {
            if (groupAdapter.isSectionHeader(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    offset = top - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        // The header was laid out at 0,0, so padding is applied here.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
