/*
 * Dismisses the delete confirmation dialog and leaves the theme list and its saved order
 * unchanged.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DeleteButtonListener owner;

    CancelClickListener(DeleteButtonListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
