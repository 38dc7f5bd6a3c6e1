/*
 * On click, hands a PostOnUiRunnable to runOnUiThread, which runs it at once because clicks arrive
 * on the UI thread.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class RunOnUiClickListener implements View.OnClickListener {
    final EditActivity activity;

    RunOnUiClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runOnUiThread(new PostOnUiRunnable(this));
    }
}
