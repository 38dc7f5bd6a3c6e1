/*
 * Logs a debug line on each press of an ad loaded through AdLoadListener. It returns false, so the
 * touch is not consumed and the ad's own click handling still runs.
 */
package org.ixvoro.view;

import android.view.MotionEvent;
import android.view.View;

import org.ixvoro.sys.log.LogUtil;

class AdOverlayTouchListener implements View.OnTouchListener {
    final AdLoadListener loadListener;

    AdOverlayTouchListener(AdLoadListener adLoadListener) {
        this.loadListener = adLoadListener;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.debug("FaceBookAdActivity", "Other ad component clicked");
        }
        return false;
    }
}
