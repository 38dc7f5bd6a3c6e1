/*
 * Routes fit-background panel callbacks back to the BaseEditView reached through an
 * EditViewClickListener. State, blur and colour changes are each forwarded to the edit listener
 * together with the image list's current selection, and cancel clears the edit views.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.graphics.Color;

import java.util.List;

import org.ixvoro.videoeditor.edit.view.effect.FitBackgroundFrameView;
import org.ixvoro.videoeditor.resouce.InputRes;

class FitBgDialogListener implements FitBackgroundFrameView.FitBackgroundCallback {
    final EditViewClickListener editView;

    FitBgDialogListener(EditViewClickListener editView) {
        this.editView = editView;
    }

    @Override
    public void onStateChanged(int state) {
        // Each forwarding callback needs both the listener and the image list; if either is
        // missing the change is dropped.
        if (editView.editView.listener != null && editView.editView.imageListView != null) {
            List<InputRes> list = editView.editView.imageListView.getSelectList();
            editView.editView.listener.onDurationChanged(list, state);
        }
    }

    @Override
    public void onBlurChanged(int value) {
        if (editView.editView.listener != null && editView.editView.imageListView != null) {
            List<InputRes> list = editView.editView.imageListView.getSelectList();
            // A blur change passes true with the blur value and black as the colour.
            editView.editView.listener.onFilterChanged(list, true, value, Color.BLACK);
        }
    }

    @Override
    public void onConfirm(int color) {
        if (editView.editView.listener != null && editView.editView.imageListView != null) {
            List<InputRes> list = editView.editView.imageListView.getSelectList();
            // A confirmed colour passes false with a fixed value of 1 and the chosen colour.
            editView.editView.listener.onFilterChanged(list, false, 1, color);
        }
    }

    @Override
    public void onCancel() {
        editView.editView.clearEditViews();
    }
}
