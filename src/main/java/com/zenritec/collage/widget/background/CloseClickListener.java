/*
 * Forwards a click on the close control to the background view's listener as onClose; the click is
 * ignored while no listener is set.
 */
package com.zenritec.collage.widget.background;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CollageBackgroundView view;
    CloseClickListener(CollageBackgroundView view) { this.view = view; }

    @Override
    public void onClick(View v) {
        if (view.listener != null)
            view.listener.onClose();
    }
}
