/*
 * Copies the view's measured width and height into its size fields; both read 0 until the view has
 * been measured.
 */
package org.ixvoro.videoeffect.widget;

class MeasureSizeRunnable implements Runnable {
    final ColorCoverView view;

    MeasureSizeRunnable(ColorCoverView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.viewWidth = view.getMeasuredWidth();
        view.viewHeight = view.getMeasuredHeight();
    }
}
