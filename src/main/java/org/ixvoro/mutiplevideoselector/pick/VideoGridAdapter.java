/*
 * Binds one group's videos into a grid of thumbnails with duration labels, and reports taps and
 * long presses to a VideoItemClickListener. Each row's view and thumbnail are tagged with the
 * bound position. The click handlers read the tag back to look up the item, and VideoThumbCallback
 * compares it to the holder's current position to drop late loads for rebound rows. The adapter
 * serves as click and long-click listener for every view it creates.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.mutiplevideoselector.base.Selectable;
import org.ixvoro.sys.image.ImageLoader2;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.VideoViewHolder>
        implements View.OnClickListener, View.OnLongClickListener, Selectable {

    private Context context;
    /**
     * Stored as given; getItemCount reads it without a null check.
     */
    private List<VideoMediaItem> items;

    private VideoItemClickListener listener;

    class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumb;
        TextView durationView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_item);
            durationView = (TextView) itemView.findViewById(R.id.time_textView);
        }
    }

    public VideoGridAdapter(Context context, List<VideoMediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        ImageView imageView = holder.thumb;
        // An out-of-range or null item leaves the holder as it was, including its old tags.
        if (items == null || items.size() <= position)
            return;
        final VideoMediaItem item = items.get(position);
        if (item == null)
            return;

        holder.thumb.setTag(position);
        holder.itemView.setTag(position);

        final ImageLoader2 loader = ImageLoader2.getInstance();
        // Thumbnails are requested at a quarter of the screen width to match the four-column grid;
        // rows is how many fit the screen height, plus one.
        int width = ScreenUtils.getScreenWidth(context) / 4;
        int rows = ScreenUtils.getScreenHeight(context) / width + 1;

        // A ready bitmap is shown at once; otherwise VideoThumbCallback sets it when loading
        // finishes.
        Bitmap bitmap = loader.load(context, item, width, rows * 5 + 3, new VideoThumbCallback(this, imageView, holder));
        if (bitmap != null && !bitmap.isRecycled())
            imageView.setImageBitmap(bitmap);

        holder.itemView.setTag(position);

        String timeStr;
        // The duration is cut to whole seconds first; for example, 125900 ms gives 125 s and shows
        // "02:05".
        long duration = item.getDuration() / 1000;

        int seconds = (int) duration % 60;
        int minutes = (int) (duration / 60f);
        if (minutes < 10) timeStr = String.format("0%d:%02d", minutes, seconds);
        else timeStr = String.format("%d:%02d", minutes, seconds);
        holder.durationView.setText(timeStr);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag holds the position from the last bind of this view.
            VideoMediaItem item = items.get((Integer) v.getTag());
            listener.onItemClick(item, v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener's answer decides whether the long press is consumed; with no listener it is
        // not.
        return listener != null
                && listener.onItemLongClick(items.get((Integer) v.getTag()), v);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.muti_video_item_gallery, null);
        VideoViewHolder holder = new VideoViewHolder(itemView);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        return holder;
    }

    public void setItemListener(VideoItemClickListener listener) {
        this.listener = listener;
    }
}
