/*
 * Click handler that forwards to the edit listener's cancelTrans and does nothing while
 * TransEditView's editListener is null.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener
{
    final TransEditView view;
    FirstActionClickListener(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View view)
    {
        if (this.view.editListener != null)
        {
            this.view.editListener.cancelTrans();
        }
    }
}
