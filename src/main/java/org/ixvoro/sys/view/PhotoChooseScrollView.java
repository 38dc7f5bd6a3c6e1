/*
 * Keeps the chosen pictures in a list and mirrors them as thumbnail ImageViews in a horizontal
 * LinearLayout inside the scroll view, both in the order they were added. addItem appends to both,
 * starts a thumbnail load, scrolls to the end after layout and tells the change listener. A tap
 * goes through RemoveClickListener to removeThumb, which drops the picture from both and tells the
 * removal listener. Each thumbnail carries its picture as its tag, and that tag is how removeThumb
 * and ChosenThumbCallback find it.
 */
package org.ixvoro.sys.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.ThumbnailLoader;

/**
 * A row of the chosen pictures' thumbnails that scrolls sideways; tapping a thumbnail takes the
 * picture out of the row.
 */
public class PhotoChooseScrollView extends HorizontalScrollView {

    /**
     * Told when a picture joins the row.
     */
    public interface OnItemChangeListener {
        void onItemAdded(ImageMediaItem item);
    }

    /**
     * Parallel to the thumbnails in row; getItems returns a copy, so changes to the copy don't
     * reach this list.
     */
    final List<ImageMediaItem> items = new ArrayList<>();
    private final LinearLayout row;
    private OnItemChangeListener listener;
    private OnItemRemovedListener removedListener;
    private final int thumbSize;

    /**
     * Told when a tap takes a picture out of the row.
     */
    interface OnItemRemovedListener {
        void onItemRemoved(ImageMediaItem item);
    }

    public PhotoChooseScrollView(Context context) {
        this(context, null);
    }

    public PhotoChooseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 56 dp in pixels; at density 2.0 a thumbnail is 112 px square, with a margin of 112 / 14
        // = 8 px on each side.
        thumbSize = (int) (56 * getResources().getDisplayMetrics().density);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    void setOnItemRemovedListener(OnItemRemovedListener listener) {
        this.removedListener = listener;
    }

    public List<ImageMediaItem> getItems() {
        return new ArrayList<>(items);
    }

    public int getItemCount() {
        return items.size();
    }

    public void addItem(ImageMediaItem item) {
        items.add(item);
        ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The tag links the view to its picture: removeThumb reads it back, and
        // ChosenThumbCallback sets the bitmap only while the tag is still this item.
        thumb.setTag(item);
        thumb.setOnClickListener(new RemoveClickListener(this));
        int margin = thumbSize / 14;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        lp.setMargins(margin, margin, margin, margin);
        row.addView(thumb, lp);
        ThumbnailLoader loader = ThumbnailLoader.getInstance();
        if (loader != null) {
            loader.request(item, thumbSize, new ChosenThumbCallback(thumb), true);
        } else {
            // Without a loader instance the thumbnail is decoded at once on the calling thread.
            Bitmap bitmap = ThumbnailLoader.decode(item, thumbSize);
            thumb.setImageBitmap(bitmap);
        }
        // Posted so the scroll runs after the new thumbnail is laid out; scrolling now would use
        // the row's old width.
        post(new ScrollToEndRunnable(this));
        if (listener != null) {
            listener.onItemAdded(item);
        }
    }

    /**
     * Takes out the picture whose thumbnail is the view.
     */
    void removeThumb(View thumb) {
        ImageMediaItem item = (ImageMediaItem) thumb.getTag();
        // Removal by object drops the first entry equal to the item, so if a picture was added
        // twice only one entry goes, while this exact view leaves the row.
        items.remove(item);
        row.removeView(thumb);
        if (removedListener != null) {
            removedListener.onItemRemoved(item);
        }
    }

    /**
     * Empties both the list and the row without telling either listener.
     */
    public void clear() {
        items.clear();
        row.removeAllViews();
    }
}
