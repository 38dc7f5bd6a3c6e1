/*
 * Applies a frame chosen in the frame picker to the collage template view and records the frame's
 * name on the activity; the back action closes the open bars.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.widget.collage.ViewTemplateFrame;

import org.ixvoro.sys.resource.WBRes;

class FrameTemplateListener implements ViewTemplateFrame.OnFrameSelectedListener {
    final CollageActivityNew activity;
    FrameTemplateListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onFrameSelected(WBRes res) {
        // The old frame is cleared first, so a null selection leaves the template with no frame.
        activity.templateView.clearFrame();
        if (res == null) {
            return;
        }
        // Non-null resources from this picker must be FrameBorderRes, or the cast throws
        // ClassCastException.
        activity.borderRes = (FrameBorderRes)res;
        activity.templateView.setFrame(activity.borderRes);
        // For example a frame named "Wood" gives "FrameUse_Wood".
        activity.frameUse = "FrameUse_" + res.getName();
    }

    @Override
    public void onBack() {
        activity.closeAllBars();
    }
}
