/*
 * Exit confirmation handler. On API levels above 12 it calls onOptionalHook before finishing the
 * activity, and on older levels it only finishes.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;
import android.os.Build;

class SlideShowExitDialogListener implements DialogInterface.OnClickListener {
    final SlideShowActivity activity;

    SlideShowExitDialogListener(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any Exception or Error thrown by the hook still leads to finish(), and dismiss runs
        // after the try block in each of these paths.
        try {
            if (Build.VERSION.SDK_INT > 12) {
                this.activity.onOptionalHook();
                this.activity.finish();
            } else {
                this.activity.finish();
            }
        } catch (Exception e) {
            this.activity.finish();
        } catch (Throwable e1) {
            this.activity.finish();
        }
        dialog.dismiss();
    }
}
