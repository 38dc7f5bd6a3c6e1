/*
 * Supplies the rows of a list of filter presets. Each row shows an icon and a name, plus a
 * selection mark made of an overlay image, a badge and a second label. getView inflates rows at a
 * fixed height, caches their child views in a ViewHolder stored as the row's tag, and starts an
 * asynchronous icon load for each bound item. Every holder created is kept so that recycle can
 * free all row bitmaps at teardown. Each bound row is remembered by position so that selectItem
 * can move the mark without a full rebind. selectedPosition and the three selected* fields
 * together track which row shows the mark.
 */
package com.zenritec.collage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.collage.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;

public class FilterAdapter extends BaseAdapter {
    /**
     * Holds the last row view bound for each position and is filled by getView; selectItem looks
     * rows up here, so a position never bound has no entry.
     */
    HashMap<Integer, View> views = new HashMap<Integer, View>();
    /**
     * Holds the mark views currently shown as selected; selectItem hides these before it shows
     * another row's, and getView replaces them when it binds the selected position.
     */
    ImageView selectedImage = null;
    private LayoutInflater inflater;
    private FilterConfig[] items = null;
    private Context context;
    /**
     * Keeps every holder ever created, so recycle can reach rows the list has already detached.
     */
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();
    /**
     * Pixel height forced onto each row's item layout.
     */
    private int itemHeight;
    /**
     * Position that getView treats as selected; it starts at the first item.
     */
    private int selectedPosition = 0;
    private TextView selectedLabel;
    private ImageView selectedBadge;

    public FilterAdapter(Context context, FilterConfig[] items, int itemHeight) {
        this.context = context;
        this.itemHeight = itemHeight;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Frees the bitmaps of every tracked row and forgets the holders; rows that getView binds
     * afterwards are tracked again.
     */
    public void recycle() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).recycle();
        }
        holders.clear();
    }

    /**
     * The selection is recorded first, so a row bound later by getView shows the mark even when
     * this position has no row yet and the rest of this method does nothing.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        View view = views.get(position);
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            ImageView selectImage = holder.selectImage;
            ImageView selectedBadge = holder.selectedBadge;
            TextView selectedText = holder.selectedText;

            // The previous row's views are hidden and the tracked views replaced only when the
            // mark moves to a different row; reselecting the same row just shows its views again.
            if (selectImage != this.selectedImage) {
                if (this.selectedImage != null) {
                    this.selectedImage.setVisibility(View.INVISIBLE);
                    this.selectedImage.invalidate();
                    this.selectedBadge.setVisibility(View.INVISIBLE);
                    this.selectedBadge.invalidate();
                    this.selectedLabel.setVisibility(View.INVISIBLE);
                    this.selectedLabel.invalidate();
                }
                this.selectedImage = selectImage;
                this.selectedBadge = selectedBadge;
                this.selectedLabel = selectedText;
            }

            if (this.selectedImage != null) {
                this.selectedImage.setVisibility(View.VISIBLE);
                this.selectedImage.invalidate();
                this.selectedBadge.setVisibility(View.VISIBLE);
                this.selectedBadge.invalidate();
                this.selectedLabel.setVisibility(View.VISIBLE);
                this.selectedLabel.invalidate();
            }
        }
    }

    @Override
    public int getCount() {
        // With no items the list is empty, and getItem returns null.
        if (items == null) {
            return 0;
        } else {
            return items.length;
        }
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        } else {
            return items[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row, so one is inflated, its height fixed and its
        // holder built; otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_filter_item,
                    parent, false);
            ViewGroup layout = (ViewGroup) convertView
                    .findViewById(R.id.ly_item);
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            lp.height = itemHeight;
            layout.setLayoutParams(lp);

            ImageView img_main = (ImageView) convertView
                    .findViewById(R.id.img_main);
            ImageView img_select = (ImageView) convertView
                    .findViewById(R.id.img_select);
            TextView txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            ImageView img_selected = (ImageView) convertView
                    .findViewById(R.id.img_selected);
            TextView txt_selected = (TextView) convertView
                    .findViewById(R.id.txt_selected);
            holder = new ViewHolder();
            holder.mainImage = img_main;
            holder.selectImage = img_select;
            holder.nameText = txt_name;
            holder.selectedBadge = img_selected;
            holder.selectedText = txt_selected;

            convertView.setTag(holder);
            // Tracked here so that recycle can free this row's bitmaps later.
            holders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder == null) {
            return null;
        } else {
            if (items != null) {
                // Frees the bitmaps left from the row's previous item before the new icon loads.
                holder.recycle();
                FilterConfig item = items[position];
                item.setContext(context);
                // Loading is asynchronous; the row is tagged with its item, so a late callback for
                // an item the row no longer shows is dropped.
                holder.mainImage.setTag(item);
                item.getAsyncIconBitmap(new IconLoadCallback(this,holder,item));

                holder.nameText.setText(item.getShowText());
                holder.selectedText.setText(item.getShowText());
                // Binding always sets the mark's visibility, because a reused row may still show
                // it for its previous item.
                if (position == selectedPosition) {
                    holder.selectImage.setVisibility(View.VISIBLE);
                    holder.selectedBadge.setVisibility(View.VISIBLE);
                    holder.selectedText.setVisibility(View.VISIBLE);
                    selectedImage = holder.selectImage;
                    selectedBadge = holder.selectedBadge;
                    selectedLabel = holder.selectedText;
                } else {
                    holder.selectImage.setVisibility(View.INVISIBLE);
                    holder.selectedBadge.setVisibility(View.INVISIBLE);
                    holder.selectedText.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Remembers this row under its position for selectItem.
        views.put(position,convertView);
        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding needs no view lookups.
     */
    static class ViewHolder {
        public ImageView mainImage;
        public ImageView selectImage;
        public TextView nameText;
        public ImageView selectedBadge;
        public TextView selectedText;

        private ViewHolder() {
        }

        /**
         * Clears the image, detaches the drawable's callback and recycles its bitmap unless it is
         * already recycled; any drawable found is treated as a BitmapDrawable.
         */
        private void recycleImage(ImageView img) {
            if (img != null) {
                Drawable drawable = img.getDrawable();
                img.setImageBitmap(null);
                if (drawable != null) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    bd.setCallback(null);
                    Bitmap bmp = bd.getBitmap();
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
            }
        }

        /**
         * Frees the bitmaps of the three image views; the text views hold none.
         */
        public void recycle() {
            recycleImage(mainImage);
            recycleImage(selectImage);
            recycleImage(selectedBadge);
        }
    }
}
