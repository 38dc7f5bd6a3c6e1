/*
 * Click handler that calls the edit listener's onFinish, doing nothing while TransEditView's
 * editListener is null; ThirdActionClickListener behaves the same.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;

class FourthActionClickListener implements View.OnClickListener
{
    final TransEditView view;
    FourthActionClickListener(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View view)
    {
        if (this.view.editListener != null)
        {
            this.view.editListener.onFinish();
        }
    }
}
