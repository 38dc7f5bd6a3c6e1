/*
 * Runnable that, when run, has the sticker store activity rebuild its material list through
 * updateMaterials.
 */
package org.ixvoro.sys.onlinestore.activity;

class StickerStoreLoadTask implements Runnable {
    final OnlineStickerStoreActivity activity;
    
    StickerStoreLoadTask(final OnlineStickerStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMaterials();
    }
}
