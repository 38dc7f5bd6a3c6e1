/*
 * Adapter over a fixed array of WBRes items. Each row shows the item's icon twice, as a main image
 * and a selected image, in an item layout at least 100 dp high. The selected row shows only the
 * selected image, and the other rows show only the main image. getView applies this and records
 * the selected row's views, and selectPosition uses that record to flip the old row back and the
 * new row over. Every holder created is kept so recycleHolders can free their bitmaps.
 */
package com.zenritec.collage.widget.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenritec.collage.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;

public class WBResArrayAdapter extends BaseAdapter {
    private Context context;
    /**
     * selectedImage and selectedOverlay are the main and selected images of the row last marked
     * selected. Every assignment in this class sets lastImage to the same view as selectedImage.
     */
    ImageView lastImage, selectedImage, selectedOverlay;

    private int itemSize;
    private List<ThumbHolder> holders = new ArrayList<ThumbHolder>();

    private WBRes[] resources;

    private int selectedPosition = 0;
    HashMap<Integer, View> views = new HashMap<Integer, View>();
    private LayoutInflater inflater;

    /**
     * itemSize is raised to 100 dp in pixels when smaller; at density 2, a request of 150 becomes
     * 200.
     */
    public WBResArrayAdapter(Context context, WBRes[] resource, int itemSize) {
        this.context = context;
        this.itemSize = itemSize;
        this.resources = resource;
        if (this.itemSize < ScreenUtils.dip2px(context, 100))
            this.itemSize = ScreenUtils.dip2px(context, 100);

        inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");

    }

    /**
     * Frees the bitmaps of every holder created so far and empties the holder list; the resource
     * array is kept.
     */
    public void recycleHolders() {
        for (int i = 0; i < holders.size(); i++) {
            ThumbHolder holder = holders.get(i);
            holder.recycle();
        }
        holders.clear();
    }

    public void selectPosition(int position) {
        selectedPosition = position;

        View view = views.get(position);
        if (view != null) {
            ThumbHolder holder = (ThumbHolder) view.getTag();
            ImageView mainImageView = holder.mainImage;
            ImageView selectedOverlay = holder.selectedImage;

            // Because lastImage is the same view as selectedImage, each pair of calls below ends
            // with the later setting. The old row's main image ends visible and its overlay
            // hidden; the new row's main image ends hidden and its overlay visible.
            if (mainImageView != this.selectedImage) {
                if (selectedImage != null) {
                    selectedImage.setVisibility(View.INVISIBLE);
                    selectedImage.invalidate();

                    this.selectedOverlay.setVisibility(View.INVISIBLE);
                    this.selectedOverlay.invalidate();

                    lastImage.setVisibility(View.VISIBLE);
                    lastImage.invalidate();
                }

                this.selectedImage = mainImageView;
                this.selectedOverlay = selectedOverlay;

                lastImage = this.selectedImage;
            }

            if (this.selectedImage != null) {
                this.selectedImage.setVisibility(View.VISIBLE);
                this.selectedImage.invalidate();

                this.selectedOverlay.setVisibility(View.VISIBLE);
                this.selectedOverlay.invalidate();

                lastImage.setVisibility(View.INVISIBLE);
                lastImage.invalidate();
            }
        }
    }

    @Override
    public int getCount() {
        if (resources != null)
            return resources.length;
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (resources != null)
            return resources[position];
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ThumbHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.collage_template_collage_item, parent, false);

            ViewGroup img_item = (ViewGroup) view.findViewById(R.id.ly_item);
            ViewGroup.LayoutParams params = img_item.getLayoutParams();
            params.height = itemSize;
            img_item.setLayoutParams(params);

            ImageView main = (ImageView) view.findViewById(R.id.img_main);
            ImageView overlay = (ImageView) view.findViewById(R.id.img_selected);

            holder = new ThumbHolder();
            holder.mainImage = main;
            holder.selectedImage = overlay;
            view.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ThumbHolder) view.getTag();
        }
        if (holder == null)
            return null;

        if (resources != null) {
            // Recycles the bitmaps the row showed before, so bitmaps from getIconBitmap are the
            // adapter's to recycle on the next bind or in recycleHolders.
            holder.recycle();
            WBRes item = resources[position];
            item.setContext(context);

            holder.mainImage.setImageBitmap(item.getIconBitmap());
            // If both getIconBitmap calls return the same bitmap, the isRecycled check in
            // recycleImage keeps it from being recycled twice.
            holder.selectedImage.setImageBitmap(item.getIconBitmap());

            if (position == selectedPosition) {
                holder.selectedImage.setVisibility(View.VISIBLE);
                holder.mainImage.setVisibility(View.INVISIBLE);

                selectedImage = holder.mainImage;
                selectedOverlay = holder.selectedImage;
                lastImage = selectedImage;
            } else {
                holder.selectedImage.setVisibility(View.INVISIBLE);
                holder.mainImage.setVisibility(View.VISIBLE);
            }
        }
        views.put(position, view);
        return view;
    }

    private static class ThumbHolder {
        public ImageView mainImage;
        public ImageView selectedImage;

        /**
         * The image drawable must be a BitmapDrawable or null, because it is cast without a check;
         * the image is cleared before its bitmap is recycled.
         */
        private void recycleImage(ImageView view) {
            if (view != null) {
                Drawable drawPlay = view.getDrawable();
                view.setImageBitmap(null);
                if (drawPlay != null) {
                    BitmapDrawable drawableTMP = (BitmapDrawable) drawPlay;
                    drawableTMP.setCallback(null);
                    Bitmap mbmp = drawableTMP.getBitmap();
                    if (mbmp != null && !mbmp.isRecycled()) {
                        mbmp.recycle();
                    }
                }
            }

        }

        public void recycle() {
            recycleImage(mainImage);
            recycleImage(selectedImage);
        }
    }
}
