package org.ixvoro.sys.onlinestore.widget;

import android.graphics.Bitmap;

import org.ixvoro.sys.onlinestore.download.FileDownloader;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;

/**
 * Same as BgIconLoadCallback but for download rows; the icon is dropped when the row has been
 * reused for another item.
 */
class DownloadIconLoadCallback implements FileDownloader.DownloadListener {
    final DownloadListAdapter.DownloadViewHolder holder;
    final OnlineMaterial sticker;

    DownloadIconLoadCallback(DownloadListAdapter.DownloadViewHolder holder, OnlineMaterial sticker) {
        this.holder = holder;
        this.sticker = sticker;
    }

    @Override
    public void onFinish(Object object) {
        if (holder.bgImage != null && holder.bgImage.getTag() == sticker) {
            Bitmap bm = sticker.getIconBitmap();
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
