/*
 * Click handler that calls the edit listener's onApply when TransEditView has one; while
 * editListener is null the click has no effect.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener
{
    final TransEditView view;
    SecondActionClickListener(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View view)
    {
        if (this.view.editListener != null)
        {
            this.view.editListener.onApply();
        }
    }
}
