/*
 * Posted by PhotoChooseScrollView.addItem so that fullScroll runs on a later pass of the UI
 * thread, after the new thumbnail is in the layout.
 */
package org.ixvoro.sys.view;

import android.view.View;

/**
 * Scrolls a PhotoChooseScrollView to its newest thumbnail.
 */
class ScrollToEndRunnable implements Runnable {

    final PhotoChooseScrollView scrollView;

    ScrollToEndRunnable(PhotoChooseScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
