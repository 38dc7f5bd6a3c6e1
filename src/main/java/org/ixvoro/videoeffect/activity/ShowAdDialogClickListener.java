/*
 * Click handler that shows the activity's interstitial ad first and dismisses the dialog only
 * after that show call returns.
 */
package org.ixvoro.videoeffect.activity;

import android.app.AlertDialog;
import android.view.View;

class ShowAdDialogClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;
    final AlertDialog dialog;

    ShowAdDialogClickListener(VideoEffectActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.interstitialAd.show();
        dialog.dismiss();
    }
}
