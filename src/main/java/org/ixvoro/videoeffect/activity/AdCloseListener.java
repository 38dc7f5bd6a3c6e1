/*
 * Listener for the ad manager's close event that opens the video effect screen for the stored Uri
 * through the selector activity.
 */
package org.ixvoro.videoeffect.activity;

import android.net.Uri;

import org.ixvoro.slideshow.ad.AdManager;

class AdCloseListener implements AdManager.OnCloseListener {
   final VideoSelectorActivity2 activity;
   final Uri uri;

   AdCloseListener(VideoSelectorActivity2 a, Uri u) {
	      activity=a;
	      uri=u;
   }
   
    @Override
    public void onClose() {
        activity.openVideoEffect(uri);
    }
}
