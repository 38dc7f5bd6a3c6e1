/*
 * Forwards taps to the panel's randomListener.onRandomCancel(), doing nothing while that listener
 * is null.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class PanelFourthClickListener implements View.OnClickListener {
    final ImageListPanel panel;

    PanelFourthClickListener(ImageListPanel owner) {
        panel = owner;
    }

    @Override
    public void onClick(View v) {
        if (panel.randomListener != null) {
            panel.randomListener.onRandomCancel();
        }
    }
}
