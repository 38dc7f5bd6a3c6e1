/*
 * Consumes every touch by returning true, so the overlay it is set on keeps taps from reaching the
 * ad beneath it.
 */
package org.ixvoro.slideshow.ad;

import android.view.MotionEvent;
import android.view.View;

class BlockTouchListener implements View.OnTouchListener {
    final FacebookNativeAdView view;

    BlockTouchListener(FacebookNativeAdView fbView) {
        view = fbView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
