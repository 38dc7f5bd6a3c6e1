/*
 * Exports at the quality picked in the size dialog once an interstitial ad closes, reaching the
 * activity through its QualityClickCallback and SaveClickListener owners.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.slideshow.ad.AdManager;

class AdCloseCallback implements AdManager.AdCloseListener {
    final QualityClickCallback owner;
    final int quality;

    @Override // org.ixvoro.slideshow.ad.AdManager.AdCloseListener
    public void onClose() {
        VideoEffectActivity activity = this.owner.owner.activity;
        // Set before exporting so that later quality picks in QualityClickCallback skip the ad and
        // export at once.
        activity.savedFlag = true;
        activity.startExport(this.quality);
    }

    AdCloseCallback(QualityClickCallback qualityClickCallback, int i) {
        this.owner = qualityClickCallback;
        this.quality = i;
    }
}
