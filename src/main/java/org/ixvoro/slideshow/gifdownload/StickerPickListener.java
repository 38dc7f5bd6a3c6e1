/*
 * Handles a sticker tap: the sticker and its cell become the adapter's selection, then state 2
 * starts a download and calls onDownloadSuccess, state 0 calls onDownloadStart, and other states
 * change only the selection.
 */
package org.ixvoro.slideshow.gifdownload;

import android.view.View;

import org.ixvoro.slideshow.sticker.StickerItem;

class StickerPickListener implements StickerPagerAdapter.OnStickerClickListener {

    final GifDownloadAdapter owner;

    StickerPickListener(GifDownloadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStickerClick(View view, StickerItem item) {
        // A null sticker leaves the previous selection untouched.
        if (item == null) return;
        owner.selected = item;
        owner.selectedView = view;
        if (owner.selected.getDownloadState() == 2) {
            owner.startDownload();
            if (owner.listener != null)
                owner.listener.onDownloadSuccess(item);
        } else if (owner.selected.getDownloadState() == 0 && owner.listener != null) {
            owner.listener.onDownloadStart(owner.selected);
        }
    }

}
