/*
 * Forwards a click on the confirm button to the panel's listener as onConfirm, and does nothing
 * while no listener is set.
 */
package org.ixvoro.videoeditor.edit.view.filter;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
    final FilterPanelView panel;

    ConfirmClickListener(FilterPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if(null != panel.listener) {
            panel.listener.onConfirm();
        }
    }
}
