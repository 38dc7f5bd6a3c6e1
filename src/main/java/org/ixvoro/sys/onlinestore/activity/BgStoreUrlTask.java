/*
 * Posted to the main looper by BgStoreDownloadCallback on success. It stores the string in the
 * activity's onlineData, then calls updateMaterials and hides the loading indicator, in that
 * order.
 */
package org.ixvoro.sys.onlinestore.activity;

class BgStoreUrlTask implements Runnable {
    final String url;
    final BgStoreDownloadCallback owner;
    
    BgStoreUrlTask(final BgStoreDownloadCallback owner, final String url) {
        super(); 
        
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        this.owner.activity.onlineData = url;
        this.owner.activity.updateMaterials();
        this.owner.activity.dismissLoading();
    }
}
