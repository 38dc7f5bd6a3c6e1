/*
 * Reacts to a filter picked in the selector. It shows the like button, sets the button's selected
 * state from the stored like list, records the position on the bar and forwards the event to the
 * bar's listener.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.view.View;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.view.WBOnResourceChangedListener;

class FilterResourceListener implements WBOnResourceChangedListener
{
	final FilterBarView barView;

	FilterResourceListener(FilterBarView view) {
		this.barView = view;
	}

	@Override
	public void onResourceChanged(WBRes res, String name, int count, int position) {
		if (this.barView.likeButton.getVisibility() == View.INVISIBLE) {
			this.barView.likeButton.setVisibility(View.VISIBLE);
		}
		if (this.barView.listener != null) {
			String filterName = ((FilterConfig) res).getName();
			String likeFilterSetting = CacheStore.getValue(this.barView.context.getApplicationContext(), "setting", "filter_like");
			if (likeFilterSetting != null) {
				// This is a substring test on the comma-joined setting string. With no setting
				// stored, the button shows as not liked.
				if (likeFilterSetting.contains(filterName)) {
					this.barView.likeButton.setSelected(true);
				} else {
					this.barView.likeButton.setSelected(false);
				}
			} else {
				this.barView.likeButton.setSelected(false);
			}
			// Without a listener, only the visibility change above takes effect and selectedPos
			// keeps its old value.
			this.barView.selectedPos = position;
			this.barView.listener.onFilterSelected(res, name, count, position);
		}
	}
}
