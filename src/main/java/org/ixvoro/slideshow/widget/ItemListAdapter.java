package org.ixvoro.slideshow.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.videoeditor.powermusic.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.useless.ISlideShowWidget;

/**
 * Holds items of type T in a list; the inherited insert, clear, swapPositions and getStart are used
 * as they stand.
 */
public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter<VH>
        implements ISlideShowWidget {
    private final List<T> items = new ArrayList<>();

    public ItemListAdapter() {
    }

    /**
     * A refresh of the whole list happens only when position plus getStart() is at most 1, e.g. the first
     * item into an empty list; otherwise no change is signalled here.
     */
    public void addItem(T item, int position) {
        insert(this.items, item, position);
        int currentSize = getStart();
        if (position + currentSize <= 1) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getAdapterItemCount() {
        return this.items.size();
    }

    public void removeItem(int position) {
        this.items.remove(position);
        this.notifyItemRemoved(position);
    }

    /**
     * Returns null instead of throwing for a negative or past-the-end position.
     */
    public T getItem(int position) {
        return position >= 0 && this.items.size() > position ? this.items
                .get(position) : null;
    }

    public void clearItems() {
        clear(this.items);
    }

    /**
     * Positions past the end are appended at the end of the list rather than set.
     */
    public void setItem(int position, T item) {
        if (this.items.size() > position) {
            this.items.set(position, item);
            this.notifyItemChanged(position);
        } else {
            int end = this.items.size();
            this.addItem(item, end);
            this.notifyItemInserted(end);
        }

    }

    public void moveItem(int from, int to) {
        swapPositions(this.items, from, to);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ItemViewHolder(View itemView, boolean isContentItem) {
            super(itemView);
            if (isContentItem) {
                thumbnail = (ImageView) itemView.findViewById(R.id.file_thumbnail);
                View holder = itemView.findViewById(R.id.thumbnail_holder);
                if (holder == null) {
                    return;
                }
                // Square side is screen width minus eight item spacings, divided by three; e.g.
                // 1080 px width and 10 px spacing gives (1080 - 80) / 3 = 333.
                int dim = (int) ((ScreenUtils.getScreenWidth(
                        itemView.getContext()) - itemView
                        .getResources()
                        .getDimension(R.dimen.content_item_spacing) * 2 * 4) / 3f);

                ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
                layoutParams.height = dim;
                layoutParams.width = dim;
            }
        }
    }
}
