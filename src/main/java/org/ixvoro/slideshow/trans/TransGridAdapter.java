/*
 * Fills a grid of transition thumbnails from a fixed TransRes array, inflating item_trans_grid
 * only when no view is recycled and keeping the widgets in a private holder set as the view's tag.
 * getView decodes each item's thumbnail on every call and recycles the bitmap the reused thumb was
 * showing. It also records the returned view under its position in viewCache. selectPosition and
 * getView share selectedPosition, selectedImage and selectedHolder to move the indicator's
 * selected state to the holder showing the chosen position. selectPosition can only highlight a
 * view getView has already produced; before that, it just records the position for getView to
 * apply.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import beauty.musicvideo.collagemaker.videoshow.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.slideshow.useless.ITrans;

public class TransGridAdapter extends ArrayAdapter<TransRes> implements ITrans {

    /**
     * Position whose indicator is shown selected; -1 selects none. getView reads it on each bind,
     * so setting it before the grid draws is enough.
     */
    public int selectedPosition = -1;

    private int highlightColor = 0xff00ebe8;

    private LayoutInflater inflater;
    private Context context;

    // map of the views which key is the view position
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    private int itemWidth = 52;
    private int itemHeight = 52;
    private int itemPadding = 60;
    private int columns = 0;

    private List<TransGridViewHolder> holders = new ArrayList<TransGridViewHolder>();

    // the text color
    private int textColor = Color.GRAY;
    /**
     * Zero keeps the layout's own title background; any other value, like textColor, is applied
     * only to newly inflated titles, never to reused ones.
     */
    private int textBackground = 0;
    private int borderColor = Color.GRAY;
    private int borderWidth = 0;
    private boolean showTitle = false;
    private int margin = 0;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private ImageView.ScaleType thumbScaleType = scaleType;
    private boolean showText = false;
    private boolean roundCorners = false;
    private boolean animated = false;
    private int lastPosition = -1;
    private boolean autoPlay = false;
    private float animDuration = 500.0f;
    float cornerRadius = 5f;
    private boolean clickable = false;

    private int maxItems = 6;

    int scrollOffset = 0;

    private boolean selectable = false;

    // selected image view
    ImageView selectedImage;
    /**
     * Holder currently drawn as selected, kept with its thumb so its indicator can be cleared when
     * the selection moves.
     */
    TransGridViewHolder selectedHolder;

    private Bitmap placeholder = null;

    private boolean ready = false;

    /**
     * The array backs the ArrayAdapter directly, and the inflater is taken from the adapter's
     * context.
     */
    public TransGridAdapter(Context context, TransRes[] list) {
        // item layout
        super(context, R.layout.item_trans_grid, list);
        this.context = context;
        inflater = (LayoutInflater) this
                .getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Records the position, and if viewCache already holds a view for it, clears the previously
     * selected holder's indicator and sets this one. Example: with position 2 selected,
     * selectPosition(5) after 5 was bound unselects 2's indicator and selects 5's. If no view
     * exists yet, getView applies the selection when it binds that position.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        View view = viewCache.get(position);
        if (view != null) {
            TransGridViewHolder holder = (TransGridViewHolder)view.getTag();
            // Comparing thumbs avoids clearing the indicator when the same holder is selected
            // again; it is still set selected below.
            if (holder.thumb != selectedImage) {
                if (selectedImage != null && selectedHolder != null) {
                    selectedHolder.indicator.setSelected(false);
                }
                selectedImage = holder.thumb;
                selectedHolder = holder;
            }
            if (selectedImage != null && selectedHolder != null) {
                selectedHolder.indicator.setSelected(true);
            }
        }
    }


    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        View view = convertView;
        try {
            // TransRes.loadBitmap decodes a new bitmap on each call, so this bind owns its bitmap,
            // and the recycleThumb call below frees only the previous one.
            TransRes itemData = getItem(position);
            Bitmap bitmap = itemData.loadBitmap(context);

            TransGridViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.item_trans_grid, parent, false);
                ImageView thumb = (ImageView) view.findViewById(R.id.item_icon);
                ImageView badge = (ImageView) view.findViewById(R.id.imageLike);
                TextView title = (TextView) view.findViewById(R.id.textView1);
                TextView subtitle = (TextView) view.findViewById(R.id.item_subtitle);
                TextView indicator = (TextView) view.findViewById(R.id.item_name_label);

                // set the text color
                title.setTextColor(textColor);
                if (textBackground != 0) {
                    title.setBackgroundColor(textBackground);
                }

                holder = new TransGridViewHolder();
                holder.thumb = thumb;
                holder.badge = badge;
                holder.title = title;
                holder.subtitle = subtitle;
                // Subtitle hidden and indicator shown are set only at inflation; reused views keep
                // these states.
                holder.subtitle.setVisibility(View.INVISIBLE);
                holder.indicator = indicator;
                holder.indicator.setVisibility(View.VISIBLE);
                if (selectedPosition == position) {
                    selectedImage = holder.thumb;
                    selectedHolder = holder;
                    selectedHolder.indicator.setSelected(true);

                }

                view.setTag(holder);

                // save the view holder
                holders.add(holder);
            } else {
                holder = (TransGridViewHolder) view.getTag();
                holder.thumb.setTag(itemData);

                // The reused holder's indicator follows whether this position is the selected one.
                if (selectedPosition != position) {
                    holder.indicator.setSelected(false);
                } else {
                    selectedImage = holder.thumb;
                    selectedHolder = holder;
                    selectedHolder.indicator.setSelected(true);
                }

            }
            // Frees the bitmap the thumb showed from its previous bind before the new one is set.
            // This is possible because each bind decodes its own bitmap and nothing else holds the
            // old one.
            holder.recycleThumb();

            holder.title.setText(itemData.getTitle());

            holder.indicator.setText(itemData.getDisplayName(context));


            // A null or recycled result clears the thumb rather than leaving the previous item's
            // image.
            if (bitmap != null && !bitmap.isRecycled()) {
                holder.thumb.setImageBitmap(bitmap);
            } else {
                holder.thumb.setImageDrawable(null);
            }

            // Lets selectPosition find the view bound to a position; the last view returned for a
            // position replaces any earlier one.
            viewCache.put(position, view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void ita() {

    }

    @Override
    public void itb() {

    }

    @Override
    public void itc() {

    }

    /**
     * Widgets of one grid cell, found once at inflation and reached through the view's tag
     * afterwards.
     */
    private class TransGridViewHolder {
        public ImageView badge;
        public ImageView thumb;
        public TextView title;
        public TextView subtitle;
        public TextView indicator;

        public void recycleThumb() {
            recycleBitmap(thumb);
        }

        /**
         * Only a BitmapDrawable's bitmap is recycled; a null image view, a null drawable, other
         * drawable kinds or an already recycled bitmap are left alone.
         */
        private void recycleBitmap(ImageView theImage) {
            if (theImage == null) {
                return;
            }

            Drawable drawable =theImage.getDrawable();
            if (drawable == null || !(drawable instanceof BitmapDrawable)) {
                return;
            }

            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
