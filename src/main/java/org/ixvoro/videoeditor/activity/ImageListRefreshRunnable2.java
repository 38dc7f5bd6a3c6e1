/*
 * Delayed task, posted after a filter is applied, that refreshes the adapter of the clip thumbnail
 * list. It skips the refresh when the list view is null.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.videoeditor.edit.view.ImageListView;

class ImageListRefreshRunnable2 implements Runnable {

	final VideoEditorEditCallback parent;

	ImageListRefreshRunnable2(VideoEditorEditCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ImageListView imageListView = parent.activity.imageListView;
		if (imageListView != null) {
			imageListView.refreshAdapter();
		}
	}
}
