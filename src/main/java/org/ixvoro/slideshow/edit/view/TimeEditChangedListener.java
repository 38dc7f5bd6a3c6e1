/*
 * Applies a duration chosen in the time editor. With selectAll the whole srcList is updated,
 * otherwise only the list's current selection, through the callback's onListUpdated. The selection
 * is then cleared.
 */
package org.ixvoro.slideshow.edit.view;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.cache.ToastCompat;

class TimeEditChangedListener implements TimeEditView.TimeEditListener {
    final TimeEditToggleListener owner;

    TimeEditChangedListener(TimeEditToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeEdited(boolean selectAll, float curEditDuration) {
        // Does nothing unless both a callback and an image list exist.
        if (null != owner.owner.callback && null != owner.owner.imageList) {
            List<VideoImageRes> selectList = owner.owner.imageList.getSelectList();
            if (null != selectList) {
                // An empty selection blocks both modes, even selectAll, and shows a toast instead;
                // a null selection is only logged.
                if (selectList.size() != 0) {
                    if (!selectAll) {
                        owner.owner.callback.onListUpdated(selectList, curEditDuration);
                    } else {
                        owner.owner.callback.onListUpdated(owner.owner.srcList, curEditDuration);

                    }
                    // Cleared only after an update, so a blocked attempt keeps the selection.
                    owner.owner.imageList.clearSelection();
                } else
                    ToastCompat.showText(owner.owner.context, "BaseEditView please select on !!!", Toast.LENGTH_SHORT);
            } else
                Log.e("SlideShow", "BaseEditView imgListView.getSelectList is null!!!");

        }
    }
}
