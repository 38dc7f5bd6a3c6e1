/*
 * On the dialog's confirm button, tells the background view's color picker to confirm its current
 * choice, with no listener check.
 */
package com.zenritec.collage.widget.collage;

import android.content.DialogInterface;

class BgDialogConfirmListener implements DialogInterface.OnClickListener {
    final ViewTemplateBg bg;

    BgDialogConfirmListener(ViewTemplateBg bg) {
        this.bg = bg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bg.colorPicker.confirm();
    }
}
