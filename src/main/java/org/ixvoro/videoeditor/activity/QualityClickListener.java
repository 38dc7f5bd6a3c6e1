/*
 * Handles a size choice from SizeSelectDialog: it marks the project unsaved and logs the choice,
 * then exports at that size at once or, when an interstitial manager exists and no ad has closed
 * yet, shows the ad first and exports from QualityAdCloseListener.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.slideshow.ad.InterstitialAdManager;
import org.ixvoro.slideshow.utils.SizeSelectDialog;

class QualityClickListener implements SizeSelectDialog.OnSizeSelectedListener {
    final VideoEditorActivity.SaveClickListener owner;

    QualityClickListener(final VideoEditorActivity.SaveClickListener saveClickListener) {
        owner = saveClickListener;
    }

    @Override
    public void onSizeSelected(final int size) {
        owner.activity.projectSaved = false;
        owner.activity.logEvent("image_quality", "image_quality", size + "P_click");
        if (owner.activity.adClosed || InterstitialAdManager.getInstance() == null) {
            owner.activity.exportVideo(size);
        } else {
            InterstitialAdManager.getInstance().showAdWithCallback(new QualityAdCloseListener(this, size));
        }
    }
}
