/*
 * Backs a grid of slideshow images that ends with an extra "add" tile, so getCount is one more
 * than the number of items. getView binds each cell with several parts: the item's icon, a delete
 * button whose tag carries the position, the item's end time as mm:ss, and a selection mask.
 * DeleteClickListener removes a clicked item from the selection and reports its position to an
 * OnItemDeleteListener. The selection lives in selectedItems, with selectedView and
 * selectedPosition caching the single-selection cell; setItems, selectPosition, toggleSelection
 * and getView all write these three. Cells are tagged with their position as a string, and
 * toggleSelection and the delete listener parse that tag back, so a view must have been bound by
 * getView before it is clicked.
 */
package org.ixvoro.slideshow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.edit.IEditWidget;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.sys.marker.ScreenUtils;

public class ImageListAdapter extends BaseAdapter implements IEditWidget {
    /**
     * Null until setItems is called; the list is held by reference, not copied.
     */
    private List<VideoImageRes> items = null;
    /**
     * Holds item references, and membership is tested with contains, so it follows the items'
     * equals.
     */
    private List<VideoImageRes> selectedItems = new ArrayList<>();
    /**
     * Every view this adapter has inflated, kept so single-select toggling can hide each visible
     * mask.
     */
    private List<View> itemViews = new ArrayList<>();
    private OnItemDeleteListener listener;
    /**
     * One listener instance is shared by all delete buttons; it tells them apart by their tag.
     */
    private DeleteClickListener clickListener = new DeleteClickListener();
    /**
     * Decoded lazily from the asset add.png and reused by the add tile until it is recycled.
     */
    private Bitmap addBitmap = null;

    /**
     * selectedPosition is -1 when nothing is selected after setItems or a deselect.
     */
    private View selectedView = null;
    private int selectedPosition = 0;
    private boolean multiSelect = false;

    /**
     * The context is used for inflating cells, reading assets and measuring the screen.
     */
    public ImageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only selectedItems changes here; selectedView and selectedPosition keep their values, and
     * masks update at the next getView.
     */
    public void selectAll()
    {
        if(selectedItems == null)
        {
            selectedItems = new ArrayList<>();
        }
        if(items != null)
        {
            // The existing selection is replaced, so each item is held only once.
            selectedItems.clear();
            selectedItems.addAll(items);
        }
    }

    /**
     * As in selectAll, the cached selectedView and selectedPosition are left as they are.
     */
    public void clearSelection()
    {
        if(selectedItems == null)
        {
            selectedItems = new ArrayList<>();
        }
        selectedItems.clear();
    }

    /**
     * For example, 3 items give 4 cells, and index 3 is the add tile; with no items there is only
     * the add tile.
     */
    @Override
    public int getCount() {
        if (items != null) {
            return items.size() + 1;
        }
        return 1;
    }

