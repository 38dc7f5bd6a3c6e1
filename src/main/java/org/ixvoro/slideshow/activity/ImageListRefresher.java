/*
 * UI-thread step posted by SlideShowImageRefresher that tells the activity's image list to refresh
 * its adapter, doing nothing if the list view is null when it runs.
 */
package org.ixvoro.slideshow.activity;

class ImageListRefresher implements Runnable {
    final SlideShowImageRefresher owner;

    ImageListRefresher(SlideShowImageRefresher refresher) {
        this.owner = refresher;
    }

    public void run() {
        if (this.owner.activity.imageListView != null) {
            this.owner.activity.imageListView.notifyAdapterChanged();
        }
    }
}
