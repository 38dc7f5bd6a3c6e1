/*
 * Dialog button handler whose click, for any button, simply dismisses the dialog that raised it.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class CollageDismissListener implements DialogInterface.OnClickListener {
    final CollageActivityNew activity;

    CollageDismissListener(CollageActivityNew activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
