/*
 * Back-button handler for the sticker store. When materialChanged is set, it returns result code
 * 256 with the activity's own launching intent before finishing; otherwise it finishes without
 * setting a result here.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.view.View;

class StickerStoreBackListener implements View.OnClickListener {
    final OnlineStickerStoreActivity activity;
    
    StickerStoreBackListener(final OnlineStickerStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity.materialChanged) {
            this.activity.setResult(256, this.activity.getIntent());
            this.activity.finish();
        } else {
            this.activity.finish();
        }
    }
}
