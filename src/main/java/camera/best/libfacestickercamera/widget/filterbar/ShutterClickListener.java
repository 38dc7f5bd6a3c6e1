/*
 * Forwards a tap on the shutter image to the bar listener's onShutterClick and ignores it while no
 * listener is set.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.view.View;

class ShutterClickListener implements View.OnClickListener
{
	final FilterBarView barView;

	ShutterClickListener(FilterBarView view) {
		this.barView = view;
	}

	@Override
	public void onClick(View v) {
		if (this.barView.listener != null) {
			this.barView.listener.onShutterClick();
		}
	}
}
