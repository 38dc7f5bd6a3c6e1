/*
 * When clicked, finishes the share activity with its result and then dismisses the dialog, in that
 * order.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class StopAndDismissListener implements View.OnClickListener {
    final ShareDeleteClickListener owner;
    final SelectDialogFragment dialog;

    StopAndDismissListener(ShareDeleteClickListener owner, SelectDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.activity.finishWithResult();
        dialog.dismissAllowingStateLoss();
    }
}
