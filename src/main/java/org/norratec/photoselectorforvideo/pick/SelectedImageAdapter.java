/*
 * Keeps the ordered list of chosen images and shows each one as a square Glide thumbnail with a
 * delete button. The delete button's tag holds its row position. A click reports the item to the
 * listener first and only then removes it and notifies the RecyclerView, so the listener still
 * sees the old count. getItems returns the live list, so callers see later changes.
 */
package org.norratec.photoselectorforvideo.pick;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.view.PhotoChooseScrollView;
import org.norratec.photoselectorforvideo.R;
import org.norratec.photoselectorforvideo.base.Observer2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedViewHolder>
        implements View.OnClickListener, Observer2
{
    private List<ImageMediaItem> items = new ArrayList();
    /**
     * Must be set before any holder is created, since holders size their cells from it; it is 0
     * otherwise.
     */
    private int thumbSize = 0;
    private PhotoChooseScrollView.OnItemChangeListener listener;

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = View.inflate(parent.getContext(), R.layout.item_multi_selected, null);
        return new SelectedViewHolder(v);
    }

    @Override
    public synchronized void onClick(View v)
    {
        int index = ((Integer)v.getTag()).intValue();
        if ((listener != null) && (index >= 0) && (items != null) && (index < items.size())) {
            ImageMediaItem item = items.get(index);
            if (item != null) {
                listener.onItemAdded(item);
            }
        }
        if (items != null)
        {
            // Out-of-range tags remove nothing.
            if ((index >= 0) && (index < items.size())) {
                items.remove(index);
                notifyItemRemoved(index);
            }
            // Rows after the removed one shift up, so they are rebound to get fresh position tags;
            // e.g. removing index 1 of 4 rebinds from index 1 on. Removing the last row needs no
            // rebind.
            if (index != items.size())
                notifyItemRangeChanged(index, items.size());
            if (items.size() == 0)
                notifyDataSetChanged();
        }
    }

    public void addItem(ImageMediaItem item)
    {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position)
    {
        MediaItemRes item = items.get(position);
        holder.deleteButton.setTag(Integer.valueOf(position));

        // centerCrop with a single override size gives a square thumbnail of thumbSize pixels.
        RequestOptions options = new RequestOptions().centerCrop().override(thumbSize);

        RequestBuilder<Bitmap> builder = Glide.with(holder.itemView.getContext()).asBitmap();
        builder.load(item.getPath());
        builder.apply(options).into(holder.thumbnail);
    }

    public void setListener(PhotoChooseScrollView.OnItemChangeListener delegate)
    {
        listener = delegate;
    }

    public List<ImageMediaItem> getItems() {
        return items;
    }

    public void setThumbSize(int size)
    {
        thumbSize = size;
    }

    class SelectedViewHolder extends RecyclerView.ViewHolder
    {
        ImageView thumbnail;
        View deleteButton;

        public SelectedViewHolder(View view)
        {
            super(view);
            View itemContainer = view.findViewById(R.id.rl_item);
            itemContainer.getLayoutParams().height = thumbSize;
            itemContainer.getLayoutParams().width = thumbSize;
            thumbnail = ((ImageView)view.findViewById(R.id.iv_item));
            deleteButton = view.findViewById(R.id.delete);
            // Clicks go to the adapter itself, which reads the position from the button's tag.
            deleteButton.setOnClickListener(SelectedImageAdapter.this);
        }
    }
}
