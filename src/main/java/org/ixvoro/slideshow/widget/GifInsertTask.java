/*
 * Posted to the main looper by GifPickerFragment.onLoadFinished to place one cursor row at its
 * index. Positions at or past the end are added, and earlier ones are replaced, so a reload
 * overwrites items already shown.
 */
package org.ixvoro.slideshow.widget;

import org.ixvoro.slideshow.sticker.StickerItem;

/**
 * Insert item to adapter
 */

class GifInsertTask implements Runnable {
    final GifPickerFragment fragment;
    final int position;
    final StickerItem gif;

    GifInsertTask(GifPickerFragment fragment, int position, StickerItem item) {
        this.fragment = fragment;
        this.position = position;
        this.gif = item;
    }

    @Override
    public void run() {
        if (fragment.createAdapter().getAdapterItemCount() <= position) {
            fragment.createAdapter().addItem(gif, position);
        } else {
            fragment.createAdapter().setItem(position, gif);
        }
    }
}
