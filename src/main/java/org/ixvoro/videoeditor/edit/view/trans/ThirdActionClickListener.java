/*
 * Click handler that calls the edit listener's onFinish when one is set, the same action
 * FourthActionClickListener takes.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener
{
    final TransEditView view;
    ThirdActionClickListener(TransEditView view)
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
