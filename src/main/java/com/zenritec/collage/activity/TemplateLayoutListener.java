/*
 * Links template cell selection to the activity: selecting a cell toggles the photo edit bar for
 * that layout, and deselecting calls closeAllPanels.
 */
package com.zenritec.collage.activity;

import android.widget.RelativeLayout;

import com.zenritec.collage.view.TemplateView;

/**
 * Template监听
 */
class TemplateLayoutListener implements TemplateView.TemplateSelectionListener {
	final TemplateCollageActivity activity;

	TemplateLayoutListener(TemplateCollageActivity templatecollageactivity) {
		activity = templatecollageactivity;
	}

	@Override
	public void onDeselected(RelativeLayout relativelayout) {
		activity.closeAllPanels();
	}

	@Override
	public void onSelected(RelativeLayout relativelayout) {
		activity.togglePhotoEditBar(relativelayout);
	}
}
