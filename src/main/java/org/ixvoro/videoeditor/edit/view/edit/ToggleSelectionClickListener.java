/*
 * Flips the selected flag of every item in the list's current selection, using the edit view's
 * initialized field as the toggle state and showing that state on the btnSelectOrNot button. Edit
 * views are cleared first, and an empty or null selection gives a toast instead.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.videoeditor.resouce.InputRes;

class ToggleSelectionClickListener implements View.OnClickListener {
    final BaseEditView editView;

    ToggleSelectionClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        this.editView.clearEditViews();
        if(this.editView.imageListView != null) {
            List<InputRes> selectList = this.editView.imageListView.getSelectList();
            if(selectList != null && selectList.size() > 0) {
                // When initialized is true it becomes false, the button is marked selected and
                // each item's selected is set to false; e.g. two selected items both end with
                // selected false. The other branch does the reverse.
                if(this.editView.initialized) {
                    this.editView.initialized = false;
                    this.editView.findViewById(R.id.btnSelectOrNot).setSelected(true);

                    for (InputRes res : selectList) {
                        res.selected = false;
                    }
                } else {
                    this.editView.initialized = true;
                    this.editView.findViewById(R.id.btnSelectOrNot).setSelected(false);

                    for (InputRes res : selectList) {
                        res.selected = true;
                    }
                }

            } else {
                ToastCompat.showText(this.editView.context, "Please select the image or video first!", Toast.LENGTH_SHORT);
            }
        }
    }
}
