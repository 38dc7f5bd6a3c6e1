/*
 * Click handler that sets centered text alignment and marks only the center button selected,
 * clearing left and right so exactly one alignment button shows as chosen.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class BasicShadowCenterAlignListener implements View.OnClickListener {
    final BasicShadowView view;

    BasicShadowCenterAlignListener(BasicShadowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.textView.setTextAlign(TextDrawer.TEXTALIGN.CENTER);

        view.leftAlignView.setSelected(false);
        view.centerAlignView.setSelected(true);
        view.rightAlignView.setSelected(false);
    }
}
