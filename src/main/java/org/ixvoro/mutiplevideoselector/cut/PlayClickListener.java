/*
 * Tapping the video container posts a PlayToggleTask on the view's handler, which switches between
 * playing and paused.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.view.View;

class PlayClickListener implements View.OnClickListener{
    final MV_VideoCutView view;

    PlayClickListener(MV_VideoCutView videoCutView) {
        this.view = videoCutView;
    }

    public void onClick(View localView) {
        view.handler.post(new PlayToggleTask(this));
    }
}
