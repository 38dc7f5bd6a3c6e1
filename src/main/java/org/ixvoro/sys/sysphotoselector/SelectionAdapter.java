/*
 * Backs a grid of square photo thumbnails and gates taps through the shared SelectionCounter
 * instance. getView reuses a recycled ImageView when one is passed in and has Glide load the
 * item's path into it. onItemClick checks the counter before each pick, so the running count lives
 * in the counter, not in the adapter. setItems swaps the list and redraws the grid.
 */
package org.ixvoro.sys.sysphotoselector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;

/**
 * Grid of photos as square thumbnails. A tapped photo is counted in SelectionCounter and handed to
 * the listener while the counter is under its limit; at the limit the listener hears
 * onLimitReached instead.
 */
public class SelectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface SelectionListener {
        void onItemSelected(ImageMediaItem item, View view);

        void onLimitReached();
    }

    private final Context context;
    private List<ImageMediaItem> items;
    private final int thumbSize;
    private SelectionListener listener;

    public SelectionAdapter(Context context, List<ImageMediaItem> items, int thumbSize) {
        this.context = context;
        this.items = items;
        this.thumbSize = thumbSize;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ImageMediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as an empty grid, so setItems(null) clears it.
        return items == null ? 0 : items.size();
    }

    @Override
    public ImageMediaItem getItem(int position) {
        // Unlike getCount, this needs a non-null list and a position below its size.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when setItems swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Size and crop are set only on new cells; a recycled cell keeps them.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageMediaItem item = getItem(position);
        // Loads on every call, recycled cell or not, so a reused cell shows this position's photo;
        // override(thumbSize) asks Glide for a thumbSize by thumbSize image.
        Glide.with(context).load(item.getPath())
                .apply(new RequestOptions().centerCrop().override(thumbSize)).into(imageView);
        return imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap is dropped and nothing is counted.
        if (listener == null) {
            return;
        }
        SelectionCounter counter = SelectionCounter.getInstance();
        if (counter.isUnderLimit()) {
            ImageMediaItem item = getItem(position);
            // The counter is raised before the listener is called, so the listener already sees
            // this pick counted.
            counter.increment(item.getPath());
            listener.onItemSelected(item, view);
        } else {
            // At the limit the item is neither counted nor handed on.
            listener.onLimitReached();
        }
    }
}
