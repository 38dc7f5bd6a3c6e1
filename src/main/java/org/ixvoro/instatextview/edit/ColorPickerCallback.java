/*
 * Applies a picked color to the text editor only when it equals a palette entry, and records that
 * entry's index on the text drawer.
 */
package org.ixvoro.instatextview.edit;

import org.ixvoro.sys.color.ColorPalette;
import org.ixvoro.sys.callback.listeners.IntCallback;

class ColorPickerCallback implements IntCallback {
    final EditTextView2 view;
    private boolean ready;

    ColorPickerCallback(final EditTextView2 view) {
        this.view = view;
        this.ready = false;
    }

    @Override
    public void accept(int value) {
        // the first call is ignored
        for (int i = 0; ready && i < ColorPalette.colorCount; i++) {
            // A color that matches no palette entry leaves the text color unchanged.
            if (value == ColorPalette.getColor(i)) {
                view.textEditor.setTextColor(value);
                view.textEditor.getTextDrawer().setTextColorIndex(i);
                break;
            }
        }
        // The flag is set only after the loop, so the very first value is always skipped.
        if (!ready)
            ready = true;
    }
}
