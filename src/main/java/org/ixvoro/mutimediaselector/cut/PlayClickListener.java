/*
 * Tap on the video area: posts a play/pause toggle to the view's handler rather than toggling
 * inline.
 */
package org.ixvoro.mutimediaselector.cut;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VI_VideoCutView cutView;

    PlayClickListener(VI_VideoCutView videoCutView) {
        cutView = videoCutView;
    }

    @Override
    public void onClick(View v) {
        cutView.handler.post(new PlayToggleTask(this));
    }
}
