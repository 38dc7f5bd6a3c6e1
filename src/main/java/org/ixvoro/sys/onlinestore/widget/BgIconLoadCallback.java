package org.ixvoro.sys.onlinestore.widget;

import android.graphics.Bitmap;

import org.ixvoro.sys.onlinestore.download.FileDownloader;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;

/**
 * Sets the downloaded icon on the holder it was made for, unless that row has been reused for
 * another item meanwhile.
 */
class BgIconLoadCallback implements FileDownloader.DownloadListener {
    final BgListAdapter.BgViewHolder holder;
    final OnlineMaterial sticker;

    BgIconLoadCallback(BgListAdapter.BgViewHolder holder, OnlineMaterial sticker) {
        this.holder = holder;
        this.sticker = sticker;
    }

    @Override
    public void onFinish(Object object) {
        if (holder.bgImage != null && holder.bgImage.getTag() == sticker) {
            Bitmap bm = sticker.getIconBitmap();
            // Skips a bitmap recycled before the download finished.
            if (bm != null && !bm.isRecycled()) {
                holder.bgImage.setImageBitmap(bm);
            }
        }
    }

    @Override
    public void onProgress(Integer... args) {

    }

    @Override
    public void onDownloadFailure() {

    }
}
