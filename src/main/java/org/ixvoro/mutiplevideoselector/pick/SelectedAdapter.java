/*
 * Holds the ordered list of chosen videos and binds each as a square thumbnail with a delete
 * button and a duration label. addItem appends and notifies an insertion. A delete tap reads the
 * row position from the button's tag, reports the item to the SelectionListener, then removes it
 * and notifies the shifted range. setThumbSize must be called with a non-zero size before views
 * are created, because holders size their cells from it and binding divides by it.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.mutiplevideoselector.base.Selectable;
import org.ixvoro.sys.image.ImageLoader2;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.view.VideoChooseScrollView;

public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedViewHolder>
        implements View.OnClickListener, Selectable {

    private Context context;
    private List<VideoMediaItem> items = new ArrayList<>();
    private int thumbSize = 0;
    /**
     * Told about each deleted item before it leaves the list.
     */
    private VideoChooseScrollView.SelectionListener itemListener;

    public SelectedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public synchronized void onClick(View v) {
        // The tag holds the position from the last bind; notifyItemRangeChanged below keeps it
        // current after removals.
        int position = (Integer) v.getTag();
        if (itemListener != null && position >= 0 && items != null && position < items.size()) {
            VideoMediaItem item = items.get(position);
            if (item != null)
                itemListener.onChanged(item);
        }
        if (items != null) {
            if (position >= 0 && position < items.size()) {
                items.remove(position);
                notifyItemRemoved(position);
            }
            // Items after the removed one have shifted down, so rebinding them refreshes the
            // positions in their delete tags. Removing the last item leaves position equal to the
            // size, and this step is skipped.
            if (position != items.size())
                notifyItemRangeChanged(position, items.size());

            if (items.size() == 0) {
                notifyDataSetChanged();
            }

        }
    }

    public void addItem(VideoMediaItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.muti_video_item_selected, null);
        return new SelectedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        final VideoMediaItem item = items.get(position);
        if (item == null)
            return;

        final ImageLoader2 loader = ImageLoader2.getInstance();
        final int width = thumbSize;
        // rows is how many thumbnail rows fit in the screen height, plus one. A thumbSize of 0
        // throws ArithmeticException here.
        int rows = ScreenUtils.getScreenHeight(context) / width + 1;
        Bitmap bitmap = loader.load(context, item, width, rows * 5,
                new SelectedThumbCallback(this, holder));
        // A ready bitmap is shown at once; otherwise SelectedThumbCallback sets it when loading
        // finishes.
        if (bitmap != null && !bitmap.isRecycled())
            holder.thumb.setImageBitmap(bitmap);

        // Read back by onClick to know which row's delete was tapped.
        holder.deleteButton.setTag(position);

        String timeStr;
        long duration = item.getDuration();
        // trimmed clips show the length between trim start and trim end (-1: up to the end)
        if (item.isTrimmed()) {
            // A trim end of -1 means the clip runs to the end. For example, a duration of 90000 ms
            // with a trim start of 10000 shows 80000 ms.
            long end = item.getTrimEnd() == -1 ? duration : item.getTrimEnd();
            duration = end - item.getTrimStart();
        }
        float totalSeconds = duration / 1000f;

        // Minutes under 10 get a leading zero: 80 s gives "01:20", and 754 s gives "12:34".
        int seconds = (int) totalSeconds % 60;
        int minutes = (int) (totalSeconds / 60f);
        if (minutes < 10) timeStr = String.format("0%d:%02d", minutes, seconds);
        else timeStr = String.format("%d:%02d", minutes, seconds);
        holder.timeView.setText(timeStr);
    }

    class SelectedViewHolder extends RecyclerView.ViewHolder {

        View deleteButton;
        TextView timeView;
        ImageView thumb;

        public SelectedViewHolder(View itemView) {
            super(itemView);

            View rl = itemView.findViewById(R.id.rl_item);
            // Cells are square at thumbSize, so the size must be set before the first holder is
            // created.
            rl.getLayoutParams().height = thumbSize;
            rl.getLayoutParams().width = thumbSize;

            thumb = (ImageView) itemView.findViewById(R.id.iv_item);
            deleteButton = itemView.findViewById(R.id.delete);
            timeView = (TextView) itemView.findViewById(R.id.time_textView);

            // One adapter-wide listener serves every delete button; the tag tells them apart.
            deleteButton.setOnClickListener(SelectedAdapter.this);
        }
    }

    public void setItemListener(VideoChooseScrollView.SelectionListener listener) {
        this.itemListener = listener;
    }

    public List<VideoMediaItem> getItems() {
        return items;
    }

    public void setThumbSize(int size) {
        this.thumbSize = size;
    }
}
