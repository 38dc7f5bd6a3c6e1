/*
 * Click handler for BasicShadowView3 that toggles side traces on its text view, mirroring the new
 * state in the button's selection and the traces area's focusability, then redraws.
 */
package org.ixvoro.instatextview.textview;

import android.view.View;

class BasicShadowView3SideTracesListener implements View.OnClickListener {
    final BasicShadowView3 view;

    BasicShadowView3SideTracesListener(BasicShadowView3 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the current flag, so repeated clicks alternate between on and off.
        if (view.textView.isShowSideTraces()) {
            view.textView.setShowSideTraces(false);
            view.sideTracesButton.setSelected(false);
            view.sideTracesArea.setFocusable(false);
        } else {
            view.textView.setShowSideTraces(true);
            view.sideTracesButton.setSelected(true);
            view.sideTracesArea.setFocusable(true);
        }
        if (view.textView != null) {
            view.textView.invalidate();
        }
    }
}
