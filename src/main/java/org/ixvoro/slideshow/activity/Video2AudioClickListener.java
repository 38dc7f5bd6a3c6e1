/*
 * Home button handler that sets procMode to 1, opens feature 2 on the home activity and logs a
 * Video2Audio home button event.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class Video2AudioClickListener implements View.OnClickListener{
    final HomeActivity activity;
    Video2AudioClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.procMode = 1;
        activity.openFeature(2);
        activity.logEvent("HomeButtonEvent", "HomeButtonEvent", "Video2Audio");
    }
}
