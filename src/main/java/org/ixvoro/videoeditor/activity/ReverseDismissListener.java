/*
 * Runs when the stop-confirmation dialog closes: if a reverse task still exists, the progress
 * dialog is shown again; otherwise the progress dialog is dismissed and its field is cleared.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

class ReverseDismissListener implements DialogInterface.OnDismissListener {
    final VideoReverseActivity activity;

    ReverseDismissListener(final VideoReverseActivity vra) {
        this.activity = vra;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        if (activity.reverseTask != null) {
            if (activity.progressDialog != null) {
                activity.progressDialog.show();
            }
        } else {
            activity.dismissProgressDialog();
        }
    }
}
