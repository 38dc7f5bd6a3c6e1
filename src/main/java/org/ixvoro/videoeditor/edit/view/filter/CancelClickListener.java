/*
 * Forwards a click on the cancel button to the panel's listener as onCancel, and does nothing
 * while no listener is set.
 */
package org.ixvoro.videoeditor.edit.view.filter;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final FilterPanelView panel;

    CancelClickListener(FilterPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after construction through
        // setOnBaseFilterViewListener is still used.
        if (null != panel.listener) {
            panel.listener.onCancel();
        }
    }
}
