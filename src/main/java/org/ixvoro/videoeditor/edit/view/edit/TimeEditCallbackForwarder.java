/*
 * Applies a speed value from the time edit panel through the BaseEditView listener's
 * onSpeedChanged. The targets are the list's selection, or every item from the SlideManager when
 * applyToAll is set. An empty target list shows a toast and a null one is only logged. Nothing
 * happens unless the listener and the image list are both present.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.edit.view.TimeEditView;
import org.ixvoro.videoeditor.resouce.InputRes;

class TimeEditCallbackForwarder implements TimeEditView.TimeEditListener {
    final BaseEditView.TimeClickListener timeOwner;

    TimeEditCallbackForwarder(BaseEditView.TimeClickListener timeOwner) {
        this.timeOwner = timeOwner;
    }

    @Override
    public void onTimeEdited(boolean applyToAll, float speed) {
        if(this.timeOwner.editView.listener != null && this.timeOwner.editView.imageListView != null) {
            List<InputRes> selectList = this.timeOwner.editView.imageListView.getSelectList();
            if(applyToAll) {
                selectList = this.timeOwner.editView.inputOperator.getResList();
            }

            if(selectList != null) {
                if(selectList.size() == 0) {
                    ToastCompat.showText(this.timeOwner.editView.context, "Please select one !", Toast.LENGTH_SHORT);
                } else {
                    this.timeOwner.editView.listener.onSpeedChanged(selectList, speed);
                    // The list adapter is refreshed only after a successful report, not on the
                    // toast or log paths.
                    this.timeOwner.editView.imageListView.refreshAdapter();
                }
            } else {
                Log.e("SlideShow", "BaseEditView imgListView.getSelectList is null!!!");
            }

        }
    }
}
