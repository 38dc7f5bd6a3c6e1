/*
 * Handles the confirm button. When a listener is set, it writes the chosen trim onto the media
 * item as millisecond times, reports the item (which may be null), and then resets the view.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MV_VideoCutView view;

    ConfirmClickListener(MV_VideoCutView videoCutView) {
        this.view = videoCutView;
    }

    public void onClick(View paramView) {
        if (view.cutListener != null) {
            if (view.mediaItem != null) {
                // Only a narrowed range counts as a cut. Percentages become milliseconds; for
                // example, left 25 and right 75 of a 20000 ms video give 5000 and 15000.
                if ((view.leftPercent != 0) || (view.rightPercent != 100)) {
                    int oldLeft = (int)(view.leftPercent / 100.0F * view.totalLength);
                    int oldRight = (int)(view.rightPercent / 100.0F * view.totalLength);
                    if (view.rightPercent == 100) {
                        view.rightPercent = 100;
                    }
                    view.mediaItem.setCutRange(true, oldLeft, oldRight);
                } else {
                    // The full range is stored as not cut, spanning 0 to the total length.
                    view.mediaItem.setCutRange(false, 0L, view.totalLength);
                }
            }
            view.cutListener.onConfirm(view.mediaItem);
        }
        view.reset();
    }
}
