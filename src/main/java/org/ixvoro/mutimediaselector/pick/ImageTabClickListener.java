/*
 * Handles a click on a tab label: a clicked TextView gets the theme assistant color, the
 * tv_top_image label gets the album bar text color, and then the top bar's listener, when set,
 * receives onVideoTab.
 */
package org.ixvoro.mutimediaselector.pick;

import android.view.View;
import android.widget.TextView;

import org.cyvirix.mutimediaselector.R;

class ImageTabClickListener implements View.OnClickListener{

	final VI_TopBar topBar;

	ImageTabClickListener(VI_TopBar topBar) {
		this.topBar = topBar;
	}

	@Override
	public void onClick(View v) {
		if (v != null && v instanceof TextView) {
			((TextView)v).setTextColor(topBar.getResources().getColor(R.color.theme_assistant_color));
			((TextView) topBar.findViewById(R.id.tv_top_image)).setTextColor(topBar.getResources().getColor(R.color.album_bar_text_color));
		}
		if (topBar.listener != null){
			topBar.listener.onVideoTab();
		}
	}

}
