/*
 * Handles the dialog's exit button on the share screen. While a save is running, it stops the
 * conversion service and stays. Otherwise it returns result 2007 with isSaved set to the opposite
 * of needDeleteFile, first showing a loaded interstitial through ShareExitRunnable. The dialog is
 * dismissed in every case.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;
    final SelectDialogFragment dialog;

    ShareClickListener(ShareActivity activity, SelectDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isSaving) {
            // With no ad loaded, the result is set and the activity finishes at once. A loaded ad
            // instead delays the exit by 10 ms through ShareExitRunnable.
            if (activity.interstitialAd == null || !activity.interstitialAd.isLoaded()) {
                Intent i = new Intent();
                if (activity.needDeleteFile) {
                    i.putExtra("isSaved", false);
                } else {
                    i.putExtra("isSaved", true);
                }
                activity.setResult(2007, i);
                activity.finish();
            } else {
                activity.uiHandler.postDelayed(new ShareExitRunnable(this), 10);
            }
        }else {
            // A save in progress is only stopped here. The activity does not finish.
            activity.stopConvertService();
        }
        dialog.dismissAllowingStateLoss();
    }
}
