/*
 * Click handler that closes a selection dialog fragment, using dismissAllowingStateLoss so the
 * close still goes through after the activity has saved its state, where a plain dismiss would
 * throw.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class ShareDismissListener2 implements View.OnClickListener {
    final ShareActivity activity;
    final SelectDialogFragment dialog;

    ShareDismissListener2(ShareActivity activity, SelectDialogFragment dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
