/*
 * Dialog button handler that dismisses the dialog, whichever button index is passed.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final VideoEditorActivity activity;

    DismissDialogListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
