/*
 * Confirms a picture choice. It hides the owner's preview image first. It then settles which
 * resource counts as selected by comparing the callback's current selection with the last entry of
 * the list's selection. The result is reported back through the callback's onSelected.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;

class ConfirmSelectClickListener implements View.OnClickListener {
    final BaseEditView owner;

    ConfirmSelectClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The preview is hidden before the callback check, so it is cleared even when no callback
        // is set.
        if (null != owner.imageView) {
            owner.imageView.setVisibility(View.INVISIBLE);
            owner.imageView.requestLayout();
        }

        if (null != owner.callback) {
            VideoImageRes lastSelect = null;

            owner.curSelected = owner.callback.getCurrentSelection();

            // The last entry in the list selection is compared with the callback's selection,
            // or used in its place when the callback reports none.
            if (null != owner.imageList) {
                List<VideoImageRes> selectList = owner.imageList.getSelectList();
                if (null != selectList && selectList.size() > 0) {
                    lastSelect = selectList.get(selectList.size() - 1);
                }
            }

            if (null != owner.curSelected) {
                // This is a reference comparison. When both selections exist and differ, the list
                // is moved to the callback's item. srcList must be non-null here, and indexOf
                // gives -1 if that item is not in it.
                if (null != lastSelect && owner.curSelected != lastSelect) {
                    int index = owner.srcList.indexOf(owner.curSelected);
                    owner.imageList.setCurSelect(index);
                }
            } else
                owner.curSelected = lastSelect;
            // Passes null when neither the callback nor the list selection gives an item.
            owner.callback.onSelected(owner.curSelected);
        }
    }
}
