/*
 * Handles a click on the center alignment button. It sets the text to center alignment and selects
 * only the center button, so the three alignment buttons behave as one group where just one is
 * selected.
 */
package org.ixvoro.instatextview.online;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class AlignCenterClick implements View.OnClickListener {

    final OnlineBasicShadowView shadowView;

    AlignCenterClick(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onClick(View v) {
        // The alignment is set before the button states change, so the selection always shows the
        // alignment that was just applied.
        shadowView.textFixedView.setTextAlign(TextDrawer.TEXTALIGN.CENTER);
        shadowView.alignLeftButton.setSelected(false);
        shadowView.alignCenterButton.setSelected(true);
        shadowView.alignRightButton.setSelected(false);
    }
}
