/*
 * Dialog button that stops the conversion service while a save is running, or otherwise finishes
 * the activity with its result, and dismisses the dialog in both cases.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class ToggleDialogPlayListener implements View.OnClickListener {
    final ShareDeleteClickListener owner;
    final SelectDialogFragment dialog;

    ToggleDialogPlayListener(ShareDeleteClickListener owner, SelectDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // isSaving picks the branch: true stops the conversion, false finishes with the result,
        // and no case does both.
        if (owner.activity.isSaving) {
            owner.activity.stopConvertService();
        } else {
            owner.activity.finishWithResult();
        }
        dialog.dismissAllowingStateLoss();
    }
}
