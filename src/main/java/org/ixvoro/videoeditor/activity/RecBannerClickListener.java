package org.ixvoro.videoeditor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class RecBannerClickListener implements View.OnClickListener {

	final TemplateMultiVideoSelectorActivity activity;
	final RecBean bean;

	RecBannerClickListener(TemplateMultiVideoSelectorActivity activity, RecBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		activity.logFlurryEvent("app_rec", "gallerybanner", bean.getName() + "_click");
		// Opens the banner target through any app that handles VIEW for that URI; a target that
		// no app handles is caught and ignored.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(bean.getTarget()));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No installed app can open this target.
		}
	}
}
