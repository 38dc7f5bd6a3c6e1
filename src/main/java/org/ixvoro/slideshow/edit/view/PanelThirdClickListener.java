package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * Forwards taps to randomListener.onRandomCancel(), and does nothing while no listener is set.
 */
class PanelThirdClickListener implements View.OnClickListener {
    final ImageListPanel panel;

    PanelThirdClickListener(ImageListPanel owner) {
        panel = owner;
    }

    @Override
    public void onClick(View v) {
        if (panel.randomListener != null) {
            panel.randomListener.onRandomCancel();
        }
    }
}
