/*
 * Ad-close callback built by QualityClickListener: when the interstitial closes it sets adClosed,
 * so later exports skip the ad, and exports at the stored quality.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.slideshow.ad.AdManager;

class QualityAdCloseListener implements AdManager.AdCloseListener {
    final QualityClickListener listener;
    final int quality;

    QualityAdCloseListener(final QualityClickListener listener, final int quality) {
        this.listener = listener;
        this.quality = quality;
    }

    @Override
    public void onClose() {
        VideoEditorActivity activity = listener.owner.activity;
        activity.adClosed = true;
        activity.exportVideo(quality);
    }
}
