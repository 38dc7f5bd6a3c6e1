/*
 * Extends the expandable list so that only rows holding a downloaded MusicRes react to taps, and
 * only one row stays open at a time. A tap on such a row collapses every other visible row, stores
 * the tapped position in expandedPosition, and opens or closes the tapped row. It also tells a
 * MusicListAdapter when it is attached to or detached from this list.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import beauty.musicvideo.videoeditor.powermusic.res.MusicListAdapter;
import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;

/**
 * Description: MusicExpandableListView
 */
public class MusicExpandableListView extends ExpandableLayoutListView {

    public MusicExpandableListView(Context context) {
        this(context, null);
    }

    public MusicExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True only when the adapter item at this position is a MusicRes whose download status is 0; a
     * missing adapter, a null item or another item type gives false.
     */
    private boolean canExpandItem(int position) {
        boolean canExpand = false;
        if (getAdapter() != null && getAdapter().getItem(position) != null) {
            if (getAdapter().getItem(position) instanceof MusicRes) {
                canExpand = true && ((MusicRes) getAdapter().getItem(position)).getMusicDownStatus() == 0;
            }
        }
        return canExpand;
    }

    @Override
    public boolean performItemClick(View view, int itemPosition, long itemId) {
        try {
            if (canExpandItem(itemPosition)) {
                // close other items
                for (int i = 0; i < getChildCount(); i++) {
                    // Child indexes count only visible rows: with first visible position 5 and a
                    // tap on item 7, child 2 is the tapped row and the others are collapsed.
                    if (i != (itemPosition - getFirstVisiblePosition())) {
                        // Rows are found by the tag set to ExpandableLayoutItem's class name, so
                        // each row layout must carry that tag.
                        ExpandableLayoutItem item = (ExpandableLayoutItem) getChildAt(i).findViewWithTag
                                (ExpandableLayoutItem.class.getName());
                        item.onCollapsed();
                    }
                }
                expandedPosition = itemPosition;
                // toggle current item
                ViewGroup listItemLayout = (ViewGroup) getChildAt(itemPosition - getFirstVisiblePosition());
                if (listItemLayout == null) {
                    return super.performItemClick(view, itemPosition, itemId);
                }
                ExpandableLayoutItem item = (ExpandableLayoutItem) listItemLayout.findViewWithTag
                        (ExpandableLayoutItem.class.getName());
                if (item == null) {
                    return super.performItemClick(view, itemPosition, itemId);
                }
                if (item.isOpened()) {
                    item.onCollapsed();
                } else {
                    item.onOpenStart();
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return super.performItemClick(view, itemPosition, itemId);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getAdapter() != null && getAdapter() instanceof MusicListAdapter) {
            ((MusicListAdapter) getAdapter()).onDetachedFromAdapterView(this);
        }
        super.setAdapter(adapter);
        if (adapter != null && adapter instanceof MusicListAdapter) {
            ((MusicListAdapter) adapter).onAttachedToAdapterView(this);
        }
    }
}
