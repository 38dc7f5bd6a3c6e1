/*
 * Reacts to cut-range changes from the CutView by marking the editor's output unsaved and posting
 * a seek to whichever cut edge moved onto the activity's handler.
 */
package org.ixvoro.mediautils.activity;

import org.ixvoro.mediautils.widget.CutView;

class CutRangeChangeListener implements CutView.CutChangeListener {
    final AudioEditorActivity activity;

    CutRangeChangeListener(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCutRangeChanged(final int videoDuration, final int rangeOfStart, final int rangeOfEnd, final int cutStartPercent, final int cutEndPercent) {
        activity.saved = false;
        // Only one seek is posted per change, and the start edge wins if both moved. The stored
        // percents are overwritten afterwards, so the next call compares against these values.
        if (activity.cutStartPercent != cutStartPercent) {
            activity.handler.post(new ProgressUpdateRunnable(this, cutStartPercent));
        } else if (activity.cutEndPercent != cutEndPercent) {
            activity.handler.post(new ProgressUpdateRunnable2(this, cutEndPercent));
        }
        activity.cutStartPercent = cutStartPercent;
        activity.cutEndPercent = cutEndPercent;
    }
}
