/*
 * A color callback for the text color picker. It applies the chosen color to the text view only
 * when that color is in the palette, and it ignores the very first value it receives.
 */
package org.ixvoro.instatextview.online;

import org.ixvoro.instatextview.edit.TextFixedView;
import org.ixvoro.sys.callback.listeners.IntCallback;
import org.ixvoro.sys.color.ColorPalette;

class ColorSelectListener implements IntCallback {

    final OnlineBasicColorView colorView;
    final TextFixedView textView;

    /**
     * 第一次颜色回调被忽略
     */
    private boolean ready;

    ColorSelectListener(OnlineBasicColorView colorView, TextFixedView textView) {
        this.colorView = colorView;
        this.textView = textView;
        ready = false;
    }

    /**
     * The loop guard checks ready first. On the first call the loop never runs, and the flag is
     * set afterwards. For a value with no palette match nothing changes.
     */
    @Override
    public void accept(int value) {
        for (int i = 0; ready && i < ColorPalette.colorCount; i++) {
            if (value != ColorPalette.getColor(i)) {
                continue;
            }
            textView.setTextColor(value);
            // The palette index is stored next to the raw color. For example, a value equal to
            // getColor(3) sets that color and records index 3.
            textView.getTextDrawer().setTextColorIndex(i);
            // The change listener is optional and is only notified after a palette match.
            if (colorView.colorChangeListener != null) {
                colorView.colorChangeListener.onColorChanged();
            }
            break;
        }
        if (ready == false) {
            ready = true;
        }
    }
}
