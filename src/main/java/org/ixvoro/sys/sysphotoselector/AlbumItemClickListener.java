/*
 * Opens a photo folder chosen from the album list, either by creating the folder fragment the
 * first time or by refilling and showing the existing one. The title is then set to the folder
 * name and the album list is hidden. MultiPhotoBackClickListener reverses this by hiding the
 * fragment and showing the list again.
 */
package org.ixvoro.sys.sysphotoselector;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final MultiPhotoSelectorActivity activity;

    AlbumItemClickListener(MultiPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at this position is the list of photos for the tapped folder.
        List selectedData = (List) this.activity.photoAdapter.getItem(position);
        // A null selectionManager means no folder has been opened yet. Later taps reuse the same
        // fragment instead of adding another one to the container.
        if (this.activity.selectionManager == null) {
            // The fragment gets a quarter of the screen width, for example 270 for a screen 1080
            // pixels wide.
            this.activity.selectionManager = FolderFragment.newInstance(ScreenUtils.getScreenWidth(this.activity) / 4);
            this.activity.selectionManager.setScrollState(this.activity.lastSelectedIndex, this.activity.scrollOffset);
            this.activity.selectionManager.setColumnCount(this.activity.columnCount);
            this.activity.selectionManager.setContext(this.activity);
            this.activity.selectionManager.setSelectListener(this.activity);
            this.activity.selectionManager.setPhotoList(selectedData, false);
            FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, this.activity.selectionManager);
            ft.commit();
        } else {
            // Data from the previously opened folder is cleared before the new list is set, so
            // photos from two folders never mix.
            this.activity.selectionManager.clearData();
            this.activity.selectionManager.setContext(this.activity);
            this.activity.selectionManager.setPhotoList(selectedData, true);
            FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
            ft.show(this.activity.selectionManager);
            ft.commit();
        }
        String directoryName = this.activity.photoAdapter.getFolderName(position);
        this.activity.titleView.setText(directoryName);
        // INVISIBLE rather than GONE keeps the list's layout space while the fragment covers it.
        this.activity.photoListView.setVisibility(View.INVISIBLE);
    }
}
