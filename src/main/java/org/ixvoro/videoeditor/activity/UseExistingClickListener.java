/*
 * Handles Use it in the existing-output dialog: it marks the conversion successful, clears the
 * processing flag and finishes, so the existing file is returned as the result.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

class UseExistingClickListener implements DialogInterface.OnClickListener {
    final VideoReverseActivity activity;

    UseExistingClickListener(final VideoReverseActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.convertSuccess = true;
        activity.processing = false;
        activity.finishWithResult();
    }
}
