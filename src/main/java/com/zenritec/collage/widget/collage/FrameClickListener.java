/*
 * Sends onBack to the frame view's selection listener on each click, and does nothing while that
 * listener is null.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class FrameClickListener implements View.OnClickListener {
    final ViewTemplateFrame frame;

    FrameClickListener(ViewTemplateFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        if (frame.frameSelectedListener != null) {
            frame.frameSelectedListener.onBack();
        }
    }
}
