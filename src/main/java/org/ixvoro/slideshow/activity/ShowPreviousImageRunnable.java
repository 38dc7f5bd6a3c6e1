/*
 * Runnable that prepends the image just before index in slideImages to the slide view.
 */
package org.ixvoro.slideshow.activity;

class ShowPreviousImageRunnable implements Runnable {
    final SlideShowActivity activity;
    final int index;
    ShowPreviousImageRunnable(SlideShowActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Index 0, or an index past the list size, does nothing; index 3 with 3 images prepends
        // the image at position 2.
        if (index - 1 >= 0 && (index - 1) < activity.slideImages.size()) {
            activity.slideView.prependImageRes(activity.slideImages.get(index - 1));
        }
    }
}
