package org.ixvoro.slideshow.activity;

import android.view.View;

/**
 * Closes the ad area of the share screen.
 */
class AdsCancelClickListener implements View.OnClickListener {
    final ShareActivity activity;

    AdsCancelClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the ad area no longer takes space in the layout.
        activity.findViewById(R.id.ad_show_fl).setVisibility(View.GONE);
    }
}
