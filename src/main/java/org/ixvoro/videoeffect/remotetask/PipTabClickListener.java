/*
 * Opens its fixed tab of the PIP store: 0 online store, 1 downloaded materials.
 */
package org.ixvoro.videoeffect.remotetask;

import android.view.View;

/**
 * A tab of the PIP store.
 */
class PipTabClickListener implements View.OnClickListener {
    final PIPRemoteTaskActivity activity;
    final int tab;

    PipTabClickListener(PIPRemoteTaskActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // showTab marks its tab selected, so a repeat click keeps the current fragment.
        if (!v.isSelected()) {
            activity.showTab(tab);
        }
    }
}
