/*
 * Toggles the collapsible panel: a layout height above zero counts as open and calls
 * collapseBottomView, while zero or a negative height such as MATCH_PARENT or WRAP_CONTENT leads
 * to expandCollapsibleView.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;

/**
 * 点击事件
 */
class PanelToggleListener implements View.OnClickListener
{
    final TransEditView view;
    PanelToggleListener(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View view)
    {
        if (this.view.collapsibleView != null)
        {
            boolean collapsible = (this.view.collapsibleView.getLayoutParams().height > 0);
            if (collapsible)
            {
                this.view.collapseBottomView();
            }
            else
            {
                this.view.expandCollapsibleView();
            }
        }
    }
}
