/*
 * Click handler that only dismisses the dialog it was built with; onClick does not read the
 * activity reference.
 */
package org.ixvoro.videoeffect.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(VideoEffectActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
