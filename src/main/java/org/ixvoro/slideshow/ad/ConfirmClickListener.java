/*
 * Dismisses the dialog, then calls the BackAdNativeView's itemListener.onConfirm() if one is set;
 * itemListener is read at click time, so one assigned after construction is still used.
 */
package org.ixvoro.slideshow.ad;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BackAdNativeView owner;

    ConfirmClickListener(BackAdNativeView backView) {
        owner = backView;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        if (owner.itemListener != null) {
            owner.itemListener.onConfirm();
        }
    }
}
