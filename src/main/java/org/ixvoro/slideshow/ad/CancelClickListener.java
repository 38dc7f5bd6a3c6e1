/*
 * Dialog button handler for a BackAdNativeView dialog that only dismisses the dialog; onClick uses
 * neither the owner nor the button index.
 */
package org.ixvoro.slideshow.ad;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BackAdNativeView owner;

    CancelClickListener(BackAdNativeView backView) {
        owner = backView;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
