package org.ixvoro.mutiplevideoselector.cut;

import org.ixvoro.mutiplevideoselector.cut.MV_VideoCutView.ProgressTicker;

/**
 * Lands at the end of the cut range when it is closer than the next progress tick: pauses the
 * video and holds it at the end of the range.
 */
class ImageSaveTask implements Runnable {
    final ProgressTicker owner;

    ImageSaveTask(ProgressTicker progressTicker) {
        owner = progressTicker;
    }

    @Override
    public void run() {
        // The view may have been released before this ran.
        if (owner.view.videoView == null || owner.view.videoPath == null) {
            return;
        }
        try {
            owner.view.videoView.pause();
            // seekTo takes milliseconds; after the pause it holds the picture at the range end.
            owner.view.videoView.seekTo(owner.view.rightTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
