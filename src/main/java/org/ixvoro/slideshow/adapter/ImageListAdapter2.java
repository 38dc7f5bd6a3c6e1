/*
 * Backs a list in which each cell shows a slideshow item's icon next to a thumbnail of its
 * transition, plus a selection mask; there is no add tile and no delete button. Transition
 * thumbnails are loaded through TransRes.loadBitmap, or decoded from the asset
 * trans/group/none.jpg when an item has no transition. They are kept in bitmapCache, keyed by file
 * path or "none", so cells that share a transition reuse one bitmap. The selection is held in
 * selectedItems, selectedView and selectedPosition, and setItems, selectPosition, toggleSelection
 * and getView update them. Each cell's tag holds its position as a string, which toggleSelection
 * parses back.
 */
package org.ixvoro.slideshow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.useless.edit.IEditWidget;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.MyImageView;

public class ImageListAdapter2 extends BaseAdapter implements IEditWidget {
    /**
     * Null until setItems is called; the list is held by reference.
     */
    private List<VideoImageRes> items = null;
    private List<VideoImageRes> selectedItems = new ArrayList<>();
    public interface SelectionListener
    {

    }
    /**
     * Keys are transition file paths or "none"; a recycled entry is dropped and reloaded when it
     * is found.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    private View selectedView = null;
    /**
     * -1 means no single selection after setItems or a deselect.
     */
    private int selectedPosition = 0;
    private boolean multiSelect = false;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private SelectionListener selectionListener;

    /**
     * Clears the selection and the thumbnail cache; items and the cached view and position stay.
     */
    public void reset()
    {
        if(selectedItems != null)
        {
            selectedItems.clear();
        }
        if(bitmapCache != null)
        {
            bitmapCache.clear();
        }
    }

    public List<VideoImageRes> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Only selectedItems changes here; masks update at the next getView.
     */
    public void selectAll()
    {
        if(selectedItems == null)
        {
            selectedItems = new ArrayList<>();
        }
        if(items != null)
        {
            selectedItems.clear();
            selectedItems.addAll(items);
        }
    }

    /**
     * The cached selectedView and selectedPosition are left as they are.
     */
    public void clearSelection()
    {
        if(selectedItems == null)
        {
            selectedItems = new ArrayList<>();
        }
        selectedItems.clear();
    }

    public ImageListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * One cell per item, and 0 when items is null.
     */
    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Returns null at or past items.size().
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_trams, parent, false);
        }

        // The tag is reset on every bind so a recycled view reports its new position to
        // toggleSelection.
        convertView.setTag("" + position);

        MyImageView imgView = convertView.findViewById(R.id.imageView);
        imgView.setName("ImageListAdapter2_image");

        MyImageView transView = convertView.findViewById(R.id.imageViewRight);
        transView.setName("ImageListAdapter2_trams");

        // Rendering position 0 resets selectedPosition to 0 when its item is selected. This affects
        // the no-op check in selectPosition.
        if(selectedView == null && position == 0)
        {
            VideoImageRes item = getItem(0);
            if(item != null)
            {
                if(selectedItems.contains(item))
                {
                    selectedView = convertView;
                    selectedPosition = 0;
                }
            }
        }

        // Looked up again for this position; the item above is always position 0's item.
        VideoImageRes item = getItem(position);
        if (item != null) {
            Bitmap bmp = item.loadIcon();
            if(bmp != null && !bmp.isRecycled()) {
                imgView.setImageBitmap(item.loadIcon());
            }

            View selectView = convertView.findViewById(R.id.mask_layout);
            if (selectView != null) {
                // The mask follows membership in selectedItems, so changes from selectAll or
                // clearSelection show up when the cell is bound again.
                if (item != null && selectedItems != null && selectedItems.contains(item)) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
            }

            TransRes trans = item.getTransition();
            Bitmap transBitmap = null;
            if (trans != null) {
                // transition thumbnails are cached by file path
                String key = trans.getFilePath();
                // For example, two items with the same transition file path share one cached
                // bitmap after the first bind.
                if(key != null && bitmapCache.containsKey(trans.getFilePath()))
                {
                    transBitmap = bitmapCache.get(key);
                }
                if(transBitmap == null || transBitmap.isRecycled())
                {
                    bitmapCache.remove(key);
                    transBitmap = trans.loadBitmap(context);
                    if(transBitmap != null && !transBitmap.isRecycled()) {
                        key = trans.getFilePath();
                        if(key != null) {
                            bitmapCache.put(key, transBitmap);
                        }
                    }
                }
            } else {
                // Items without a transition share the one bitmap cached under "none".
                if(bitmapCache.containsKey("none"))
                {
                    transBitmap = bitmapCache.get("none");
                }

                if(transBitmap == null || transBitmap.isRecycled())
                {
                    bitmapCache.remove("none");
                    try {
                        // If decoding fails, the exception is swallowed and transBitmap stays null, so
                        // the thumbnail is cleared below.
                        transBitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open("trans/group/none.jpg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(transBitmap != null && !transBitmap.isRecycled()) {
                        bitmapCache.put("none", transBitmap);
                    }
                }
            }

            // A missing or recycled thumbnail clears the view, so a recycled cell does not keep
            // another item's transition.
            if(transBitmap != null && !transBitmap.isRecycled())
            {
                transView.setImageBitmap(transBitmap);
            }
            else
            {
                transView.setImageBitmap(null);
            }
        }

        return convertView;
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
     * Returns true only when the selection becomes the single item at index. Calling it with the
     * current selectedPosition, or an out-of-range index, returns false and changes nothing.
     */
    public boolean selectPosition(int index) {
        if(items == null)
        {
            return false;
        }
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
     * Every position has an item here, so unlike ImageListAdapter there is no add tile to skip;
     * the item comes from the view's tag.
     */
    public void toggleSelection(View v, int position) {
        if (!(v instanceof FrameLayout)) {
            return;
        }
        if (selectedItems == null) {
            return;
        }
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
                    // In single-select, only the cached selectedView's mask is hidden before v's
                    // mask is shown; other cells refresh their masks at their next getView.
                    if(selectedView != null)
                    {
                        View selectView = selectedView.findViewById(R.id.mask_layout);
                        if (selectView != null) {
                            selectView.setVisibility(View.GONE);
                        }
                    }
                    selectedView = v;
                    selectedPosition = pos;
                    View selectView = selectedView.findViewById(R.id.mask_layout);
                    if (selectView != null) {
                        selectView.setVisibility(View.VISIBLE);
                    }
                    // The selection is replaced so it holds exactly this item.
                    selectedItems.clear();
                    selectedItems.add(item);
                }
            }
        }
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
