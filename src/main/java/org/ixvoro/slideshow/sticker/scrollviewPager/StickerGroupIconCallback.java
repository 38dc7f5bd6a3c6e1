/*
 * Finishes a group-icon download by decoding the saved file, adding the bitmap to the adapter's
 * bitmaps list and showing it in the holder's icon view. A null decode or a failed download leaves
 * the view unchanged.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.graphics.Bitmap;

import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.onlineImage.ImageLoader2;

class StickerGroupIconCallback implements ImageLoader2.DownloadListener {

    GroupRecyclerAdapter.GroupViewHolder holder;

    StickerGroupIconCallback(GroupRecyclerAdapter.GroupViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String path) {
        Bitmap bitmap = BitmapLoader.decodeFile(holder.adapter.context, path);
        if (bitmap != null) {
            holder.adapter.bitmaps.add(bitmap);
            holder.icon.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onException(Exception e) {

    }
}
