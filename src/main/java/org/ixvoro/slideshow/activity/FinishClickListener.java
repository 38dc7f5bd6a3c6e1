/*
 * Closes the edit activity when the view it is attached to is clicked.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final EditActivity activity;

    FinishClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
