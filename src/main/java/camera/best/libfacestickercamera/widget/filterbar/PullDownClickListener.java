/*
 * Forwards a tap on the pull-down area to the bar listener's onPullDown.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.view.View;

class PullDownClickListener implements View.OnClickListener
{
	final FilterBarView barView;

	PullDownClickListener(FilterBarView view) {
		this.barView = view;
	}

	@Override
	public void onClick(View v) {
		this.barView.listener.onPullDown();
	}
}
