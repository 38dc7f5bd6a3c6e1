/*
 * Handles the exit dialog's button by finishing the collage activity, first showing an
 * interstitial ad while the isBarVisible flag is still false.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

import org.ixvoro.slideshow.ad.InterstitialAdManager;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final CollageActivityNew activity;

    ExitDialogListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception or error from the ad path still finishes the activity, and the dialog is
        // dismissed afterwards.
        try {
            if (!activity.isBarVisible && InterstitialAdManager.getInstance() != null) {
                activity.isBarVisible = true;
                InterstitialAdManager.getInstance().showAd();
            }
            activity.finish();
        } catch (Exception e) {
            activity.finish();
        } catch (Throwable e) {
            activity.finish();
        }
        dialog.dismiss();
    }
}