    /**
     * Returns null for the add tile's position, which equals items.size().
     */
    @Override
    public VideoImageRes getItem(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        else
        {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated views get the height and join itemViews. The height is a quarter of
        // (screen width - 40) px, so 1080 gives 260 px.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_image, parent, false);
            convertView.getLayoutParams().height = (ScreenUtils.getScreenWidth(context) - 40) / 4;
            itemViews.add(convertView);
        }

        // The tag is reset on every bind because a recycled view may still carry another position.
        convertView.setTag("" + position);

        VideoImageRes item = getItem(position);

        // The inner null check repeats the outer condition. Rendering position 0 sets
        // selectedPosition to 0 only when that item is the sole selection.
        if(selectedView == null && position == 0 && item != null)
        {
            if(item != null)
            {
                if(selectedItems.contains(item))
                {
                    selectedView = convertView;
                    if(selectedItems.size() == 1)
                    {
                        selectedPosition = 0;
                    }
                }
            }
        }

        MyImageView imgView = convertView.findViewById(R.id.imageView);
        imgView.setName("ImageListAdapter");

        ImageView delBtn = convertView.findViewById(R.id.delBtn);
        if (imgView != null && delBtn != null) {
            // Item cells show the icon at full cell size with the delete button visible; the add
            // tile and null items take the else branch.
            if (position != getCount() - 1 && item != null) {
                Bitmap bmp = item.loadIcon();
                if(bmp != null && !bmp.isRecycled())
                {
                    imgView.setImageBitmap(item.loadIcon());
                }
                imgView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                imgView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
                delBtn.setVisibility(View.VISIBLE);
                // DeleteClickListener parses this tag to find which item was clicked.
                delBtn.setTag("" + position);
                delBtn.setOnClickListener(clickListener);
            } else {
                // the last cell shows the "add" button
                if(addBitmap == null || addBitmap.isRecycled()) {
                    try {
                        addBitmap = BitmapFactory.decodeStream(context.getAssets().open("add.png"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(addBitmap != null && !addBitmap.isRecycled())
                {
                    imgView.setImageBitmap(addBitmap);
                }
                else
                {
                    imgView.setImageBitmap(null);
                }
                delBtn.setTag(65535 + "");
                delBtn.setVisibility(View.INVISIBLE);
                // The add icon is square, with a side equal to the cell height minus 20 dp. On a
                // 1080 px screen where 20 dp maps to 60 px, that is 200 px.
                int padding = (ScreenUtils.getScreenWidth(context) - 40) / 4 - ScreenUtils.dip2px(context, 20.0F);
                imgView.getLayoutParams().width = padding;
                imgView.getLayoutParams().height = padding;
            }
        } else {
            Log.e("ImageListAdapter", "imgView==null || delBtn==null");
        }

        TextView textView = (TextView) convertView.findViewById(R.id.mTimeTxt);
        if (textView != null) {
            if (item != null && position != getCount() - 1) {
                textView.setVisibility(View.VISIBLE);
                // Shows when the item ends, in ms: for example, start 61000 plus duration 4500
                // gives 65500, printed as "01:05". Minutes are not wrapped at 60.
                int time = item.getStartTime() + item.getDurationMs();
                textView.setText(String.format("%02d:%02d", time / 1000 / 60, time / 1000 % 60));
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            Log.e("ImageListAdapter", "textView==null");
        }

        View selectView = convertView.findViewById(R.id.mask_layout);
        if (selectView != null) {
            if (item != null && selectedItems != null && selectedItems.contains(item)) {
                selectView.setVisibility(View.VISIBLE);
                // The view is cached only when exactly one item is selected and no view is cached
                // yet.
                if(selectedView == null && selectedItems != null && selectedItems.size() == 1)
                {
                    selectedView = convertView;
                }
            } else {
                selectView.setVisibility(View.GONE);
            }
        } else {
            Log.e("ImageListAdapter", "selectView==null");
        }

        return convertView;
    }

    public void setListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position parsed from the delete button's tag.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int pos);
    }

    /**
     * Deselects the clicked item before notifying; the items list itself is not changed here.
     */
    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v != null && items != null) {
                int index = Integer.parseInt((String) v.getTag());
                if(index >= 0 && index < items.size() && selectedItems != null)
                {
                    VideoImageRes videoImageRes = items.get(index);
                    if(selectedItems.contains(videoImageRes))
                    {
                        selectedItems.remove(videoImageRes);
                    }
                }
                // The listener is called with the parsed index even when that index is outside
                // items.
                if (null != listener) {
                    listener.onItemDelete(index);
                }
            }
        }
    }

    /**
     * The first item becomes the default selection. An empty or null list leaves selectedPosition
     * at -1 with nothing selected.
     */
    public void setItems(List<VideoImageRes> items) {
        this.items = items;
        selectedItems.clear();
        selectedView = null;
        selectedPosition = -1;
        if(this.items != null && this.items.size() > 0)
        {
            selectedItems.add(this.items.get(0));
            selectedPosition = 0;
        }
    }

    /**
     * Clears the view cache and selection, but items, selectedView and selectedPosition keep their
     * values.
     */
    public void reset()
    {
        if(itemViews != null)
        {
            itemViews.clear();
        }
        if(selectedItems != null)
        {
            selectedItems.clear();
        }
    }

    /**
     * Returns true only when the selection becomes the single item at index. For example, right
     * after setItems, selectPosition(0) returns false, while selectPosition(2) with 5 items
     * returns true. An out-of-range index keeps the old selection.
     */
    public boolean selectPosition(int index) {
        if(items == null)
        {
            return false;
        }
        // Returns false without changing anything when the index equals the cached
        // selectedPosition, which follows the current single selection.
        if(selectedPosition == index)
        {
            return false;
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (index >= 0 && index < items.size()) {
            selectedItems.clear();
            selectedPosition = index;
            selectedItems.add(items.get(index));
            return true;
        }
        return false;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * position is used only to ignore the add tile; the item is looked up from the view's tag.
     */
    public void toggleSelection(View v, int position) {
        if (!(v instanceof FrameLayout)) {
            return;
        }
        if (selectedItems == null) {
            return;
        }
        if(position == getCount() - 1)
        {
            return;
        }
        // pos comes from the view tag rather than from position, so the two can differ if the view was
        // rebound.
        int pos = Integer.parseInt((String) v.getTag());
        VideoImageRes item = getItem(pos);
        if (item != null) {
            // Clicking a selected item deselects it and clears the cached view and position, even
            // in multi-select.
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
                View selectView = v.findViewById(R.id.mask_layout);
                if (selectView != null) {
                    selectView.setVisibility(View.GONE);
                }
                selectedPosition = -1;
                selectedView = null;
            } else {
                if (multiSelect) {
                    selectedItems.add(item);
                    View selectView = v.findViewById(R.id.mask_layout);
                    if (selectView != null) {
                        selectView.setVisibility(View.VISIBLE);
                    }
                    selectedPosition = pos;
                    selectedView = v;
                } else {
                    // In single-select, every mask in itemViews and on the cached view is hidden
                    // before v is marked, so only one mask stays visible.
                    if(itemViews != null)
                    {
                        for(View view : itemViews)
                        {
                            View selectView = view.findViewById(R.id.mask_layout);
                            if(selectView.getVisibility() == View.VISIBLE)
                            {
                                selectView.setVisibility(View.GONE);
                                view.invalidate();
                            }
                        }
                    }
                    if(selectedView != null)
                    {
                        View selectView = selectedView.findViewById(R.id.mask_layout);
                        if(selectView != null)
                        {
                            selectView.setVisibility(View.GONE);
                        }
                        selectedView.invalidate();
                    }
                    selectedView = v;
                    selectedPosition = pos;
                    View selectView = selectedView.findViewById(R.id.mask_layout);
                    if(selectView != null)
                    {
                        selectView.setVisibility(View.VISIBLE);
                    }
                    // The selection is replaced rather than extended, so it holds exactly this
                    // item.
                    selectedItems.clear();
                    selectedItems.add(item);
                }
            }
        }
    }

    /**
     * Returns the live list, so callers see later changes and can change the selection directly.
     */
    public List<VideoImageRes> getSelectedItems() {
        return selectedItems;
    }

    private Context context;

    /**
     * The IEditWidget callbacks do nothing in this adapter.
     */
    @Override
    public void clearAll() {

    }

    @Override
    public void release() {

    }
}
