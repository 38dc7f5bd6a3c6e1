package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * Forwards taps to randomListener.onRandomStart(), and does nothing while no listener is set.
 */
class PanelFirstClickListener implements View.OnClickListener {
    final ImageListPanel panel;

    PanelFirstClickListener(ImageListPanel owner) {
        panel = owner;
    }

    @Override
    public void onClick(View v) {
        if (panel.randomListener != null) {
            panel.randomListener.onRandomStart();
        }
    }
}
