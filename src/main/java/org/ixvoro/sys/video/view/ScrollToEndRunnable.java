/*
 * Scrolls a VideoChooseScrollView so its last chosen item is in view, when posted by addItem.
 */
package org.ixvoro.sys.video.view;

class ScrollToEndRunnable implements Runnable {

    final VideoChooseScrollView scrollView;

    ScrollToEndRunnable(VideoChooseScrollView view) {
        scrollView = view;
    }

    @Override
    public void run() {
        scrollView.scrollToLastItem();
    }
}
