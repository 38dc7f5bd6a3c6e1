/*
 * Click handler for the gallery recommendation banner: it logs a click event named after the
 * recommended item, then opens the item's target with an ACTION_VIEW intent.
 */
package org.ixvoro.videoeffect.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class BannerClickListener implements View.OnClickListener {
   final VideoSelectorActivity2 activity;
   final RecBean bean;

   BannerClickListener(VideoSelectorActivity2 selectorActivity, RecBean recBean) {
	      activity=selectorActivity;
	      bean=recBean;
   }
   
    @Override
    public void onClick(View v) {
        activity.logFlurryEvent("app_rec", "gallerybanner", bean.getName() + "_click");
        // The target string is parsed into a Uri unchanged, so which app handles the intent
        // depends on its scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getTarget()));
        activity.startActivity(intent);
    }
}
