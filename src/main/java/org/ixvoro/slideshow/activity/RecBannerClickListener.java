package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

/**
 * Opens the banner's target in any app that can view it, after logging the click under the bean's
 * name.
 */
class RecBannerClickListener implements View.OnClickListener {
    final CollagePhototSelectActivity activity;
    final RecBean bean;

    RecBannerClickListener(CollagePhototSelectActivity activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.logEvent("app_rec", "gallerybanner", bean.getName() + "_click");
        // A target with no handler makes startActivity throw, so that case is caught and ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getTarget()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this target.
        }
    }
}
