/*
 * On an item click, looks up the filter at that position in the owner's catalog. It passes the
 * filter and the image list's current selection to the listener, then marks the position selected
 * in the adapter.
 */
package org.ixvoro.slideshow.filter.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.utils.VideoImageRes;

class ImageFilterItemClickListener implements AdapterView.OnItemClickListener {
	final ImageFilterView owner;

	ImageFilterItemClickListener(ImageFilterView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		if (owner.filterCatalog != null) {
			FilterConfig filter = (FilterConfig) owner.filterCatalog.getFilter(position);

			// The listener call needs a filter, a listener and an image list. The adapter
			// highlight still happens when any of these is missing.
			if (filter != null && owner.listener != null && owner.imageListView != null) {
				List<VideoImageRes> list = owner.imageListView.getSelectList();
				owner.listener.onFilterSelected(list, filter);
			}

			if (owner.filterAdapter != null) {
				owner.filterAdapter.selectPosition(position);
			}
		}
	}
}
