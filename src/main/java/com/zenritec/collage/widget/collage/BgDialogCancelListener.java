/*
 * Dialog button handler that is tied to the background view, and whose click runs no code of its
 * own.
 */
package com.zenritec.collage.widget.collage;

import android.content.DialogInterface;

class BgDialogCancelListener implements DialogInterface.OnClickListener {
    final ViewTemplateBg bg;

    BgDialogCancelListener(ViewTemplateBg bg) {
        this.bg = bg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
