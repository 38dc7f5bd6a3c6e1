/*
 * Handles a tap on the like button. It toggles the like at the last selected position in the
 * selector's adapter, flips the button's selected state and notifies the bar's listener. It does
 * nothing while no listener is set.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.util.Log;
import android.view.View;

class LikeClickListener implements View.OnClickListener
{
	final FilterBarView barView;

	LikeClickListener(FilterBarView view) {
		this.barView = view;
	}

	@Override
	public void onClick(View v) {
		if (this.barView.listener != null) {
			if (this.barView.selectorView != null) {
				Log.i("FilterBar", "likeFilterImg  setLikeSelected(pos):" + this.barView.selectedPos);
				this.barView.selectorView.setLikeSelected(this.barView.selectedPos);
			}
			if (this.barView.likeButton.isSelected()) {
				this.barView.likeButton.setSelected(false);
			} else {
				this.barView.likeButton.setSelected(true);
			}
			this.barView.listener.onLikeChanged();
		}
	}
}
