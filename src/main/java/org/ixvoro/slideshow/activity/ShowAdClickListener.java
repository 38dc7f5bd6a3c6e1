/*
 * Exit-dialog button handler that shows the rewarded video if it has finished loading, then closes
 * the dialog either way.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShowAdClickListener implements View.OnClickListener{
    final SlideShowActivity activity;
    ShowAdClickListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the ad is not loaded yet, the click only closes the dialog.
        if (activity.rewardedVideoAd.isLoaded()) {
            activity.rewardedVideoAd.show();
        }

        if (activity.exitDialog != null) {
            activity.exitDialog.dismiss();
        }
    }
}
