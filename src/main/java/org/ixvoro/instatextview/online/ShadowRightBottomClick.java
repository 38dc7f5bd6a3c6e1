/*
 * Toggles the right-bottom shadow direction. After clearShadowSelection runs, a click on the
 * active direction resets the shadow to NONE and deselects the button, and any other click applies
 * RIGHT_BOTTOM and selects it.
 */
package org.ixvoro.instatextview.online;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class ShadowRightBottomClick implements View.OnClickListener {

    final OnlineBasicShadowView shadowView;

    ShadowRightBottomClick(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onClick(View v) {
        shadowView.clearShadowSelection();
        // The comparison is against the layer as it stands after clearShadowSelection, so repeated
        // clicks alternate between this direction and NONE.
        if (shadowView.textFixedView.getPaintShadowLayer() == TextDrawer.SHADOWALIGN.RIGHT_BOTTOM) {
            shadowView.textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
            shadowView.shadowRightBottomButton.setSelected(false);
        } else {
            shadowView.textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
            shadowView.shadowRightBottomButton.setSelected(true);
        }
    }
}
