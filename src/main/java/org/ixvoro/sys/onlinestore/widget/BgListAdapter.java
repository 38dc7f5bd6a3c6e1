/*
 * Fills each list row with an online material's icon, its name and a button whose image depends on
 * the adapter type, taking items from a MaterialListAdapter set through setDataSource. getView
 * inflates a row once, keeps its BgViewHolder in the row's tag and in a list, and on reuse frees
 * the row's old bitmap before binding the new item. Icons missing from memory are fetched through
 * downloadIcon, and the callback applies one only if the image view still carries the same
 * material in its tag. releaseAll frees the background image bitmap of every created holder and
 * detaches the data source.
 */
package org.ixvoro.sys.onlinestore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.onlinestore.R;
import org.ixvoro.sys.onlinestore.cache.MaterialListAdapter;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;

public class BgListAdapter extends BaseAdapter implements StoreWidget {
    /**
     * Every holder ever created, so releaseAll can reach rows the list is no longer showing.
     */
    private List<BgViewHolder> holders;
    private MaterialListAdapter dataSource;
    private Context context;
    private BgAdapterType adapterType = BgAdapterType.ONLINE;

    OnBgItemClickListener itemClickListener;

    /**
     * After this, getCount returns 0 because dataSource is null, until setDataSource is called
     * again.
     */
    public void releaseAll() {
        for (BgViewHolder holder : holders) {
            holder.recycle();
        }
        holders.clear();
        dataSource = null;
    }

    public void setAdapterType(BgAdapterType type) {
        adapterType = type;
    }

    public enum BgAdapterType {
        ONLINE(R.drawable.img_bg_downlaod), LOCAL(R.drawable.img_bg_del);
        int imgID;

        BgAdapterType(int imgID) {
            this.imgID = imgID;
        }
    }

    static class BgViewHolder {
        ImageView bgImage;
        ImageView btnImage;
        TextView nameText;

        private BgViewHolder() {
        }

        public void recycle() {
            recycleImage(bgImage);
        }

        /**
         * The tag set here is what the icon callback compares by identity, so a late download for
         * an earlier item is ignored once the row shows another.
         */
        public void bind(final OnlineMaterial material, final Context context) {
            if (bgImage != null) {
                bgImage.setTag(material);
            }
            Bitmap iconBitmap = material.getIconBitmap();
            if (iconBitmap == null || (iconBitmap != null && iconBitmap.isRecycled())) {
                // icon is missing or has been recycled.
                material.downloadIcon(context, new BgIconLoadCallback(this, material));
            } else {
                if (bgImage != null) {
                    recycle();
                    bgImage.setImageBitmap(iconBitmap);
                }
            }
        }

        private void recycleImage(ImageView iv) {
            if (iv != null) {
                Drawable d = iv.getDrawable();
                // The view is cleared before its bitmap is recycled so it never draws a recycled
                // bitmap.
                iv.setImageBitmap(null);
                if (d != null) {
                    // Any drawable in the view must be a BitmapDrawable; another type would throw
                    // ClassCastException here.
                    BitmapDrawable bd = (BitmapDrawable) d;
                    bd.setCallback(null);
                    Bitmap bm = bd.getBitmap();
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }
                }
            }
        }
    }

    public BgListAdapter(Context context) {
        this.context = context;
        holders = new ArrayList<BgViewHolder>();
    }

    @Override
    public int getCount() {
        return dataSource != null ? dataSource.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are read straight from dataSource.getRes in getView instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BgViewHolder holder = null;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.b_view_bg_list_item, null);

            // Row height is screen width divided by 2.87, e.g. a 1080 px wide screen gives 376 px
            // rows that span the full width.
            int listHeight = (int) (ScreenUtils.getScreenWidth(context) / 2.87F);
            int listWidth = ScreenUtils.getScreenWidth(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(listWidth, listHeight));

            holder = new BgViewHolder();
            convertView.setTag(holder);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.bg_img);
            holder.btnImage = (ImageView) convertView.findViewById(R.id.btn_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holders.add(holder);
        } else {
            holder = (BgViewHolder) convertView.getTag();
            // Drops the bitmap of the item this row showed before.
            holder.recycle();
        }

        // Positions past the data source's count leave the row with only its bitmap cleared.
        if (dataSource != null && dataSource.getCount() > position) {
            {
                final OnlineMaterial sticker = (OnlineMaterial) dataSource.getRes(position);
                if (sticker != null) {
                    holder.bind(sticker, context);
                    holder.btnImage.setImageResource(adapterType.imgID);
                    // A new listener per bind captures this row's current sticker.
                    holder.btnImage.setOnClickListener(new BgStickerClickListener(this, sticker));
                    holder.nameText.setText(sticker.getName());
                }
            }
        }
        return convertView;
    }

    public void setDataSource(MaterialListAdapter dataSource) {
        this.dataSource = dataSource;
    }

    public interface OnBgItemClickListener {
        public void onItemClick(OnlineMaterial sticker);
    }


    public void setItemClickListener(OnBgItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
