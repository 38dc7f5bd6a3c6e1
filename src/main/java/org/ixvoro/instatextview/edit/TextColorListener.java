package org.ixvoro.instatextview.edit;

import org.ixvoro.sys.callback.listeners.IntCallback;
import org.ixvoro.sys.color.ColorPalette;

/**
 * Colour bar of the text editor: the chosen colour becomes the text colour. The bar's first report
 * only says it is ready.
 */
class TextColorListener implements IntCallback {
    final EditTextView editView;
    private boolean ready;

    TextColorListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void accept(int color) {
        // The first call only sets the flag, so the bar's initial report never changes the text
        // colour.
        if (!ready) {
            ready = true;
            return;
        }
        if (editView.textFixedView.getTextDrawer() == null) {
            return;
        }
        editView.textFixedView.setTextColor(color);
        // The first palette entry equal to the colour is recorded. A colour outside the palette
        // leaves the stored index as it was.
        for (int i = 0; i < ColorPalette.colorCount; i++) {
            if (ColorPalette.getColor(i) == color) {
                editView.textFixedView.getTextDrawer().setTextColorIndex(i);
                break;
            }
        }
    }
}
