/*
 * Shows the selected media items as square thumbnails, each with a delete button and, for videos,
 * a duration label and icon. addItem appends an item and notifies the insert. A delete click reads
 * the position stored in the button's tag, reports that item to the selection listener, removes it
 * and rebinds the shifted rows. Binding asks the BitmapLoader singleton for the thumbnail and
 * passes a SelectedBitmapCallback built on this adapter for loads that finish later. setItemSize
 * must be called before any holder is created or bound, because holders size themselves from
 * itemSize and binding divides the screen width by it; a zero size throws ArithmeticException.
 */
package org.ixvoro.mutimediaselector.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.mutimediaselector.R;
import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivity;
import org.ixvoro.mutimediaselector.base.ThumbnailListener;
import org.ixvoro.mutimediaselector.pick.cache.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.view.VideoChooseScrollView;

public class SelectedResAdapter extends
        RecyclerView.Adapter<SelectedResAdapter.SelectedViewHolder> implements
        View.OnClickListener , ThumbnailListener {

    /**
     * Declared as an inner class so that each holder can read the adapter's itemSize and register
     * the adapter as its delete listener.
     */
    class SelectedViewHolder extends RecyclerView.ViewHolder {

        public SelectedViewHolder(View itemView) {
            super(itemView);

            View rl_item = itemView.findViewById(R.id.rl_item);
            // The square is sized once, when the holder is created, so a later setItemSize does
            // not resize holders that already exist.
            rl_item.getLayoutParams().height = itemSize;
            rl_item.getLayoutParams().width = itemSize;

            thumbnail = (ImageView) itemView.findViewById(R.id.iv_item);
            deleteButton = itemView.findViewById(R.id.delete);
            timeText = (TextView) itemView.findViewById(R.id.time_textView);
            // Every delete button shares this adapter as its listener, and onClick tells the
            // buttons apart by the position tag set in onBindViewHolder.
            deleteButton.setOnClickListener(SelectedResAdapter.this);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_icon_imgView);
        }

        ImageView thumbnail;

        View deleteButton;

        TextView timeText;

        ImageView videoIcon;

    }

    private Context context;
    private List<MediaItemRes> items = new ArrayList<MediaItemRes>();

    private int itemSize = 0;
    ViewGroup container;

    public SelectedResAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public synchronized void onClick(View v) {
        // The tag is the adapter position that was current at the last bind, so the rebinds
        // notified below are what keep it accurate after earlier removals.
        int idx = (Integer) v.getTag();
        // The listener is told about the item before it is removed, while the index still points
        // at it.
        if (selectionListener != null && idx >= 0 && items != null && idx < items.size()) {
            MediaItemRes mediaItem = items.get(idx);
            if (mediaItem != null) {
                selectionListener.onChanged(mediaItem);
            }
        }
        if (items == null) {
            return;
        }
        if (idx >= 0 && idx < items.size()) {
            items.remove(idx);

            notifyItemRemoved(idx);

        }
        // Removing an item shifts every later item down by one, so the rows from idx onward are
        // rebound to refresh their delete tags. For example, removing index 1 from four items
        // leaves three, and the item that was at 2 now gets tag 1. When the last item is removed,
        // idx equals the new size and nothing has shifted.
        if (idx != items.size()) {
            notifyItemRangeChanged(idx, items.size());
        }
        // Once the list is empty, the whole view is refreshed.
        if (items.size() == 0) {
            notifyDataSetChanged();
        }

    }

    public void addItem(MediaItemRes item) {
        items.add(item);
        // Notifies with the index of the added element, which is size minus one.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Returns the adapter's own list, so a caller that changes it bypasses the adapter's
     * notifications.
     */
    public List<MediaItemRes> getItems() {
        return items;
    }

    @Override
    public SelectedResAdapter.SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View selected = View.inflate(context, R.layout.muti_res_item_selected, null);

        SelectedViewHolder holder = new SelectedViewHolder(selected);

        return holder;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onBindViewHolder(SelectedResAdapter.SelectedViewHolder holder, int position) {
        MediaItemRes item = this.items.get(position);

        if (item == null) {
            return;
        }

        holder.deleteButton.setTag(Integer.valueOf(position));
        // Clears the previous image so that a reused holder doesn't show another item's thumbnail
        // while this one loads.
        holder.thumbnail.setImageBitmap(null);

        boolean isVideo = item instanceof VideoMediaItem;

        if (isVideo) {
            // The "V" or "I" prefix plus the media id has the same form as the imageId that
            // BitmapLoader.ResultHandler passes to the callback.
            holder.thumbnail.setTag("V" + item.getMediaId());
        } else {
            holder.thumbnail.setTag("I" + item.getMediaId());
        }
        int size = this.itemSize;
        int wThum = ScreenUtils.getScreenWidth(context);
        // Example: a 1080-pixel screen with 200-pixel items and rowCount 3 gives (5 + 1) * (3 + 1)
        // = 24.
        int maxSize = ((wThum / size) + 1) * (MultiVideoImageSelectorActivity.rowCount + 1);

        BitmapLoader bitmapLoader = BitmapLoader.getInstance();
        // Returns a bitmap only when it is already cached; otherwise it returns null and queues a
        // background load whose result arrives through the SelectedBitmapCallback.
        Bitmap mp = bitmapLoader.loadBitmap(context, item, size, maxSize, new SelectedBitmapCallback(this));
        if (mp != null && !mp.isRecycled()) {
            holder.thumbnail.setImageBitmap(mp);
        }

        if (isVideo) {
            VideoMediaItem vitem = (VideoMediaItem) item;

            // 获取结束时间-开始时间，即视频总时长
            long duration = vitem.getDuration();
            // For a trimmed clip, a trimEnd of -1 means the clip runs from trimStart to the end.
            // For example, a duration of 90000 with trimStart 10000 gives 80000; otherwise the
            // length is trimEnd minus trimStart.
            if (vitem.isTrimmed()) {
                if (vitem.getTrimEnd() == -1) {
                    duration -= vitem.getTrimStart();
                } else {
                    duration = vitem.getTrimEnd() - vitem.getTrimStart();
                }
            }
            // Milliseconds become seconds; fen holds the whole seconds mod 60 and miao the whole
            // minutes. For example, 125500 ms gives 125.5 s, so fen is 5, miao is 2 and the label
            // reads "02:05".
            float vTime = duration / 1000f;
            int fen = (int) vTime % 60;
            int miao = (int) (vTime / 60);
            String videoTime = "";
            // Minutes below 10 get a leading zero, while larger values print as they are, so 75
            // minutes reads "75:00".
            if (miao < 10) {
                videoTime = String.format("0%d:%02d", miao, fen);
            } else {
                videoTime = String.format("%d:%02d", miao, fen);
            }
            holder.timeText.setText(videoTime);
            holder.timeText.setVisibility(View.VISIBLE);

            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout, so image and video
            // cells keep the same arrangement.
            holder.timeText.setVisibility(View.INVISIBLE);

            holder.videoIcon.setVisibility(View.INVISIBLE);
        }

    }

    private VideoChooseScrollView.SelectionListener selectionListener;

    public void setSelectionListener(VideoChooseScrollView.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void detachContainer() {
        container = null;
    }
}
