/*
 * Click handler for BasicShadowView3 that sets left text alignment and marks only the left button
 * selected, clearing center and right so one button shows as chosen.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class BasicShadowView3LeftAlignListener implements View.OnClickListener {
    final BasicShadowView3 view;

    BasicShadowView3LeftAlignListener(BasicShadowView3 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.textView.setTextAlign(TextDrawer.TEXTALIGN.LEFT);

        view.leftAlignView.setSelected(true);
        view.centerAlignView.setSelected(false);
        view.rightAlignView.setSelected(false);
    }
}
