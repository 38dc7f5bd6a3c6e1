/*
 * Forwards any click to the image list's listener as onAddClicked, and does nothing when no
 * listener is set.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class ImageListClickListener implements View.OnClickListener {

    final ImageListView imageList;

    ImageListClickListener(ImageListView imageList) {
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {
        if (imageList.listener != null)
            imageList.listener.onAddClicked();
    }

}
