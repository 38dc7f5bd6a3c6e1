/*
 * Adds a picked sticker to the collage once its bitmap has loaded. A failed load or a ninth
 * sticker shows a toast instead. Closing clears the sticker item's highlight on the bottom bar and
 * then closes all panels.
 */
package com.zenritec.collage.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zenritec.collage.widget.collage.ViewTemplateBottomBar;
import com.zenritec.collage.widget.sticker.StickerBarView;

import org.ixvoro.sys.resource.WBImageRes;

/**
 * 贴纸栏: adds the picked sticker to the collage, at most 8; closing the bar closes all panels.
 */
class StickerBarListener implements StickerBarView.OnStickerChooseListener {
    final TemplateCollageActivity activity;

    StickerBarListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onStickerChoose(WBImageRes res) {
        // A null pick is ignored and nothing is loaded.
        if (res == null) {
            return;
        }
        res.loadImageBitmap(activity, new WBImageRes.BitmapListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The limit is checked when the bitmap arrives, not when the sticker is picked. A
                // loaded bitmap beyond the eighth sticker is not added.
                if (activity.templateView.getStickerCount() >= 8) {
                    Toast.makeText(activity, "Max 8 stickers", Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.templateView.addSticker(bitmap);
            }

            @Override
            public void onLoadFailed() {
                Toast.makeText(activity, "Resource Load faile !", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClose() {
        // The highlight is cleared before the panels close. bottomBar is used without a null check
        // here.
        activity.bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Sticker, false);
        activity.closeAllPanels();
    }
}
