/*
 * Takes the bitmap loaded for a sticker picked in the collage sticker panel and adds it to the
 * activity's template view, up to a limit of eight stickers.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import org.ixvoro.sys.resource.WBImageRes;

class BitmapLoadCallback2 implements WBImageRes.BitmapListener {
    final CollageStickerListener owner;

    BitmapLoadCallback2(CollageStickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (this.owner.activity.templateView != null) {
            // Eight or more stickers block the add, so with 8 already placed the max-count toast
            // shows and the bitmap is dropped; a missing template view drops it silently.
            if (this.owner.activity.templateView.getStickerCount() >= 8) {
                String maxStr = this.owner.activity.getResources().getString(R.string.mk_max_count);
                Toast.makeText(this.owner.activity, maxStr, Toast.LENGTH_LONG).show();
                return;
            }
            this.owner.activity.templateView.addSticker(bitmap);
        }
    }

    @Override
    public void onLoadFailed() {
        Toast.makeText(this.owner.activity, "Resource Load faile !", Toast.LENGTH_LONG).show();
    }
}
