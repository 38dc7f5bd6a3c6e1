/*
 * Closes the directory selector when its back button is clicked.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final DirectorySelectActivity activity;

    FinishClickListener(DirectorySelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
