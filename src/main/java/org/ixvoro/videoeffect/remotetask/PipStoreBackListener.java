package org.ixvoro.videoeffect.remotetask;

import android.view.View;

/**
 * Back button of the PIP store: closes it without a result.
 */
class PipStoreBackListener implements View.OnClickListener {
    final PIPRemoteTaskActivity activity;

    PipStoreBackListener(PIPRemoteTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set before finishing.
        activity.finish();
    }
}
