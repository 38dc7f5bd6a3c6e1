/*
 * Forwards any click on the view it is attached to as onButtonClick on ImageListView's listener,
 * and does nothing when no listener is set.
 */
package org.ixvoro.videoeditor.edit.view;

import android.view.View;

class ImageListViewClickListener implements View.OnClickListener {
    final ImageListView listView;

    ImageListViewClickListener(ImageListView imageListView) {
        this.listView = imageListView;
    }

    @Override
    public void onClick(View v) {
        if (this.listView.listener != null) {
            this.listView.listener.onButtonClick();
        }
    }
}
