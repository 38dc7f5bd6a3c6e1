/*
 * Handles confirmation of the exit dialog. If an interstitial manager exists and no ad has been
 * shown yet, it shows one, then finishes the activity and dismisses the dialog.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

import org.ixvoro.slideshow.ad.InterstitialAdManager;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final VideoEditorActivity activity;

    ExitDialogListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (!this.activity.adShown && InterstitialAdManager.getInstance() != null) {
                InterstitialAdManager.getInstance().showAd();
                // Setting adShown keeps a later confirmation from showing a second ad.
                this.activity.adShown = true;
            }
            this.activity.finish();
        } catch (Exception unused) {
            this.activity.finish();
        } catch (Throwable th) {
            this.activity.finish();
        }
        dialogInterface.dismiss();
    }
}
