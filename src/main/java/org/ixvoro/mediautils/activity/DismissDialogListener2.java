/*
 * Click handler that closes a selection dialog fragment and leaves the activity open;
 * dismissAllowingStateLoss lets it close even after the activity's state has been saved.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class DismissDialogListener2 implements View.OnClickListener {
    final AudioEditorActivity activity;
    final SelectDialogFragment dialog;

    DismissDialogListener2(final AudioEditorActivity activity, final SelectDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismissAllowingStateLoss();
    }
}
