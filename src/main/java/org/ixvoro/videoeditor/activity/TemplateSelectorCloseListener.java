/*
 * When an ad closes, opens the next screen from the template selector and passes along the two
 * lists captured when this listener was created.
 */
package org.ixvoro.videoeditor.activity;

import java.util.List;

import org.ixvoro.slideshow.ad.AdManager;

class TemplateSelectorCloseListener implements AdManager.AdCloseListener {

	final TemplateMultiVideoSelectorActivity activity;
	final List firstList;
	final List secondList;

	TemplateSelectorCloseListener(TemplateMultiVideoSelectorActivity activity,List firstList, List secondList) {
		this.activity = activity;
		this.firstList = firstList;
		this.secondList = secondList;
	}

	@Override
	public void onClose() {
		activity.openNextActivity(firstList, secondList);
	}
}
