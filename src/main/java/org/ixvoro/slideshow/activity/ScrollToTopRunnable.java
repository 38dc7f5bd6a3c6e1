/*
 * Runnable that scrolls the home screen's scroll_view back to its top-left corner; the view must
 * exist in the layout.
 */
package org.ixvoro.slideshow.activity;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable{
    final HomeActivity activity;
    ScrollToTopRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScrollView scrollView = activity.findViewById(R.id.scroll_view);
        scrollView.scrollTo(0, 0);
    }
}
