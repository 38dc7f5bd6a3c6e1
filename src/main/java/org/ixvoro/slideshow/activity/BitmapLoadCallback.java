/*
 * Receives the bitmap of a loaded sticker image and adds it to the slideshow view. When the view
 * accepts it, the sticker is also registered with the activity's sticker store. A failed load does
 * nothing.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.sys.resource.WBImageRes;

class BitmapLoadCallback implements WBImageRes.OnImageLoadListener {
    final WBImageRes res;
    final SlideShowStickerListener owner;

    BitmapLoadCallback(SlideShowStickerListener owner, WBImageRes res) {
        this.owner = owner;
        this.res = res;
    }

    @Override
    public void onImageLoaded(Bitmap bmp) {
        // The bitmap goes into the view before the checks below. Only a positive id, with a
        // sticker store present, is recorded as a StickerItem2.
        int id = owner.activity.slideView.addStickerBitmap(bmp);
        if (!(owner.activity.stickerManager == null || id <= 0)) {
            // Adding a sticker changes the project, so the saved-video flag is cleared.
            owner.activity.hasSavedVideo = false;
            StickerItem2 stickerItem = new StickerItem2();
            stickerItem.id = id;
            // The original image resource is kept as the item's icon, linked to the view by the
            // returned id.
            stickerItem.icon = res;
            owner.activity.stickerManager.addSticker(stickerItem);
        }
    }

    @Override
    public void onImageLoadFailed() {

    }
}
