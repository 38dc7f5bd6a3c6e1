/*
 * Dialog button handler that dismisses the dialog and does nothing else.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final VideoReverseActivity activity;

    DismissDialogListener2(VideoReverseActivity videoReverseActivity) {
        this.activity = videoReverseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
