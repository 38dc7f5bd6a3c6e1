/*
 * Click listener that flags a stop request on the reverse activity and then asks it to confirm the
 * stop.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class ReverseStartClickListener2 implements View.OnClickListener {
    final VideoReverseActivity activity;

    ReverseStartClickListener2(VideoReverseActivity videoReverseActivity) {
        this.activity = videoReverseActivity;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before confirmStop so the code that confirmStop runs sees it already
        // true.
        this.activity.stopRequested = true;
        this.activity.confirmStop();
    }
}
