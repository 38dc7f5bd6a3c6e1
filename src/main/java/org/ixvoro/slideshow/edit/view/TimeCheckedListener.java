/*
 * Tracks the all-time switch of TimeEditView: switching on sets checked and at once reports the
 * seek bar's current time with true, while switching off only clears checked and reports nothing.
 */
package org.ixvoro.slideshow.edit.view;

import android.widget.CompoundButton;

class TimeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TimeEditView editView;

    TimeCheckedListener(TimeEditView view) {
        editView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editView.checked = true;
            if (editView.seekBar != null) {
                float f = editView.seekBar.getCurSelectTime();
                if (editView.listener != null) {
                    editView.listener.onTimeEdited(true, f);
                }
            }
        } else {
            editView.checked = false;
        }
    }
}
