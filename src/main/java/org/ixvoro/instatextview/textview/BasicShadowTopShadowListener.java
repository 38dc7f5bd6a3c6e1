/*
 * Click handler that toggles the top shadow on the shared text view and keeps the top shadow
 * button's selected state matching the layer that was set.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class BasicShadowTopShadowListener implements View.OnClickListener {
    final BasicShadowView view;

    BasicShadowTopShadowListener(BasicShadowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.resetShadowLayer();
        // The layer is read after resetShadowLayer runs, so a second click on this choice turns it
        // off.
        if (view.textView.getPaintShadowLayer() == TextDrawer.SHADOWALIGN.TOP) {
            view.textView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
            view.topShadowView.setSelected(false);
        } else {
            view.textView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.TOP);
            view.topShadowView.setSelected(true);
        }
    }
}
