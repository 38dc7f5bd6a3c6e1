/*
 * Applies a rotation and flip from the rotate panel to items through the BaseEditView listener's
 * onBatchApplied. The targets are the list's selection, or every item from the SlideManager when
 * applyToAll is set. An empty target list shows a toast, and a null one is only logged. Nothing
 * happens unless both the listener and the image list are present.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.videoeditor.resouce.InputRes;

class RotateEditCallbackForwarder implements RotateEditView.RotateEditViewListener {
    final AddRotateViewClickListener rotateOwner;

    RotateEditCallbackForwarder(AddRotateViewClickListener rotateOwner) {
        this.rotateOwner = rotateOwner;
    }

    @Override
    public void onRotateChanged(boolean applyToAll, int rotation, boolean flipHorizontal, boolean flipVertical) {
        if(this.rotateOwner.editView.listener != null && this.rotateOwner.editView.imageListView != null) {
            List<InputRes> selectList = this.rotateOwner.editView.imageListView.getSelectList();
            // applyToAll ignores the selection entirely, so even an empty selection reaches every
            // item.
            if(applyToAll) {
                selectList = this.rotateOwner.editView.inputOperator.getResList();
            }

            if(selectList != null) {
                if(selectList.size() == 0) {
                    ToastCompat.showText(this.rotateOwner.editView.context, "Please select one, first!", Toast.LENGTH_SHORT);
                } else {
                    this.rotateOwner.editView.listener.onBatchApplied(selectList, rotation, flipHorizontal, flipVertical);
                }
            } else {
                Log.e("SlideShow", "BaseEditView imgListView.getSelectList is null!!!");
            }

        }
    }
}
