/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button it is,
 * and leaves activity state unchanged.
 */
package org.ixvoro.videoeffect.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissDialogListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
