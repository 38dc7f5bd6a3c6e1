/*
 * Handles taps in DirectorySelectActivity's list, where names and paths are parallel lists with
 * matching indexes. The goroot and goparent entries and any writable directory load that
 * directory. Any other entry that is not a directory is passed to PathSelectRunnable on the UI
 * thread.
 */
package org.ixvoro.mediautils.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {

    final DirectorySelectActivity activity;

    DirectoryItemClickListener(DirectorySelectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File temp;
        // "goroot" and "goparent" are the entries that loadDirectory adds ahead of the folder
        // contents.
        if ("goparent".equals(activity.names.get(position).toString())) {
            activity.loadDirectory(activity.paths.get(position));
        } else if ("goroot".equals(activity.names.get(position).toString())) {
            activity.loadDirectory(activity.paths.get(position));

        } else {
            temp = new File(activity.paths.get(position));
            if (temp.isDirectory()) {
                // A directory without write access is only logged. loadDirectory would also refuse
                // to open it.
                if (temp.canWrite()) {
                    activity.loadDirectory(activity.paths.get(position));
                } else {
                    Log.e("DirectorySelectActivity", "Have no right to write!!!");
                }
            } else {
                final String pathStr = temp.getAbsolutePath();
                activity.runOnUiThread(new PathSelectRunnable(this, pathStr));

            }
        }
    }
}
