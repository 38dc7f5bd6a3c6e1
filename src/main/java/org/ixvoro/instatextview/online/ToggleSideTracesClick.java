/*
 * Toggles the side traces on the text view. The side-trace button's selection and the side-trace
 * color view's focusability are set to match the new state, and then the text is redrawn.
 */
package org.ixvoro.instatextview.online;

import android.view.View;

class ToggleSideTracesClick implements View.OnClickListener {

    final OnlineBasicShadowView shadowView;

    ToggleSideTracesClick(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onClick(View v) {
        // Each click flips the current visibility. The button and the color view's focusability
        // always end up matching the value that was just set.
        if (shadowView.textFixedView.isShowSideTraces() == true) {
            shadowView.textFixedView.setShowSideTraces(false);
            shadowView.sideTracesButton.setSelected(false);
            shadowView.sideTracesColorView.setFocusable(false);
        } else {
            shadowView.textFixedView.setShowSideTraces(true);
            shadowView.sideTracesButton.setSelected(true);
            shadowView.sideTracesColorView.setFocusable(true);
        }
        if (shadowView.textFixedView != null) {
            shadowView.textFixedView.invalidate();
        }
    }
}
