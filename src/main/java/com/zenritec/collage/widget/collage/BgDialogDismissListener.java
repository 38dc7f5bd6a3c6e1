/*
 * Dialog button handler that holds the background view, and whose click runs no code of its own.
 */
package com.zenritec.collage.widget.collage;

import android.content.DialogInterface;

class BgDialogDismissListener implements DialogInterface.OnClickListener {
    final ViewTemplateBg bg;

    BgDialogDismissListener(ViewTemplateBg bg) {
        this.bg = bg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
