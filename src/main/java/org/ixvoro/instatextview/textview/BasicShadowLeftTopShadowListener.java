/*
 * Click handler that toggles the left-top shadow on the shared text view and keeps the left-top
 * shadow button's selected state matching the layer that was set.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class BasicShadowLeftTopShadowListener implements View.OnClickListener {
    final BasicShadowView view;

    BasicShadowLeftTopShadowListener(BasicShadowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.resetShadowLayer();
        // The layer is read after resetShadowLayer runs, so a second click on this choice switches
        // the shadow to NONE.
        if (view.textView.getPaintShadowLayer() == TextDrawer.SHADOWALIGN.LEFT_TOP) {
            view.leftTopShadowView.setSelected(false);

            view.textView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
        } else {
            view.textView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT_TOP);
            view.leftTopShadowView.setSelected(true);
        }
    }
}
