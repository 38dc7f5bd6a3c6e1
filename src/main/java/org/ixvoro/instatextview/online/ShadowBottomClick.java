/*
 * Toggles the bottom shadow direction. It calls clearShadowSelection first, then turns the bottom
 * shadow off if it is already active, or else sets it and selects its button. A second click on
 * this button therefore switches the shadow off.
 */
package org.ixvoro.instatextview.online;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class ShadowBottomClick implements View.OnClickListener {

    final OnlineBasicShadowView shadowView;

    ShadowBottomClick(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onClick(View v) {
        shadowView.clearShadowSelection();
        // The current layer is read after clearShadowSelection, and the result of that comparison
        // decides whether this click turns the shadow on or off.
        if (shadowView.textFixedView.getPaintShadowLayer() == TextDrawer.SHADOWALIGN.BOTTOM) {
            shadowView.textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
            shadowView.shadowBottomButton.setSelected(false);
        } else {
            shadowView.textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.BOTTOM);
            shadowView.shadowBottomButton.setSelected(true);
        }
    }
}
