/*
 * A color callback for the side-trace color picker. It applies a palette color to the text's side
 * traces and keeps its skip-first flag on the shadow panel as sideTracesColorReady rather than in
 * a field of its own.
 */
package org.ixvoro.instatextview.online;

import org.ixvoro.sys.callback.listeners.IntCallback;
import org.ixvoro.sys.color.ColorPalette;

class SideTraceColorListener implements IntCallback {

    final OnlineBasicShadowView shadowView;

    SideTraceColorListener(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    /**
     * The loop runs only when the text drawer is non-null and the flag is set. The flag still
     * flips on the first call even if the drawer is null, so that call is skipped either way.
     */
    @Override
    public void accept(int value) {
        for (int i = 0; shadowView.textFixedView.getTextDrawer() != null && shadowView.sideTracesColorReady && i < ColorPalette.colorCount; i++) {
            if (value != ColorPalette.getColor(i)) {
                continue;
            }
            shadowView.textFixedView.setSideTracesColor(value);
            // The palette index is saved alongside the color. For example, a match at getColor(5)
            // records index 5 on the drawer.
            shadowView.textFixedView.getTextDrawer().setSideTracesColorIndex(i);
            shadowView.textFixedView.invalidate();
            break;
        }
        if (shadowView.sideTracesColorReady == false) {
            shadowView.sideTracesColorReady = true;
        }
    }
}
