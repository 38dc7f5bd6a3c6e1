/*
 * Click handler that asks the sticker store activity to load its store through loadStore. The
 * clicked view itself is not used.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.view.View;

class StickerStoreLoadListener implements View.OnClickListener {
    final OnlineStickerStoreActivity activity;
    
    StickerStoreLoadListener(final OnlineStickerStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.loadStore();
    }
}
