/*
 * Binds a list of media items to grid cells. Each cell and its thumbnail are tagged with their
 * position, so clicks can look up the item and GridThumbnailCallback can tell whether a late
 * bitmap still belongs to the cell. Thumbnails come from the shared ImageLoader2: a bitmap
 * returned directly is shown at once, and others arrive through the callback.
 */
package org.norratec.photoselectorforvideo.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.imagecache.ImageLoader2;
import org.ixvoro.sys.marker.ScreenUtils;
import org.norratec.photoselectorforvideo.MultiPhotoSelectorActivity;
import org.norratec.photoselectorforvideo.R;
import org.norratec.photoselectorforvideo.base.Observer2;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder>
        implements View.OnClickListener, View.OnLongClickListener, Observer2
{
    private ItemClickListener listener;
    private List<ImageMediaItem> items;
    private Context context;

    public PhotoGridAdapter(Context context, List<ImageMediaItem> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.item_multi_gallery, null);
        PhotoViewHolder vh = new PhotoViewHolder(v);
        // One adapter instance listens on every cell, and the position tag tells the cells apart.
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position)
    {
        ImageView view = holder.thumbnail;
        // Positions past the end are left unbound instead of throwing.
        if ((items == null) || (items.size() <= position)) {
            return;
        }

        // The tag is refreshed on every bind, so it always names the position last bound to this
        // cell.
        holder.thumbnail.setTag(Integer.valueOf(position));
        holder.itemView.setTag(Integer.valueOf(position));
        ImageLoader2 loader = ImageLoader2.getInstance();
        loader.setLifo(true);
        // Cell width is the screen width divided by the column count; the next value combines
        // screen height and columns, e.g. 1080x1920 with 4 columns gives 270, then 5 * (7 + 1) =
        // 40.
        int cellWidth = ScreenUtils.getScreenWidth(context) / MultiPhotoSelectorActivity.gridColumns;
        int cellHeight = (MultiPhotoSelectorActivity.gridColumns + 1) * (ScreenUtils.getScreenHeight(context) / cellWidth + 1);
        Bitmap bitmap = loader.loadBitmap(context, items.get(position), cellWidth, cellHeight, new GridThumbnailCallback(this, view, holder));
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void setListener(ItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        if (listener != null)
            listener.onItemClick(items.get(((Integer)v.getTag()).intValue()), v);
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Without a listener, long presses aren't consumed.
        return (listener != null) && (listener.onItemLongClick(items.get(((Integer)v.getTag()).intValue()), v));
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        ImageView thumbnail;

        public PhotoViewHolder(View view) {
            super(view);
            thumbnail = ((ImageView)view.findViewById(R.id.iv_item));
        }
    }
}
