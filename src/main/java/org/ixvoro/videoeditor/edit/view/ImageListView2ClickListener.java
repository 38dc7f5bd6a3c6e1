/*
 * Forwards any click on the view it is attached to as onButtonClick on ImageListView2's listener,
 * and does nothing when no listener is set.
 */
package org.ixvoro.videoeditor.edit.view;

import android.view.View;

class ImageListView2ClickListener implements View.OnClickListener {
    final ImageListView2 listView;

    ImageListView2ClickListener(ImageListView2 imageListView2) {
        this.listView = imageListView2;
    }

    @Override
    public void onClick(View v) {
        if (this.listView.listener != null) {
            this.listView.listener.onButtonClick();
        }
    }
}
