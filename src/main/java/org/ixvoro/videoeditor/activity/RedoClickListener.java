/*
 * Handles Redo in the existing-output dialog: it dismisses the dialog, deletes the current output
 * file if it is present, and reopens the resolution dialog for a new run.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

import java.io.File;

class RedoClickListener implements DialogInterface.OnClickListener {
    final VideoReverseActivity activity;

    RedoClickListener(final VideoReverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();

        try {
            File outputFile = new File(activity.outputFile);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        } catch (Exception e) {
            // Delete errors, including a null output path, are only logged, so the resolution
            // dialog still opens.
            e.printStackTrace();
        }

        activity.showResolutionDialog();
    }
}
