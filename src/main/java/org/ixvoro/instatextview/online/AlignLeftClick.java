/*
 * Handles a click on the left alignment button. It sets the text to left alignment and selects
 * only the left button, so the three alignment buttons stay mutually exclusive.
 */
package org.ixvoro.instatextview.online;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class AlignLeftClick implements View.OnClickListener {

    final OnlineBasicShadowView shadowView;

    AlignLeftClick(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onClick(View v) {
        // All three buttons are written on each click, so whichever was selected before ends up
        // cleared.
        shadowView.textFixedView.setTextAlign(TextDrawer.TEXTALIGN.LEFT);
        shadowView.alignLeftButton.setSelected(true);
        shadowView.alignCenterButton.setSelected(false);
        shadowView.alignRightButton.setSelected(false);
    }
}
