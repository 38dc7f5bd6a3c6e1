/*
 * Color callback that applies a picked color to the side traces only when it equals a palette
 * entry, storing that entry's index on the text drawer and redrawing.
 */
package org.ixvoro.instatextview.textview;

import org.ixvoro.sys.callback.listeners.IntCallback;
import org.ixvoro.sys.color.ColorPalette;

class BasicShadowView3SideTracesColorListener implements IntCallback {
    final BasicShadowView3 view;

    BasicShadowView3SideTracesColorListener(BasicShadowView3 view) {
        this.view = view;
    }

    @Override

    public void accept(int color) {
        // The scan also stops if the text drawer is null or tracing is disabled; a color with no
        // palette match changes nothing.
        int i = 0;
        while (view.textView.getTextDrawer() != null && view.tracesEnabled && i < ColorPalette.count) {
            if (color == ColorPalette.getColor(i)) {
                view.textView.setSideTracesColor(color);
                view.textView.getTextDrawer().setSideTracesColorIndex(i);
                view.textView.invalidate();
                break;
            }
            i++;
        }

        // While disabled, a callback only enables tracing and applies no color, so the next pick
        // is the first one used.
        if (!view.tracesEnabled) {
            view.tracesEnabled = true;
        }
    }
}
