/*
 * A Runnable that hands the activity's editor to the preview view as its input operator, and does
 * nothing if that view is null.
 */
package org.ixvoro.slideshow.videoslide.ui;

class SetInputOperatorTask implements Runnable {
    final VideoSlideActivity activity;

    SetInputOperatorTask(VideoSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.imageShowView != null) {
            activity.imageShowView.setInputOperator(activity.editor);
        }
    }
}
