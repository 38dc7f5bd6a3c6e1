/*
 * Forwards a click on the close control to the filter bar's listener, if one is set.
 */
package com.zenritec.collage.filter;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FilterBarView host;

    CloseClickListener(FilterBarView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.listener != null) {
            host.listener.onClose();
        }
    }
}
