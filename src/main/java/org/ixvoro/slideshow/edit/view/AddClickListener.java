/*
 * Forwards a click on the ImageListView2 expand area to its listener's onAddClicked; with no
 * listener set, the click does nothing.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    final ImageListView2 list;

    AddClickListener(ImageListView2 obj) {
        this.list = obj;
    }

    public void onClick(View view) {
        if (this.list.listener != null) {
            this.list.listener.onAddClicked();
        }
    }
}
