/*
 * Shows or hides the edit view, the transition view and the watermark close view together,
 * skipping any that is null. The visible flag chooses VISIBLE or INVISIBLE for all three.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

import org.ixvoro.videoeditor.edit.view.trans.TransEditView;

class TransitionToggleRunnable implements Runnable {
    final VideoEditorActivity activity;
    final boolean visible;

    TransitionToggleRunnable(VideoEditorActivity videoEditorActivity, boolean visible) {
        this.activity = videoEditorActivity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (this.visible) {
            if (this.activity.editView != null) {
                this.activity.editView.setVisibility(View.VISIBLE);
            }
            // Reads transView into a local once, so the null check and the call use the same
            // reference.
            TransEditView transEditView = this.activity.transView;
            if (transEditView != null) {
                transEditView.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.activity.editView != null) {
                this.activity.editView.setVisibility(View.INVISIBLE);
            }
            TransEditView transEditView = this.activity.transView;
            if (transEditView != null) {
                transEditView.setVisibility(View.INVISIBLE);
            }
        }
        if (this.activity.watermarkCloseView != null) {
            // INVISIBLE rather than GONE, so the close view keeps its layout space when hidden.
            this.activity.watermarkCloseView.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
