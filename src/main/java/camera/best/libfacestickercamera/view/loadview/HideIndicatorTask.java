/*
 * Completes a posted hide of the loading indicator: it clears the pending-hide flag, resets
 * startTime to -1 and sets the view to GONE.
 */
package camera.best.libfacestickercamera.view.loadview;

import android.view.View;

class HideIndicatorTask implements Runnable {

    final AVLoadingIndicatorView indicator;

    HideIndicatorTask(AVLoadingIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run(){
        indicator.postedHide = false;
        indicator.startTime = -1;
        indicator.setVisibility(View.GONE);
    }
}
