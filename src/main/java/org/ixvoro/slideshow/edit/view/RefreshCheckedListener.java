/*
 * Any change to the bound checkbox makes the owning edit view reapply its image matrix; the
 * checked state is ignored.
 */
package org.ixvoro.slideshow.edit.view;

import android.widget.CompoundButton;

class RefreshCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BaseEditView owner;

    RefreshCheckedListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.applyMatrix();
    }
}
