/*
 * Marks the given index as selected in the slideshow's imageListView when run; a null list view is
 * skipped.
 */
package org.ixvoro.slideshow.activity;

class ListSelectRunnable implements Runnable {

    final SlideShowActivity.SlideViewPlaybackListener activity;
    final int index;

    ListSelectRunnable(SlideShowActivity.SlideViewPlaybackListener activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        if (activity.outer.imageListView != null)
            activity.outer.imageListView.setCurSelect(index);
    }
}
