/*
 * Hides the activity's message text whenever an image in the template view is clicked, keeping its
 * space in the layout through INVISIBLE.
 */
package com.zenritec.collage.activity;

import android.view.View;

import com.zenritec.collage.view.TemplateView;

/**
 * 提示被隐藏
 */
class TemplateHintHideListener implements TemplateView.TemplateChangeListener {
	final TemplateCollageActivity activity;

	TemplateHintHideListener(TemplateCollageActivity collageActivity) {
		activity = collageActivity;
	}

	@Override
	public void onImageClick(View view, String source) {
		activity.messageText.setVisibility(View.INVISIBLE);
	}
}
