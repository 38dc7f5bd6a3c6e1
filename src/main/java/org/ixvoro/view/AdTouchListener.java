/*
 * Installed by fetchAd on an ad reused from the cache. By returning false it leaves every touch
 * unconsumed, so the normal click handling still receives it.
 */
package org.ixvoro.view;

import android.view.MotionEvent;
import android.view.View;

import org.ixvoro.sys.log.LogUtil;

class AdTouchListener implements View.OnTouchListener {
    final view_fb_native_view adView;

    AdTouchListener(view_fb_native_view google_native_view) {
        this.adView = google_native_view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Only the down event logs, so each tap logs once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.debug("FaceBookAdActivity", "Other ad component clicked");
        }
        return false;
    }
}
