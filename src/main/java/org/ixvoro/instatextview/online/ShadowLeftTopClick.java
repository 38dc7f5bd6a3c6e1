/*
 * Toggles the left-top shadow direction. After clearShadowSelection runs, a click while LEFT_TOP
 * is active sets NONE and deselects the button, and otherwise it applies LEFT_TOP and selects the
 * button.
 */
package org.ixvoro.instatextview.online;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class ShadowLeftTopClick implements View.OnClickListener {

    final OnlineBasicShadowView shadowView;

    ShadowLeftTopClick(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onClick(View v) {
        shadowView.clearShadowSelection();
        // In this branch the button is deselected before the layer is reset; the end state matches
        // the other direction handlers.
        if (shadowView.textFixedView.getPaintShadowLayer() == TextDrawer.SHADOWALIGN.LEFT_TOP) {
            shadowView.shadowLeftTopButton.setSelected(false);
            shadowView.textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
        } else {
            shadowView.textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT_TOP);
            shadowView.shadowLeftTopButton.setSelected(true);
        }
    }
}
