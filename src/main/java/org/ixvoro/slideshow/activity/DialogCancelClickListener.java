/*
 * Click listener that only dismisses the dialog it was built with; the stored ShareActivity is not
 * used by the click.
 */
package org.ixvoro.slideshow.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    final Dialog dialog;

    DialogCancelClickListener(ShareActivity shareActivity, Dialog dialog) {
        this.shareActivity = shareActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
