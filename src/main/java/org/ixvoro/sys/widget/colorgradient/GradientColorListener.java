package org.ixvoro.sys.widget.colorgradient;

import org.ixvoro.sys.callback.listeners.IntCallback;

/**
 * Puts the colour of the picker into the end colour being edited.
 */
class GradientColorListener implements IntCallback {

    final ColorGradientPicker picker;

    GradientColorListener(ColorGradientPicker picker) {
        this.picker = picker;
    }

    @Override
    public void accept(int color) {
        // Every picker change lands in whichever end is being edited at that moment.
        picker.onColorPicked(color);
    }
}
