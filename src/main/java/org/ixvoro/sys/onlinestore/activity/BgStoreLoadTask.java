/*
 * Runnable that, when run, has the background store activity rebuild its materials through
 * updateMaterials.
 */
package org.ixvoro.sys.onlinestore.activity;

class BgStoreLoadTask implements Runnable {
    final OnlineBgStoreActivity activity;
    
    BgStoreLoadTask(final OnlineBgStoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateMaterials();
    }
}
