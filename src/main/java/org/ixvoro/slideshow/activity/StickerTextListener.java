/*
 * Receives text-sticker callbacks from InstaTextView3 for SlideShowActivity. Both callbacks clear
 * isTextEditing, draw the sticker's bitmap onto the slide view, select it, and open the sticker
 * editor with 2, the type given to text stickers in the store. An edit marks the stored item so
 * its cropped icon is rebuilt and replaces the current sticker bitmap. An add registers a new
 * StickerItem2, creating the store first if needed.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;

import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.sys.sticker.base.Sticker;

class StickerTextListener implements InstaTextView3.StickerEventListener {
    final SlideShowActivity activity;

    StickerTextListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextEdited(Sticker sticker) {
        activity.isTextEditing = false;
        Bitmap iconBitmap = null;
        // With no store or a null sticker, nothing happens beyond clearing the flag.
        if (activity.stickerManager != null && sticker != null) {
            StickerItem2 item = activity.stickerManager.findStickerById(sticker.id);
            if (item != null) {
                item.needRsCropIcon = true;
            }
            activity.showStickerEditor(2);
            if (activity.slideView != null) {
                // The current sticker is removed before the new bitmap is added, so the edited
                // text replaces the old drawing instead of sitting next to it.
                activity.slideView.getSfcView_faces().removeCurSticker();
                iconBitmap = sticker.getBitmap();
                if (iconBitmap != null) {
                    activity.slideView.addStickerBitmap(iconBitmap);
                }
                activity.slideView.setCurSelSticker(sticker);
            }
        }
    }

    @Override
    public void onTextAdded(Sticker sticker) {
        activity.isTextEditing = false;
        Bitmap iconBitmap = null;
        // Creating the store first lets the null-sticker branch below call getCountByType.
        if (activity.stickerManager == null) {
            activity.stickerManager = new StickerStore();
        }
        if (sticker != null) {
            StickerItem2 item = new StickerItem2();
            item.id = sticker.id;
            item.type = 2;
            item.icon = null;
            item.textRes = sticker;
            activity.stickerManager.addSticker(item);
            if (activity.slideView != null) {
                iconBitmap = sticker.getBitmap();
                if (iconBitmap != null) {
                    activity.slideView.addStickerBitmap(iconBitmap);
                }
                activity.slideView.setCurSelSticker(sticker);
                // The runnable is queued on the UI thread after the sticker is selected.
                activity.runOnUiThread(new InitialSelectRunnable(this));
            }
            activity.showStickerEditor(2);
        } else if (activity.stickerManager.getCountByType(2) > 0) {
            activity.showStickerEditor(2);
        }
    }
}
