package org.ixvoro.sys.widget.colorgradient;

import android.view.View;

/**
 * Makes the tapped end colour the one being edited.
 */
class SwatchClickListener implements View.OnClickListener {

    final ColorGradientPicker picker;
    final int index;

    SwatchClickListener(ColorGradientPicker picker, int index) {
        this.picker = picker;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // 0 edits the start colour and 1 the end; the picker shows that colour without reporting
        // it back.
        picker.editColor(index);
    }
}
