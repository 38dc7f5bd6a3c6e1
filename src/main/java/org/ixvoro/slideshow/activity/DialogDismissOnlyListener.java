/*
 * Click handler that only dismisses its dialog; the stored owner is kept but never read in
 * onClick.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class DialogDismissOnlyListener implements View.OnClickListener {
    final ShareDeleteClickListener owner;
    final SelectDialogFragment dialog;

    DialogDismissOnlyListener(ShareDeleteClickListener owner, SelectDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The same single dismiss call the other dialog buttons make after their own work.
        dialog.dismissAllowingStateLoss();
    }
}
