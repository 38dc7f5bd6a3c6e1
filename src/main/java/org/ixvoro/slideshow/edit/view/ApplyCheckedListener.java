/*
 * Any change to the bound checkbox, whether on or off, makes the owning edit view reapply its
 * image matrix; the checked state itself is ignored.
 */
package org.ixvoro.slideshow.edit.view;

import android.widget.CompoundButton;

class ApplyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BaseEditView owner;

    ApplyCheckedListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.applyMatrix();
    }
}
