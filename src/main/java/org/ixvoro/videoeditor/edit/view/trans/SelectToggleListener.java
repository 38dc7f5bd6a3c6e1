/*
 * Each click flips TransEditView's timeViewEnabled flag and sets the reverse flag on every
 * selected input's transition to match. It first closes the time editor and needs a non-empty
 * selection from imageListView; otherwise it shows a toast. The selected state of the
 * trans_select_start view is always the opposite of timeViewEnabled.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.resouce.InputRes;

class SelectToggleListener implements View.OnClickListener
{
    final TransEditView view;
    SelectToggleListener(TransEditView view)
    {
        this.view = view;
    }
    @Override
    public void onClick(View view)
    {
        this.view.detachTimeEditView();
        if (this.view.imageListView != null)
        {
            List<InputRes> list = this.view.imageListView.getSelectList();
            if (list != null && list.size() > 0)
            {
                // Going from enabled to disabled selects the start view and sets reverse to false
                // on each transition; inputs with no transition are skipped.
                if (this.view.timeViewEnabled)
                {
                    this.view.timeViewEnabled = false;
                    this.view.findViewById(R.id.trans_select_start)
                             .setSelected(true);
                    for (VideoImageRes res : list)
                    {
                        TransRes t = res.getTransition();
                    if (t != null)
                    {
                        t.setReverse(false);
                     }
                  }
                }
                else
                {
                    // The opposite switch deselects the start view and sets reverse to true on
                    // each transition that exists.
                    this.view.timeViewEnabled = true;
                    this.view.findViewById(R.id.trans_select_start)
                            .setSelected(false);
                    for (VideoImageRes res : list)
                    {
                        TransRes t = res.getTransition();
                        if (t != null)
                        {
                            t.setReverse(true);
                        }
                    }
                }
            }
            else
            {
                ToastCompat.showText(this.view.context,
                    "Please select the image or video first!", Toast.LENGTH_SHORT);
            }
        }
    }
}
