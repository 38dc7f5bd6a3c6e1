package org.ixvoro.mutiplevideoselector.cut;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.mutiplevideoselector.cut.MV_VideoCutView.FrameExtractor;

/**
 * Posted on the UI thread after each extracted frame: shows the frames extracted so far in the
 * thumbnail views, the n-th frame in the n-th view.
 */
class GroupsLoadRequest implements Runnable {
    final FrameExtractor owner;

    GroupsLoadRequest(FrameExtractor frameExtractor) {
        owner = frameExtractor;
    }

    @Override
    public void run() {
        MV_VideoCutView view = owner.view;
        // The view may have been cleared before this ran; then nothing is shown.
        if (view.videoPath == null || view.frameBitmaps == null) {
            return;
        }
        ImageView[] thumbs = {view.thumbView1, view.thumbView2, view.thumbView3, view.thumbView4, view.thumbView5};
        // At most five views; with fewer frames the remaining views keep what they showed.
        for (int i = 0; i < thumbs.length && i < view.frameBitmaps.size(); i++) {
            Bitmap frame = view.frameBitmaps.get(i);
            // A recycled bitmap is skipped, as drawing it would throw.
            if (thumbs[i] != null && frame != null && !frame.isRecycled()) {
                thumbs[i].setImageBitmap(frame);
            }
        }
    }
}
