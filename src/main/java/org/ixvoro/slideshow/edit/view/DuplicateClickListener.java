/*
 * Duplicates the selected picture resources inside the owner's srcList, then ends the edit step
 * through the callback's onFinished. Any attached time editor is dismissed first. A single
 * selection is copied in place next to its original, while several are appended to the end.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.utils.VideoImageRes;

class DuplicateClickListener implements View.OnClickListener {
    final BaseEditView owner;

    DuplicateClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Removes the time editor from center_layout only when it is currently a child there.
        if (owner.timeEditView != null) {
            if (((FrameLayout) owner.findViewById(R.id.center_layout)).indexOfChild(owner.timeEditView) >= 0)
                ((FrameLayout) owner.findViewById(R.id.center_layout)).removeView(owner.timeEditView);
        }

        if (null != owner.srcList && null != owner.imageList) {
            List<VideoImageRes> selectList = owner.imageList.getSelectList();
            if (null != selectList && selectList.size() > 0) {
                // add(index, copy) puts the copy just before the original. For example, an
                // original at 2 leaves the copy at 2 and the original at 3. If the original is not
                // in srcList, indexOf gives -1 and add throws.
                if (selectList.size() == 1) {
                    VideoImageRes src = selectList.get(0);
                    int index = owner.srcList.indexOf(src);
                    VideoImageRes copy = src.copy();
                    owner.srcList.add(index, copy);
                } else {
                    // Copies are appended in selection order, and null entries are skipped.
                    for (VideoImageRes item : selectList) {
                        if (null == item) {
                            continue;
                        }
                        VideoImageRes copy = item.copy();
                        owner.srcList.add(copy);
                    }
                }
            }
        }

        if (null != owner.callback) {
            owner.callback.onFinished();
        }
        // shown is reset whether or not a time editor existed.
        owner.shown = false;
    }
}
