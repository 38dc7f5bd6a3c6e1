/*
 * Handles the outcome of saving a collage image. After a successful save the share screen opens
 * directly or, while the activity's isBarVisible flag is false and an interstitial manager exists,
 * only after the ad closes via AdCloseListener; failures print the error and hide the loading
 * indicator.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.ixvoro.sys.bitmap_output.save.SaveCallback;
import org.ixvoro.slideshow.ad.InterstitialAdManager;

class CollageSaveListener implements SaveCallback {

    CollageSaveListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    final CollageActivityNew activity;

    @Override
    public void onSaveDone(String filePath, Uri fileUri) {
        // isBarVisible is set before the ad is shown, so later saves skip the ad and go straight
        // to sharing.
        if (!activity.isBarVisible && InterstitialAdManager.getInstance() != null) {
            activity.hideLoading();
            activity.isBarVisible = true;
            InterstitialAdManager.getInstance().showAdWithCallback(new AdCloseListener(this, fileUri));
        } else {
            if (fileUri != null) {
                Intent intent = new Intent(activity, ShareActivity_pic.class);
                intent.putExtra("uri", fileUri.toString());
                activity.startActivity(intent);
            }
            activity.hideLoading();
        }
    }

    @Override
    public void onSavingException(Exception e) {
        e.printStackTrace();
        Log.e("test", "onSavingException");
        activity.hideLoading();
    }
}
