/*
 * Applies a picked color to the background view first, then reports the same color to that view's
 * listener if one is set.
 */
package com.zenritec.collage.widget.collage;

import org.ixvoro.sys.callback.listeners.IntCallback;

class BgColorCallback implements IntCallback {
    final ViewTemplateBg bg;

    BgColorCallback(ViewTemplateBg bg) {
        this.bg = bg;
    }

    @Override
    public void accept(int i) {
        bg.setBackgroundColor(i);
        if (bg.listener != null) {
            bg.listener.onColorBgChanged(i);
        }
    }
}
