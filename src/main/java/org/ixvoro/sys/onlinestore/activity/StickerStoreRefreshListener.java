/*
 * Click handler that calls the sticker store activity's refreshStore. The clicked view and its
 * state are not consulted.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.view.View;

class StickerStoreRefreshListener implements View.OnClickListener {
    final OnlineStickerStoreActivity activity;
    
    StickerStoreRefreshListener(final OnlineStickerStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.refreshStore();
    }
}
