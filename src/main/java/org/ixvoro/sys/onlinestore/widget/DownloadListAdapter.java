/*
 * Fills each row of the download list with a material's name, background image and a button whose
 * icon shows download or delete, depending on the ShowListMode passed to setData. getView inflates
 * a row once, stores its DownloadViewHolder in the row's tag and in a list, and frees the row's
 * bitmaps whenever it is reused. Missing icons are fetched through downloadIcon, and
 * DownloadIconLoadCallback applies one only if the image view still carries the same material in
 * its tag. Rows are not enabled for list selection; the only click path is the button's
 * DownloadItemClickListener.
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
import org.ixvoro.sys.onlinestore.activity.OnlineStickerStoreActivity;
import org.ixvoro.sys.onlinestore.cache.MaterialListAdapter;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;

public class DownloadListAdapter extends BaseAdapter implements StoreWidget {
    /**
     * Every holder ever created, so releaseAll can free bitmaps of rows that are off screen.
     */
    private List<DownloadViewHolder> holders;
    private Context context;
    private MaterialListAdapter dataSource;

    private OnlineStickerStoreActivity.ShowListMode showMode;

    OnDownloadItemClickListener itemClickListener;

    /**
     * dataSource and showMode are kept, so getCount still reports the same count after this.
     */
    public void releaseAll() {
        for (DownloadViewHolder holder : holders) {
            holder.recycle();
        }
        holders.clear();
    }

    static class DownloadViewHolder {
        public ImageView bgImage;

        public ImageView icon;

        public TextView nameText;
        public View downloadButton;

        private DownloadViewHolder() {
        }

        /**
         * The material set as tag is compared by identity in the icon callback, so a download that
         * finishes after the row moved to another item is dropped.
         */
        public void bind(final OnlineMaterial material, final Context context) {
            if (bgImage != null) {
                bgImage.setTag(material);
            }
            Bitmap iconBitmap = material.getIconBitmap();
            if (iconBitmap == null || (iconBitmap != null && iconBitmap.isRecycled())) {
                // icon is missing or has been recycled.
                material.downloadIcon(context, new DownloadIconLoadCallback(this, material));
            } else {
                if (bgImage != null) {
                    recycle();
                    bgImage.setImageBitmap(iconBitmap);
                }
            }
        }

        /**
         * recycleImage reads only the image drawable, so the background set on icon in getView is
         * not touched.
         */
        public void recycle() {
            recycleImage(bgImage);
            recycleImage(icon);
        }

        private void recycleImage(ImageView iv) {
            if (iv != null) {
                Drawable d = iv.getDrawable();
                // Clearing the view before recycling keeps it from drawing a recycled bitmap.
                iv.setImageBitmap(null);
                if (d != null) {
                    // Any drawable in these views must be a BitmapDrawable, or the cast throws
                    // ClassCastException.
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

    public DownloadListAdapter(Context context) {
        this.context = context;
        holders = new ArrayList<DownloadViewHolder>();
    }

    @Override
    public int getCount() {
        return dataSource != null ? dataSource.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // With every row disabled the list neither highlights nor reports item clicks; the button
        // listener is the click route.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder = null;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.b_view_list_downl_item, null);

            // Height is (screen width minus 10dp) divided by 256/160 = 1.6; e.g. a 1080 px width
            // with 10dp as 30 px gives 1050 / 1.6 = 656 px. Width is screen width minus 40dp, 960
            // px when 40dp is 120 px.
            int listHeight = (int) ((float) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 10.0F)) / ((float) 256 / 160));
            int listWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 40.0F);
            convertView.setLayoutParams(new AbsListView.LayoutParams(listWidth, listHeight));

            holder = new DownloadViewHolder();
            holder.bgImage = (ImageView) convertView.findViewById(R.id.down_bg_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.down_text);
            holder.downloadButton = convertView.findViewById(R.id.down_download_btn);
            holder.icon = (ImageView) convertView.findViewById(R.id.down_download_btn_img);

            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
            // Frees the previous item's bitmaps before rebinding.
            holder.recycle();
        }

        if (dataSource != null) {
            final OnlineMaterial sticker = (OnlineMaterial) dataSource.getRes(position);
            holder.nameText.setText(sticker.getName());
            holder.downloadButton.setOnClickListener(new DownloadItemClickListener(this, sticker));

            // Only noDownload shows the download icon; any other mode, including null, shows the
            // delete icon.
            if (showMode == OnlineStickerStoreActivity.ShowListMode.noDownload) {
                holder.icon.setBackgroundResource(R.drawable.img_sticker_download);
            } else {
                holder.icon.setBackgroundResource(R.drawable.img_sticker_delete);
            }
            holder.bind(sticker, context);
        }

        return convertView;
    }

    public interface OnDownloadItemClickListener {
        public void onItemClick(OnlineMaterial sticker);
    }

    public void setItemClickListener(OnDownloadItemClickListener listener) {
        itemClickListener = listener;
    }


    /**
     * Takes effect on the next getView; this method does not notify the list of the change.
     */
    public void setData(MaterialListAdapter dataSource, OnlineStickerStoreActivity.ShowListMode showMode) {
        this.dataSource = dataSource;
        this.showMode = showMode;
    }
}
