/*
 * A horizontal strip of the videos chosen so far. addItem inflates one view per item, tags it with
 * the item, records its holder under the delete button and its thumbnail under the icon button,
 * appends it to container and later scrolls to the end. The getters read items back from the child
 * tags in display order, and DeleteClickListener removes one entry from both maps and from
 * container. The listener is told after each delete.
 */
package org.ixvoro.sys.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.sysvideoselector.R;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class VideoChooseScrollView extends HorizontalScrollView {

    LinearLayout container;
    /**
     * Thumbnails keyed by the icon button that shows them; clear and DeleteClickListener recycle
     * them from here.
     */
    HashMap<View, Bitmap> bitmaps = new HashMap<>();
    /**
     * Holders keyed by the delete button, the view DeleteClickListener receives in onClick.
     */
    HashMap<View, ItemHolder> holders = new HashMap<>();
    SelectionListener listener;


    public interface SelectionListener {
        void onChanged(Object object);
    }

    public VideoChooseScrollView(Context context) {
        super(context);
        initLayout();
    }

    public VideoChooseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    class ItemHolder {
        View itemView;
        ImageButton deleteButton;
        ImageButton iconButton;
    }

    public List<VideoMediaItem> getChoosedMeidiaItem() {
        List<VideoMediaItem> list = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            // Every child's tag is the VideoMediaItem set in addItem, so the list follows the
            // on-screen order.
            list.add((VideoMediaItem) view.getTag());
        }

        return list;
    }

    public List<Uri> getChoosedUris() {
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            uris.add(((VideoMediaItem) view.getTag()).getUri());

        }
        return uris;
    }

    public int getCount() {
        return container.getChildCount();
    }

    /**
     * Bitmaps are unset from their buttons before recycling; child views in container are not
     * removed here, so getCount is unchanged.
     */
    public void clear() {
        if (bitmaps != null) {
            Iterator<Map.Entry<View, Bitmap>> it = bitmaps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<View, Bitmap> entry = it.next();
                ImageButton view = (ImageButton) entry.getKey();
                view.setImageBitmap(null);
                Bitmap bmp = entry.getValue();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            bitmaps.clear();
        }
        if (holders != null) {
            holders.clear();
        }
    }

    public void setCallback(SelectionListener callback) {
        listener = callback;
    }

    /**
     * 初始化界面
     */
    private final void initLayout() {
        container = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // All items go into this single horizontal LinearLayout, the scroll view's only child.
        addView(container);

    }

    public void addItem(VideoMediaItem item) {
        try {
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.b_video_selector_item_view, null);

            ImageButton iconButton = (ImageButton) itemView.findViewById(R.id.video_sel_item_icon);
            ImageButton deleteButton = (ImageButton) itemView.findViewById(R.id.video_sel_delete_icon);
            itemView.setTag(item);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.itemView = itemView;
            itemHolder.iconButton = iconButton;
            itemHolder.deleteButton = deleteButton;
            // The delete button is the key, since that is the view DeleteClickListener is handed
            // on a tap.
            holders.put(deleteButton, itemHolder);

            deleteButton.setOnClickListener(new DeleteClickListener(this, itemView));

            Bitmap bm = item.getThumbnail(getContext());

            if (bm != null) {
                iconButton.setImageBitmap(bm);
                bitmaps.put(iconButton, bm);
            }
            // The delayed scroll gives layout time to position the new child, so its right edge is
            // known when scrollToLastItem runs.
            container.addView(itemView);
            //自动滚动到最后
            new Handler().postDelayed(new ScrollToEndRunnable(this), 150);

        } catch (Exception e) {
            // Any failure while building the item is logged and the item is not appended.
            Log.e("PhotoSelectScrollView", e.getMessage() + "Exception");
        }

    }

    public void scrollToLastItem() {
        // With one item there is nothing to scroll; the scroll happens only when the last child's
        // right edge lies beyond the visible width.
        if (container.getChildCount() >= 2) {
            View view = container.getChildAt(container.getChildCount() - 1);
            int right = view.getRight();
            // For a width of 720 and a last child ending at 900, it scrolls toward 900, which the
            // view clamps to its largest offset, 180, so the last item aligns with the right edge.
            if (right > this.getWidth()) {
                //右边对齐父布局
                this.smoothScrollTo(right, 0);
            }
        }
    }


}
