/*
 * Completes a posted show: it clears the pending-show flag and, unless the indicator was dismissed
 * meanwhile, records the current time in milliseconds as startTime and makes the view visible.
 */
package camera.best.libfacestickercamera.view.loadview;

import android.view.View;

class ShowIndicatorTask implements Runnable {

    final AVLoadingIndicatorView indicator;

    ShowIndicatorTask(AVLoadingIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        indicator.postedShow = false;
        if (!indicator.dismissed) {
            indicator.startTime = System.currentTimeMillis();
            indicator.setVisibility(View.VISIBLE);
        }
    }
}
