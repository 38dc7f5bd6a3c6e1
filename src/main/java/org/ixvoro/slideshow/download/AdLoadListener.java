/*
 * Reacts to the ad chain finishing a load by putting the ad into the owning download dialog's
 * container, but only while that dialog is on screen; failures are ignored.
 */
package org.ixvoro.slideshow.download;

import android.view.View;

import org.ixvoro.slideshow.ad.AdChainLoader;

class AdLoadListener implements AdChainLoader.ChainListener {

    final DownloadDialog owner;

    AdLoadListener(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        if (owner.dialog.isShowing()) {
            owner.adLoader.show(owner.adContainer);
            owner.adLoader.cancel();
            owner.adContainer.setVisibility(View.VISIBLE);
            owner.adShown = true;
        }
    }

    @Override
    public void onAdFailed() {

    }
}
