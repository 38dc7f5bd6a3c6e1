/*
 * Click handler that finishes the audio editor activity and then dismisses the selection dialog.
 * Every branch, including both catch clauses, ends in finish().
 */
package org.ixvoro.mediautils.activity;

import android.os.Build;
import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class DismissFinishListener implements View.OnClickListener {
    final AudioEditorActivity activity;
    final SelectDialogFragment dialog;

    DismissFinishListener(final AudioEditorActivity activity, final SelectDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        try {
            if (Build.VERSION.SDK_INT > 12) {
                activity.finish();
            } else {
                activity.finish();
            }
        } catch (final Exception e) {
            activity.finish();
        } catch (final Throwable e) {
            activity.finish();
        }
        // Dismissal runs after finish() has been requested, so it uses the state-loss-tolerant
        // variant.
        dialog.dismissAllowingStateLoss();
    }
}
