/*
 * Click handler for a RecBean entry. It logs an app_rec "sharenative" click event, then opens the
 * bean's target string as a URI through an ACTION_VIEW intent.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class ShareRecClickListener implements View.OnClickListener {
    final ShareActivity activity;
    final RecBean bean;

    ShareRecClickListener(ShareActivity shareActivity, RecBean recBean) {
        this.activity = shareActivity;
        this.bean = recBean;
    }

    public void onClick(View v) {
        this.activity.logEvent("app_rec", "sharenative", this.bean.getName() + "_click");
        // If no installed app resolves the parsed URI, startActivity throws
        // ActivityNotFoundException back to the click caller.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.bean.getTarget())));
    }
}
