/*
 * Turns off further load-more once a first load has read every row.
 * GifPickerFragment.onLoadFinished posts it after that load, and it skips the call when the
 * refresh view is not yet set.
 */
package org.ixvoro.slideshow.widget;

class LoadCompleteTask implements Runnable {
    final GifPickerFragment fragment;

    LoadCompleteTask(GifPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshView != null) {
            fragment.refreshView.setLoadComplete(true);
        }
    }
}
