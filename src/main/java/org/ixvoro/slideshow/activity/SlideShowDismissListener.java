/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, leaving
 * SlideShowActivity state unchanged.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class SlideShowDismissListener implements DialogInterface.OnClickListener {
    final SlideShowActivity activity;

    SlideShowDismissListener(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
