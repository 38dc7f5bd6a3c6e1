/*
 * Click listener that hands the click to the reverse activity's onStartClicked.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class ReverseActionClickListener implements View.OnClickListener {
    final VideoReverseActivity activity;

    ReverseActionClickListener(VideoReverseActivity videoReverseActivity) {
        this.activity = videoReverseActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onStartClicked();
    }
}
