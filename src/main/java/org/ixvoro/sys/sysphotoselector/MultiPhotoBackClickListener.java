/*
 * Handles the back button in two steps. If a folder is open, it is closed and the album list
 * returns; if the album list is already visible, the activity closes.
 */
package org.ixvoro.sys.sysphotoselector;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

class MultiPhotoBackClickListener implements View.OnClickListener {

    final MultiPhotoSelectorActivity activity;

    MultiPhotoBackClickListener(MultiPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.photoListView.getVisibility() == View.VISIBLE) {
            this.activity.closeActivity();
        } else {
            // The album list only becomes invisible when AlbumItemClickListener opens a folder,
            // and that step creates selectionManager first, so this branch expects it to be
            // non-null.
            if (!this.activity.selectionManager.isHidden()) {
                this.activity.titleView.setText(this.activity.getResources().getString(R.string.lib_album));
                FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
                // Clearing the folder data before hiding means reopening a folder starts from an
                // empty fragment.
                this.activity.selectionManager.clearData();
                this.activity.selectionManager.setContext(this.activity);
                ft.hide(this.activity.selectionManager);
                ft.commit();
                this.activity.photoListView.setVisibility(View.VISIBLE);
            }
        }
    }
}
