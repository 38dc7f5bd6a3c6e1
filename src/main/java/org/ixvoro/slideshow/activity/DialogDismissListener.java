/*
 * Dismisses the dialog it was built with when clicked; the stored owner listener takes no part in
 * onClick.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class DialogDismissListener implements View.OnClickListener {
    final ShareDeleteClickListener owner;
    final SelectDialogFragment dialog;

    DialogDismissListener(ShareDeleteClickListener owner, SelectDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing runs before the dismiss, unlike StopAndDismissListener, which finishes the
        // activity first.
        dialog.dismissAllowingStateLoss();
    }
}
