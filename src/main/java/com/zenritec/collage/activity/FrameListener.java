/*
 * Applies the frame chosen in the frame bar. The old frame is always cleared first, and a non-null
 * choice is kept in frameBorder, set on the view and recorded as a usage key.
 */
package com.zenritec.collage.activity;

import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.widget.collage.ViewTemplateFrame;

import org.ixvoro.sys.resource.WBRes;

/**
 * 边框选择: puts the chosen frame round the collage; no selection removes it.
 */
class FrameListener implements ViewTemplateFrame.OnFrameSelectedListener {
    final TemplateCollageActivity activity;

    FrameListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onFrameSelected(WBRes res) {
        activity.templateView.clearFrame();
        // frameBorder is nulled before the null check, so a null choice leaves no frame for
        // RefreshFrameRunnable to apply again.
        activity.frameBorder = null;
        if (res == null) {
            return;
        }
        activity.frameBorder = (FrameBorderRes) res;
        activity.templateView.setFrame(activity.frameBorder);
        // Example: a frame named F3 gives "FrameUse_F3". A null choice returns earlier and leaves
        // the previous key unchanged.
        activity.frameUseKey = "FrameUse_" + res.getName();
    }

    @Override
    public void onBack() {
        activity.closeAllPanels();
    }
}
