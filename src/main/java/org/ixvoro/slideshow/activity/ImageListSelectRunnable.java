/*
 * Marks the given index as selected in the slideshow's imageListView2 when run, doing nothing if
 * that view is null.
 */
package org.ixvoro.slideshow.activity;

class ImageListSelectRunnable implements Runnable {
    final SlideShowActivity.SlideViewPlaybackListener activity;
    final int index;

    ImageListSelectRunnable(SlideShowActivity.SlideViewPlaybackListener activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        if (activity.outer.imageListView2 != null)
            activity.outer.imageListView2.setCurSelect(index);
    }
}
