package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * Forwards taps to randomListener.onRandomDone(), and does nothing while no listener is set.
 */
class PanelSecondClickListener implements View.OnClickListener {
    final ImageListPanel panel;

    PanelSecondClickListener(ImageListPanel owner) {
        panel = owner;
    }

    @Override
    public void onClick(View v) {
        if (panel.randomListener != null) {
            panel.randomListener.onRandomDone();
        }
    }
}
