/*
 * Click handler that toggles the left-bottom shadow on the shared text view and keeps the
 * left-bottom shadow button's selected state matching the layer that was set.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class BasicShadowLeftBottomShadowListener implements View.OnClickListener {
    final BasicShadowView view;

    BasicShadowLeftBottomShadowListener(BasicShadowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.resetShadowLayer();
        // The layer is read after resetShadowLayer runs, so a second click on this choice turns
        // the shadow off.
        if (view.textView.getPaintShadowLayer() == TextDrawer.SHADOWALIGN.LEFT_BOTTOM) {
            view.textView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
            view.leftBottomShadowView.setSelected(false);
        } else {
            view.textView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT_BOTTOM);
            view.leftBottomShadowView.setSelected(true);
        }
    }
}
