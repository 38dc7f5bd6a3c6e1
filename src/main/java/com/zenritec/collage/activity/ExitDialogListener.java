/*
 * Dismisses the dialog and then finishes the owning TemplateCollageActivity. The which argument is
 * ignored, so any button this listener is attached to leaves the screen.
 */
package com.zenritec.collage.activity;

import android.content.DialogInterface;

/**
 * 确认退出: closes the back dialog and leaves the editor.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final TemplateCollageActivity activity;

    ExitDialogListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
