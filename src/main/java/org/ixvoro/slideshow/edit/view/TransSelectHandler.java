/*
 * Applies a picked transition to the images selected in the panel's list: with at least one
 * selected, it passes the list and transition to randomListener.onRandomApply, then clears the
 * panel's image list even when no listener is set.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.trans.TransListAdapter;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;

class TransSelectHandler implements TransListAdapter.TransSelectListener {
    final ImageListPanel panel;

    TransSelectHandler(ImageListPanel owner) {
        panel = owner;
    }

    @Override
    public void onTransSelected(View view, int position, long id, TransRes data) {
        if (panel.imgListView != null) {
            List<VideoImageRes> list = panel.imgListView.getSelectList();
            if (list != null && list.size() > 0) {
                // The random entry is sent as null so no fixed transition goes with it.
                if (data.getId() == R.string.trans_random) {
                    // 清除参数
                    data = null;
                }
                if (panel.randomListener != null) {
                    panel.randomListener.onRandomApply(list, data);
                }
                panel.clearImageList();
            }
        }
    }
}
