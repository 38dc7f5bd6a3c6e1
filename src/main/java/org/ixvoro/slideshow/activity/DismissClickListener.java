/*
 * Closes the given selection dialog when its view is clicked. dismissAllowingStateLoss lets this
 * run even after the activity has saved its state.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class DismissClickListener implements View.OnClickListener {
    final ShareActivity activity;
    final SelectDialogFragment dialog;

    DismissClickListener(ShareActivity activity, SelectDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}
