/*
 * Click handler that only closes a plain Dialog through dismiss(). The activity reference is
 * stored but not used here.
 */
package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final AudioEditorActivity activity;
    final Dialog dialog;

    DismissListener(final AudioEditorActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
