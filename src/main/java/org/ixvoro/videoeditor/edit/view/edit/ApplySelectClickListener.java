/*
 * Shows the image editor for the current selection, but only while the image container is hidden;
 * it pauses the video first and shows a toast when nothing is selected.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.videoeditor.resouce.InputRes;

class ApplySelectClickListener implements View.OnClickListener {
    final BaseEditView editView;

    ApplySelectClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        // Edit views are cleared on every tap, even when the container is already visible and
        // nothing else happens.
        this.editView.clearEditViews();
        if(this.editView.imageContainer != null && this.editView.imageContainer.getVisibility() == View.INVISIBLE) {
            if(this.editView.listener != null) {
                this.editView.listener.onVideoPause();
            }

            List<InputRes> selectList = this.editView.imageListView.getSelectList();
            if(selectList != null && selectList.size() > 0) {
                this.editView.showImage();
            } else {
                ToastCompat.showText(this.editView.context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
            }

        }
    }
}
