/*
 * Filter panel callbacks for the editor. Confirm and cancel both clear the busy flag and close the
 * filter view. Apply sets the filter on each listed clip that inputOperator still holds, then
 * marks the project unsaved. It seeks the preview to the first listed clip's start and refreshes
 * the thumbnail list one second later.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;
import java.util.Iterator;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.videoeditor.edit.view.filter.FilterPanelView;
import org.ixvoro.videoeditor.resouce.InputRes;

class VideoEditorEditCallback implements FilterPanelView.FilterPanelListener {

	final VideoEditorActivity activity;

	VideoEditorEditCallback(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		this.activity.busy = false;
		if (this.activity.filterView != null) {
			this.activity.closeFilterView();
		}

	}

	@Override
	public void onCancel() {
		this.activity.busy = false;
		if (this.activity.filterView != null) {
			this.activity.closeFilterView();
		}

	}

	@Override
	public void onApply(List<InputRes> inputList, FilterConfig filterConfig) {
		// A null or empty list does nothing, not even showing the play icon.
		if (inputList != null && inputList.size() > 0) {
			this.activity.playIcon.setVisibility(View.VISIBLE);
			if (activity.inputOperator != null && inputList != null) {
				Iterator iterator = inputList.iterator();

				while (iterator.hasNext()) {
					InputRes input = (InputRes) iterator.next();
					// Clips that inputOperator no longer holds are skipped.
					if (input != null && activity.inputOperator.containsRes(input)) {
						input.setFilter(filterConfig);
						activity.projectSaved = false;
					}
				}

				if (this.activity.videoShowView != null && inputList.size() > 0) {
					InputRes first = inputList.get(0);
					if (first != null) {
						// The seek target is the first listed clip's start offset, even if the
						// loop above skipped that clip.
						int startPosition = activity.inputOperator.getStartOffset(first);
						activity.videoShowView.resetFilter();
						activity.videoShowView.seekTo(startPosition);
						activity.uiHandler.postDelayed(new ImageListRefreshRunnable2(this), 1000L);
					}
				}
			}

		}
	}
}
