/*
 * Handles the dialog's save-and-exit button. It always reports isSaved true with result 2007,
 * right away when no ad is loaded, or through SaveAndExitRunnable after showing one.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class ShareSaveClickListener implements View.OnClickListener {
    final ShareActivity activity;
    final SelectDialogFragment dialog;

    ShareSaveClickListener(ShareActivity activity, SelectDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (activity.interstitialAd == null || !activity.interstitialAd.isLoaded()) {
            Intent i = new Intent();
            i.putExtra("isSaved", true);
            activity.setResult(2007, i);
            activity.finish();
        } else {
            activity.uiHandler.postDelayed(new SaveAndExitRunnable(this), 10);
        }
        dialog.dismissAllowingStateLoss();
    }
}
