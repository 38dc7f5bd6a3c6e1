/*
 * Confirm button handler that dismisses the dialog and then reports its selected size, 720 unless
 * an option was tapped, to the listener if one is set.
 */
package org.ixvoro.slideshow.utils;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SizeSelectDialog dialog;

    ConfirmClickListener(SizeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSizeSelected(dialog.selectedSize);
        }
    }
}
