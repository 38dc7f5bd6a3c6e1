/*
 * Confirm-button handler that queues message 259 on the editor handler, which EditorHandler turns
 * into saveAudio() 50 ms later, and closes the dialog at once.
 */
package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.view.View;

class PostDelayDismissListener implements View.OnClickListener {
    final AudioEditorActivity activity;
    final Dialog dialog;

    PostDelayDismissListener(final AudioEditorActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        activity.handler.sendEmptyMessageDelayed(259, 50);
        dialog.dismiss();
    }
}
