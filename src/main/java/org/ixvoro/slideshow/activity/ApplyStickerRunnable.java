/*
 * Runnable that appends one sticker to the end of the GiphyActivity adapter, using the adapter's
 * current item count as the insert position.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.sticker.StickerItem;

class ApplyStickerRunnable implements Runnable {
    final GiphyActivity activity;
    final StickerItem sticker;
    ApplyStickerRunnable(GiphyActivity activity, StickerItem sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }
    @Override
    public void run() {
        activity.adapter.addItem(sticker, activity.adapter.getAdapterItemCount());
    }
}
