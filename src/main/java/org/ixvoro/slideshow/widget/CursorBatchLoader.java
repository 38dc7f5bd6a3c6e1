/*
 * Adds the next batch of rows from the fragment's cursor to its adapter, then tells the refresh
 * view whether loading paused or has finished. LoadMoreListener posts it, and it reads on from the
 * cursor that GifPickerFragment keeps after onLoadFinished.
 */
package org.ixvoro.slideshow.widget;

import org.ixvoro.slideshow.sticker.StickerItem;

/**
 * Load more GIF file
 */

class CursorBatchLoader implements Runnable {
    final LoadMoreListener listener;

    CursorBatchLoader(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The cursor is null before the first load finishes and after onLoaderReset or onDestroy.
        if (listener.fragment.cursor == null) return;
        int count = listener.fragment.cursor.getCount();
        int loaded = listener.fragment
                .createAdapter()
                .getAdapterItemCount();
        // The adapter's item count is the cursor row where reading stopped. For example, 60 rows
        // with 50 loaded adds 10 rows, and 100 rows with 50 loaded adds 25. When loaded is at or
        // past count, moveToPosition fails and the else branch runs.
        if (listener.fragment.cursor.moveToPosition(loaded) && count > loaded) {
            int delta = count - loaded;
            int batch = Math.min(delta, 25);
            for (int i = 0; i < batch; ++i) {
                StickerItem item = StickerItem.fromCursor(listener.fragment.cursor);
                listener.fragment
                        .createAdapter()
                        .addItem(item, listener.fragment.createAdapter().getAdapterItemCount());
                listener.fragment.cursor.moveToNext();
            }
            listener.fragment.refreshView.stopLoadMore();
        } else {
            // no more items
            listener.fragment.refreshView.setLoadComplete(true);
        }
    }
}
