/*
 * Handles a click on the right alignment button. It sets the text to right alignment and selects
 * only the right button, so the three alignment buttons stay mutually exclusive.
 */
package org.ixvoro.instatextview.online;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class AlignRightClick implements View.OnClickListener {

    final OnlineBasicShadowView shadowView;

    AlignRightClick(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onClick(View v) {
        // This matches the left and center handlers; all three buttons are written on each click.
        shadowView.textFixedView.setTextAlign(TextDrawer.TEXTALIGN.RIGHT);
        shadowView.alignLeftButton.setSelected(false);
        shadowView.alignCenterButton.setSelected(false);
        shadowView.alignRightButton.setSelected(true);
    }
}
