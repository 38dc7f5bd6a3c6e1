/*
 * Any change to the bound checkbox makes the owning edit view reapply its image matrix, whatever
 * the new checked state.
 */
package org.ixvoro.slideshow.edit.view;

import android.widget.CompoundButton;

class UpdateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BaseEditView owner;

    UpdateCheckedListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.applyMatrix();
    }
}
