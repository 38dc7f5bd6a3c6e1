package org.ixvoro.libnativemanager;

/**
 * Told by a native ad view how its load ended, and when its ad was clicked.
 */
public interface NativeAdLoadSuccessListener {
    /**
     * The view's ad has loaded and can be shown.
     */
    void onSuccess();

    void onFail();

    /**
     * The name of the network whose ad was clicked, e.g. "FaceBook".
     */
    void onAdClick(String adName);
}
