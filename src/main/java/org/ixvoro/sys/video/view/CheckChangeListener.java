/*
 * Listens for check-state changes on the checkbox of a GridItemView, keeping that item view in
 * owner.
 */
package org.ixvoro.sys.video.view;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GridItemView owner;

    CheckChangeListener(GridItemView itemView) {
        owner = itemView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
