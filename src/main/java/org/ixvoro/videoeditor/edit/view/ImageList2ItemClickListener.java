/*
 * Handles taps on ImageListView2 grid cells. It sets suppressScroll, records whether the tapped
 * resource was already selected, then lets ImageListAdapter2 toggle it and redraw. When the tap
 * removed a selection, the listener gets the operator index of the last resource still selected.
 * Otherwise it gets the tapped position.
 */
package org.ixvoro.videoeditor.edit.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.ixvoro.videoeditor.resouce.InputRes;

class ImageList2ItemClickListener implements AdapterView.OnItemClickListener {
    final ImageListView2 listView;

    ImageList2ItemClickListener(ImageListView2 imageListView2) {
        this.listView = imageListView2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.listView.suppressScroll = true;
        List<InputRes> list = this.listView.getSelectList();
        // This is read before toggleSelection changes the selection, so it reflects the state at
        // the moment of the tap.
        Boolean alreadySelected = Boolean.valueOf(false);
        if (this.listView.adapter != null) {
            InputRes res = this.listView.adapter.getItem(position);
            if (res != null && list != null && list.contains(res)) {
                alreadySelected = Boolean.valueOf(true);
            }
            this.listView.adapter.toggleSelection(view, position);
            this.listView.adapter.notifyDataSetChanged();
        }
        if (this.listView.listener != null) {
            if (alreadySelected.booleanValue()) {
                // The list is re-read after toggling. For example, if A and C were selected and A
                // is tapped, the list becomes [C], and C's operator index is reported instead of
                // A's position.
                list = this.listView.getSelectList();
                if (list != null && list.size() > 0) {
                    InputRes r = list.get(list.size() - 1);
                    if (this.listView.inputOperator == null || r == null) {
                        this.listView.listener.onItemSelected(position);
                    } else {
                        this.listView.listener.onItemSelected(this.listView.inputOperator.indexOfRes(r));
                    }
                } else {
                    // When nothing is left selected, the tapped position is reported.
                    this.listView.listener.onItemSelected(position);
                }
            } else {
                this.listView.listener.onItemSelected(position);
            }
        }
    }
}
