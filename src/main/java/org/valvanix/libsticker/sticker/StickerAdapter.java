/*
 * Shows one grid cell per WBImageRes of the StickerManager and sets each cell's icon from
 * getIconBitmap. Before a cell is filled, the bitmap it already shows is recycled. Every ImageView
 * ever inflated is kept in iconViews, so dispose can recycle whatever is still shown. setContext
 * must be called before the first getView, which inflates with that context.
 */
package org.valvanix.libsticker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baiwang.libsticker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBImageRes;

/**
 * Grid adapter of the sticker chooser: one icon per sticker of its StickerManager. The icons are
 * decoded by the adapter and recycled by dispose.
 */
public class StickerAdapter extends BaseAdapter {

    private Context context;
    private StickerManager stickerManager;
    /**
     * One entry per inflated cell; reused cells are not added again.
     */
    private final List<ImageView> iconViews = new ArrayList<>();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setStickerManager(StickerManager stickerManager) {
        this.stickerManager = stickerManager;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no manager the grid is empty, which also keeps getItem from being reached.
        return stickerManager != null ? stickerManager.getCount() : 0;
    }

    @Override
    public WBImageRes getItem(int position) {
        return stickerManager.getImageRes(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.b_sticker_list_item, parent, false);
            iconViews.add((ImageView) convertView.findViewById(R.id.list_item_image));
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.list_item_image);
        // Frees the bitmap the reused cell still shows before its new icon is set.
        recycle(icon);
        icon.setImageBitmap(getItem(position).getIconBitmap());
        // The selection marker is hidden on every bind.
        convertView.findViewById(R.id.list_item_select_img).setVisibility(View.INVISIBLE);
        return convertView;
    }

    private static void recycle(ImageView view) {
        Drawable drawable = view.getDrawable();
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
        // bitmap.
        view.setImageBitmap(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Skips bitmaps already recycled, for example by an earlier dispose.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Frees the icons shown so far; the adapter is not used afterwards.
     */
    public void dispose() {
        for (ImageView view : iconViews) {
            recycle(view);
        }
        iconViews.clear();
        // Dropping the manager makes getCount return 0.
        stickerManager = null;
    }
}
