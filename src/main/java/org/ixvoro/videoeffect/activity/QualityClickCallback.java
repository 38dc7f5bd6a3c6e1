/*
 * Receives the quality picked in the size dialog and logs it, for example 720 as 720P_click. It
 * then either exports at once or shows an interstitial ad first and exports from AdCloseCallback.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.slideshow.ad.InterstitialAdManager;
import org.ixvoro.slideshow.utils.SizeSelectDialog;

class QualityClickCallback implements SizeSelectDialog.OnSizeSelectedListener {
    final VideoEffectActivity.SaveClickListener owner;

    @Override // org.ixvoro.slideshow.utils.SizeSelectDialog.OnSizeSelectedListener
    public void onSizeSelected(int quality) {
        this.owner.activity.isSaved = false;
        this.owner.activity.logEvent("image_quality", "image_quality", quality + "P_click");
        // The ad is shown only while savedFlag is false and an ad manager instance exists;
        // AdCloseCallback sets savedFlag, so later picks export directly.
        if (!this.owner.activity.savedFlag && InterstitialAdManager.getInstance() != null) {
            InterstitialAdManager.getInstance().showAdWithCallback(new AdCloseCallback(this, quality));
        } else {
            this.owner.activity.startExport(quality);
        }
    }

    QualityClickCallback(VideoEffectActivity.SaveClickListener saveClickListener) {
        this.owner = saveClickListener;
    }
}
