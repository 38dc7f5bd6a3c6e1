/*
 * Adapter callback for the sticker bar that forwards range changes to the bar's control listener
 * when one is set and ignores item clicks.
 */
package org.ixvoro.videoeffect.widget;

import org.ixvoro.slideshow.sticker.StickerAdapter;

class StickerEditListener implements StickerAdapter.StickerItemListener {
    final StickerEditBar editBar;

    StickerEditListener(StickerEditBar stickeredittbar) {
        this.editBar = stickeredittbar;
    }

    public void onItemClick(int position) {
    }

    /**
     * The listener is read on each change, so one set later still receives the changes that
     * follow.
     */
    public void onRangeChanged(int position, float startRatio, float endRatio, boolean singleMode) {
        if (this.editBar.controlListener != null) {
            this.editBar.controlListener.onChange(position, startRatio, endRatio, singleMode);
        }

    }
}
