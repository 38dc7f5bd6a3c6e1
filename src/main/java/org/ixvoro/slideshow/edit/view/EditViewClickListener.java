/*
 * Any click on the bound view opens the owner's panel.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class EditViewClickListener implements View.OnClickListener {
    final BaseEditView owner;

    EditViewClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPanel();
    }
}
