/*
 * Dialog click handler for the sticker store that closes the dialog whatever button was pressed,
 * since the button index is ignored.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.content.DialogInterface;

class StickerStoreDismissListener implements DialogInterface.OnClickListener {
    final OnlineStickerStoreActivity activity;
    
    StickerStoreDismissListener(final OnlineStickerStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
