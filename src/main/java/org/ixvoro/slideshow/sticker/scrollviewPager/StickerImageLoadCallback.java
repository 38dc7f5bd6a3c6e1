/*
 * Finishes a sticker download started by StickerItemAdapter. It decodes the saved file, adds the
 * bitmap to that adapter's bitmaps list and sets it on the view captured when the request was
 * made. A failed decode or a failed download changes nothing.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.onlineImage.ImageLoader2;

class StickerImageLoadCallback implements ImageLoader2.DownloadListener {
    StickerItemAdapter.StickerViewHolder holder;
    ImageView view;

    StickerImageLoadCallback(StickerItemAdapter.StickerViewHolder holder, ImageView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onSuccess(String path) {
        // Logs the saved file's path at debug level under the tag "SSS".
        Log.d("SSS", "s=" + path);
        Bitmap bitmap = BitmapLoader.decodeFile(holder.adapter.context, path);
        if(bitmap != null){
            holder.adapter.bitmaps.add(bitmap);
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onException(Exception e) {

    }
}
