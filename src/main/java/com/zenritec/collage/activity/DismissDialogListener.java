package com.zenritec.collage.activity;

import android.content.DialogInterface;

/**
 * 取消退出: closes the back dialog and stays in the editor.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final TemplateCollageActivity activity;

    DismissDialogListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog closes; unlike the exit listener, the activity stays open.
        dialog.dismiss();
    }
}
