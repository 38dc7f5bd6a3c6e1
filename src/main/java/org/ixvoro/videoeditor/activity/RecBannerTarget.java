/*
 * Glide target for a recommendation banner image. When the drawable loads, it logs a show event
 * and a debug line. It then puts the image into recImageView and adds that view to the ad
 * container, making the container visible.
 */
package org.ixvoro.videoeditor.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class RecBannerTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {

	final TemplateMultiVideoSelectorActivity activity;
	final RecBean bean;

	RecBannerTarget(TemplateMultiVideoSelectorActivity activity, RecBean bean) {
		this.activity = activity;
		this.bean = bean;

	}

	@Override
	public void onLoadCleared(Drawable drawable) {
		super.onLoadCleared(drawable);
	}

	@Override
	public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
		activity.logFlurryEvent("app_rec", "gallerybanner", bean.getName() + "_show");
		Log.e("RecTag", "banner_load_suc");
		// Only an empty container takes the banner. If the container already has a child, a later
		// load only logs and leaves the existing child in place.
		if (activity.adContainer.getChildCount() == 0) {
			activity.adContainer.setVisibility(View.VISIBLE);
			activity.recImageView.setImageDrawable(drawable);
			activity.adContainer.addView(activity.recImageView);
		}

	}
}
