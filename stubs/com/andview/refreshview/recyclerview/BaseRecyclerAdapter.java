package com.andview.refreshview.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for XRefreshView's adapter base (com.andview.refreshview.recyclerview
 * .BaseRecyclerAdapter): subclasses give the item count, holders and binding; a footer view set
 * with setFooterView is shown as one extra last row. There is no header, so item positions are
 * adapter positions (getStart() is 0).
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_FOOTER = -2;

    private View footerView;

    /**
     * Number of items without the footer.
     */
    public abstract int getAdapterItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /**
     * Holder for a view that is not an item (the footer); null gives a plain holder.
     */
    public abstract VH createEmptyHolder(View view);

    /**
     * View type of an item; 0 unless overridden.
     */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Position of the first item.
     */
    public int getStart() {
        // Always 0, as this stub has no header; XRefreshView's adapter gives 1 when a custom
        // header view is set.
        return 0;
    }

    private boolean isFooter(int position) {
        return footerView != null && position == getAdapterItemCount();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : getAdapterItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            VH holder = createEmptyHolder(footerView);
            return holder != null ? holder : (VH) new RecyclerView.ViewHolder(footerView) {
            };
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isFooter(position)) {
            onBindViewHolder(holder, position, true);
        }
    }

    /**
     * Puts data at position of list and shows it.
     */
    public <T> void insert(List<T> list, T data, int position) {
        list.add(position, data);
        notifyItemInserted(position + getStart());
    }

    /**
     * Empties list and shows it.
     */
    public void clear(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Swaps two items of list and shows it.
     */
    public void swapPositions(List<?> list, int fromPosition, int toPosition) {
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition + getStart(), toPosition + getStart());
    }
}
