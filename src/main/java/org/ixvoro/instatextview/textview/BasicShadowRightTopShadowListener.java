/*
 * Click handler that toggles the right-top shadow on the shared text view and keeps the right-top
 * shadow button's selected state matching the layer that was set.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class BasicShadowRightTopShadowListener implements View.OnClickListener {
    final BasicShadowView view;

    BasicShadowRightTopShadowListener(BasicShadowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.resetShadowLayer();
        // The layer is read after resetShadowLayer runs, so a second click on this choice switches
        // to NONE.
        if (view.textView.getPaintShadowLayer() == TextDrawer.SHADOWALIGN.RIGHT_TOP) {
            view.textView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
            view.rightTopShadowView.setSelected(false);
        } else {
            view.textView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.RIGHT_TOP);
            view.rightTopShadowView.setSelected(true);
        }
    }
}
