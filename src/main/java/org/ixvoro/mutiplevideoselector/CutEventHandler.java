/*
 * Handles the cut view's callbacks. On confirm, it adds the item to the activity's selection strip
 * when both the strip and the item exist. Confirm and cancel both hide the cut view through a task
 * passed to runOnUiThread. Range and prepare events are ignored.
 */
package org.ixvoro.mutiplevideoselector;

import org.ixvoro.mutiplevideoselector.cut.MV_VideoCutView;
import org.ixvoro.sys.video.service.VideoMediaItem;

class CutEventHandler implements MV_VideoCutView.CutListener {
    final MultiVideoSelectorActivity activity;

    CutEventHandler(MultiVideoSelectorActivity multiVideoSelectorActivity) {
        activity = multiVideoSelectorActivity;
    }

    @Override
    public void onConfirm(VideoMediaItem videoMediaItem) {
        if (activity.imageListView != null&&videoMediaItem!=null) {
            activity.imageListView.addItem(videoMediaItem);
        }
        // runOnUiThread runs the task at once if already on the UI thread; otherwise it posts the
        // task there.
        activity.runOnUiThread(new CutViewHideTask(this));
    }

    @Override
    public void onCancel() {
        activity.runOnUiThread(new CutViewDismissTask( this));

    }

    @Override
    public void onRangeChanged(int startPercent, int endPercent, int startTime, int endTime, int cutLength) {

    }

    @Override
    public void onPrepared() {

    }
}
