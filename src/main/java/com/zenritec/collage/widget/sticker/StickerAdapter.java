/*
 * Adapter that shows sticker icons from a StickerSource picked by the current sticker mode, which
 * starts at STICKER1. getView inflates a row only when it gets no view to reuse, and keeps every
 * ViewHolder it creates. Before it binds a position, it recycles the bitmap the reused row was
 * showing. recycleViews walks all kept holders to free their bitmaps and then empties the list.
 */
package com.zenritec.collage.widget.sticker;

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
import java.util.List;

public class StickerAdapter extends BaseAdapter {
    private StickerSource mStickerProvider;
    private StickerModeManager.StickerMode stickerMode = StickerModeManager.StickerMode.STICKER1;
    private Context mContext;

    /**
     * Holds every holder ever created, so recycleViews can reach rows the list no longer hands
     * back; it grows by one for each inflated row.
     */
    private List<ViewHolder> mHolders;

    public StickerAdapter(Context context) {
        mContext = context;
        mHolders = new ArrayList<>();

        mStickerProvider = StickerModeManager.getStickerSource(mContext, stickerMode);
    }

    /**
     * Swaps the source but sends no change notification, so the list shows the new mode's count
     * and icons only after notifyDataSetChanged or another re-query.
     */
    public void setStickerMode(StickerModeManager.StickerMode stickerMode) {
        this.stickerMode = stickerMode;
        mStickerProvider = StickerModeManager.getStickerSource(mContext, this.stickerMode);
    }

    public void recycleViews() {
        if (mHolders != null && mHolders.size() > 0) {
            for (int i = 0; i < mHolders.size(); i++) {
                ViewHolder holder = mHolders.get(i);
                holder.recycle();
            }
            // The list is cleared afterwards so the same holders are not recycled twice; rows
            // still attached keep their holder through the view tag.
            mHolders.clear();
        }
    }

    @Override
    public int getCount() {
        if (mStickerProvider != null)
            return mStickerProvider.getCount();
        else
            return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.sticker_item, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.img_item);
            convertView.setTag(holder);

            mHolders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Frees the bitmap this row showed before. A freshly inflated row has no drawable yet, so
        // nothing happens for it; a reused row loses the icon of its previous position.
        holder.recycle();

        if (mStickerProvider != null) {
            Bitmap bitmap = mStickerProvider.getSticker(position).getIconBitmap();
            holder.icon.setImageBitmap(bitmap);
        }
        return convertView;
    }

    private static class ViewHolder {
        public ImageView icon;

        private void recycleImage(ImageView imageView) {
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                // The view lets go of the drawable before its bitmap is recycled, so it never
                // draws a recycled bitmap.
                imageView.setImageBitmap(null);
                if (drawable != null) {
                    // The cast requires a BitmapDrawable; any other Drawable type set on the icon
                    // throws ClassCastException here.
                    BitmapDrawable tmpDrawable = (BitmapDrawable) drawable;
                    tmpDrawable.setCallback(null);
                    Bitmap bmp = tmpDrawable.getBitmap();
                    if (bmp != null && !bmp.isRecycled())
                        bmp.recycle();
                }
            }
        }

        public void recycle() {
            recycleImage(icon);
        }
    }
}
