/*
 * Receives the cut view's callbacks. A confirmed item is added to the selected strip and then the
 * cut view is hidden, while cancel only hides it. Hiding goes through runOnUiThread, so the view
 * is touched on the UI thread whichever thread calls back.
 */
package org.ixvoro.mutimediaselector;

import org.ixvoro.mutimediaselector.cut.VI_VideoCutView;
import org.ixvoro.sys.video.service.VideoMediaItem;

class VideoCutListener implements VI_VideoCutView.CutListener {

    final MultiVideoImageSelectorActivity activity;

    VideoCutListener(MultiVideoImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.runOnUiThread(new ResetCutViewRunnable(this));
    }

    @Override
    public void onConfirm(VideoMediaItem item) {

        // A null item or unbound strip skips the add, but the view is still hidden.
        if (activity.selectedView != null) {
            if (item != null)
                activity.selectedView.addItem(item);
        }

        activity.runOnUiThread(new HideCutViewRunnable(this));
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onSelectionChanged(int leftProgress, int rightProgress, int currentPosition) {
    }
}
