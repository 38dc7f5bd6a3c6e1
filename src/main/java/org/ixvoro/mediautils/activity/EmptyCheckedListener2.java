/*
 * Checked-state listener whose callback does nothing, so toggling the attached button changes no
 * editor state; the activity reference goes unused.
 */
package org.ixvoro.mediautils.activity;

import android.widget.CompoundButton;

class EmptyCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    final AudioEditorActivity activity;

    EmptyCheckedListener2(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

    }
}
