/*
 * Click handler that sets left text alignment and marks only the left button selected, clearing
 * center and right so exactly one alignment button shows as chosen.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

import org.ixvoro.sys.text.TextDrawer;

class BasicShadowLeftAlignListener implements View.OnClickListener {
    final BasicShadowView view;

    BasicShadowLeftAlignListener(BasicShadowView view) {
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
