package cn.norratec.expandable;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the horizontal expandable list of the unpublished module cn.norratec.expandable.
 * It shows the views of a ListAdapter side by side in a horizontal scroller. An item view that is
 * a ViewGroup with more than one child has an expandable part, its last child: a click on the item
 * (onItemClick, which subclasses override and call) shows that part and hides the part of the item
 * expanded before; a second click hides it again.
 */
public class ExpandableLayoutHListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private View expandedItem;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public ExpandableLayoutHListView(Context context) {
        this(context, null);
    }

    public ExpandableLayoutHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayoutHListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void fillRow() {
        row.removeAllViews();
        expandedItem = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, row);
            View part = expandablePart(item);
            if (part != null) {
                part.setVisibility(View.GONE);
            }
            final int position = i;
            item.setOnClickListener(v -> onItemClick(v, position, adapter.getItemId(position)));
            row.addView(item);
        }
    }

    private static View expandablePart(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return null;
    }

    /**
     * Expands or collapses the clicked item; true when the click was handled.
     */
    public boolean onItemClick(View view, int position, long id) {
        View part = expandablePart(view);
        if (part == null) {
            return false;
        }
        if (expandedItem != null && expandedItem != view) {
            View old = expandablePart(expandedItem);
            if (old != null) {
                old.setVisibility(View.GONE);
            }
        }
        boolean expand = part.getVisibility() != View.VISIBLE;
        part.setVisibility(expand ? View.VISIBLE : View.GONE);
        expandedItem = expand ? view : null;
        return true;
    }
}
