/*
 * Cancel button of the rotate panel: each click calls clearEditViews on the owning BaseEditView.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class RotateEditClickListener implements View.OnClickListener {
    final AddRotateViewClickListener rotateOwner;

    RotateEditClickListener(AddRotateViewClickListener rotateOwner) {
        this.rotateOwner = rotateOwner;
    }

    @Override
    public void onClick(View view) {
        this.rotateOwner.editView.clearEditViews();
    }
}
