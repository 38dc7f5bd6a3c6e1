/*
 * Applies a duration entered in the time editor to inputs through TransEditView's edit listener,
 * then refreshes the image list adapter so the list reflects the change.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.edit.view.TimeEditView;
import org.ixvoro.videoeditor.resouce.InputRes;

class TimeChangeListener implements TimeEditView.TimeEditListener
{
    final TransEditView.TimeToggleListener owner;
    TimeChangeListener(TransEditView.TimeToggleListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTimeEdited(boolean all, float value)
    {
        // Nothing happens unless both an edit listener and an image list are present.
        if (!(owner.getEditView().editListener == null || owner.getEditView().imageListView == null))
        {
            List<InputRes> list = owner.getEditView().imageListView.getSelectList();
            // When all is set, the full resource list from sourceOperator replaces the selection,
            // so the selection itself is ignored.
            if (all)
            {
                 list = owner.getEditView().sourceOperator.getResList();
            }
            if (list != null)
            {
                // An empty list shows a toast and applies nothing; a null list is only logged.
                if (list.size() != 0)
                {
                    owner.getEditView().editListener.applyDuration(list, value);
                    owner.getEditView().imageListView.refreshAdapter();
                }
                else
                {
                    ToastCompat.showText(owner.getEditView().context, "Please select one !", Toast.LENGTH_SHORT);
                }
            }
            else
            {
                Log.e("SlideShow", "BaseEditView imgListView.getSelectList is null!!!");
            }
        }
    }
}
