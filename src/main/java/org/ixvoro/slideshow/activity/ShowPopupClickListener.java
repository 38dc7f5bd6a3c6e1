/*
 * Click handler on the home screen that shows an AdBanner in a full-screen focusable popup
 * anchored to top_layout, then schedules DismissPopupRunnable to close it after 3000 ms.
 */
package org.ixvoro.slideshow.activity;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.ixvoro.slideshow.ad.AdBanner;

class ShowPopupClickListener implements View.OnClickListener{
    final HomeActivity activity;
    ShowPopupClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bannerView = activity.findViewById(R.id.top_layout);

        // An earlier popup is closed first so only one is open, and an existing banner is reused
        // rather than rebuilt.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }

        if (activity.adView == null) {
            activity.adView = new AdBanner(activity);
        }

        activity.popupWindow = new PopupWindow(activity.adView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        activity.popupWindow.setFocusable(true);
        activity.popupWindow.showAtLocation(activity.bannerView, Gravity.TOP, 0, 0);

        // new Handler() binds to the calling thread's looper, which is the UI thread for a click.
        new Handler().postDelayed(new DismissPopupRunnable(this), 3000);
    }
}
