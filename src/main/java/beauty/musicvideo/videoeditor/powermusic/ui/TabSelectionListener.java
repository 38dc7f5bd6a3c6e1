/*
 * Switches a tab's custom view between its selected and unselected look as TabLayout reports
 * changes. Selecting or reselecting shows the tab_txt_select text and tab_image and hides tab_txt;
 * unselecting does the reverse. Views are made INVISIBLE rather than GONE, so each tab keeps its
 * size while switching.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import beauty.musicvideo.videoeditor.powermusic.R;

import com.google.android.material.tabs.TabLayout;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {

	final OnlineMusicLibraryActivity activity;

	TabSelectionListener(OnlineMusicLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// A tab without a custom view, or one lacking these ids, throws; the exception is printed
		// and the tab is left as it was.
		try {
			TextView item_txt = tab.getCustomView().findViewById(R.id.tab_txt);
			TextView item_txt_select = tab.getCustomView().findViewById(R.id.tab_txt_select);
			ImageView imageView = tab.getCustomView().findViewById(R.id.tab_image);

			item_txt.setVisibility(View.INVISIBLE);
			item_txt_select.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		// Repeats the selected look so a reselected tab stays highlighted.
		try {
			TextView item_txt = tab.getCustomView().findViewById(R.id.tab_txt);
			TextView item_txt_select = tab.getCustomView().findViewById(R.id.tab_txt_select);
			ImageView imageView = tab.getCustomView().findViewById(R.id.tab_image);

			item_txt.setVisibility(View.INVISIBLE);
			item_txt_select.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		try {
			TextView item_txt = tab.getCustomView().findViewById(R.id.tab_txt);
			TextView item_txt_select = tab.getCustomView().findViewById(R.id.tab_txt_select);
			item_txt.setVisibility(View.VISIBLE);
			item_txt_select.setVisibility(View.INVISIBLE);

			ImageView imageView = tab.getCustomView().findViewById(R.id.tab_image);
			imageView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
