/*
 * Passes the Facebook view's load events to the rotating layout. A success makes the Facebook view
 * the next to show. It then starts the loop if it has not started, or refreshes at once if it has.
 * A failure only starts the loop if needed. A click is passed to the layout listener as
 * onAdError("FaceBook").
 */
package org.ixvoro.view;

import org.ixvoro.libnativemanager.NativeAdLoadSuccessListener;

class LayoutAdListener implements NativeAdLoadSuccessListener {
    final view_native_layout layout;

    LayoutAdListener(view_native_layout layout) {
        this.layout = layout;
    }

    public void onSuccess() {
        this.layout.currentAdManager = this.layout.fbNativeView;
        if (!this.layout.started) {
            this.layout.scheduleLoop();
        } else {
            try {
                this.layout.refreshAds();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }

    public void onFail() {
        if (!this.layout.started) {
            this.layout.scheduleLoop();
        }
    }

    public void onAdClick(String adName) {
        if (this.layout.layoutListener != null) {
            this.layout.layoutListener.onAdError("FaceBook");
        }
    }
}
