/*
 * Click handler for BasicShadowView3 that sets right text alignment and marks only the right
 * button selected, clearing left and center so one button shows as chosen.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class BasicShadowView3RightAlignListener implements View.OnClickListener {
    final BasicShadowView3 view;

    BasicShadowView3RightAlignListener(BasicShadowView3 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.textView.setTextAlign(TextDrawer.TEXTALIGN.RIGHT);

        view.leftAlignView.setSelected(false);
        view.centerAlignView.setSelected(false);
        view.rightAlignView.setSelected(true);
    }
}
