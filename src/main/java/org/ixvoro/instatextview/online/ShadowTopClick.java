/*
 * Toggles the top shadow direction. After clearShadowSelection runs, a click on the active
 * direction resets the shadow to NONE and deselects the button, and any other click applies TOP
 * and selects it.
 */
package org.ixvoro.instatextview.online;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class ShadowTopClick implements View.OnClickListener {

    final OnlineBasicShadowView shadowView;

    ShadowTopClick(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onClick(View v) {
        shadowView.clearShadowSelection();
        // Repeated clicks alternate between TOP and NONE, and the button's selection follows the
        // layer.
        if (shadowView.textFixedView.getPaintShadowLayer() == TextDrawer.SHADOWALIGN.TOP) {
            shadowView.textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
            shadowView.shadowTopButton.setSelected(false);
        } else {
            shadowView.textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.TOP);
            shadowView.shadowTopButton.setSelected(true);
        }
    }
}
