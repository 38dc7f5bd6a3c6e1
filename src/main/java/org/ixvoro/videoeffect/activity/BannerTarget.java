/*
 * Glide target for the recommendation banner image. When the drawable is ready, it logs a show
 * event, sets the image on the activity's banner icon and adds that icon to the ad container.
 */
package org.ixvoro.videoeffect.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class BannerTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {
   final VideoSelectorActivity2 activity;
   final RecBean bean;

   BannerTarget(VideoSelectorActivity2 a, RecBean b) {
	      activity=a;
	      bean=b;
   }
	@Override
	public void onLoadCleared(Drawable placeholder) {
		super.onLoadCleared(placeholder);
	}
	
	@Override
	public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
			activity.logFlurryEvent("app_rec", "gallerybanner", bean.getName() + "_show");
			Log.e("RecTag", "banner_load_suc");
			// The container is filled only while it is empty, so a later load, or anything already
			// placed there, leaves it unchanged, and the same icon view is never added a second
			// time.
			if (activity.adContainer.getChildCount() == 0) {
				activity.adContainer.setVisibility(View.VISIBLE);
				activity.bannerIcon.setImageDrawable(resource);
				activity.adContainer.addView(activity.bannerIcon);
			}
	}
}
