/*
 * Picker of background colors shown in a WBHorizontalListView. The constructor inflates the
 * layout, hooks the back region to a ColorBgClickListener and fills the list at once from a
 * BackgroundColorList. A tap looks up the color at that position and passes it to the registered
 * listener. release detaches and drops the list, adapter and color source.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zenritec.collage.R;

import com.zenritec.collage.resource.background.BackgroundColorList;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.ResourceGridAdapter;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class ViewTemplateColorBg extends FrameLayout implements AdapterView.OnItemClickListener {

	public interface OnColorBgSelectedListener {
		void onColorSelected(WBRes res);
		void onBack();
	}

	private View backView;
	private WBHorizontalListView listView;
	ResourceGridAdapter adapter;
	OnColorBgSelectedListener colorSelectedListener;
	private BackgroundColorList colorBgList;

	public ViewTemplateColorBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.collage_view_template_colorbg, this, true);
		listView = (WBHorizontalListView) findViewById(R.id.colorbgList);
		backView = findViewById(R.id.ly_back);
		backView.setOnClickListener(new ColorBgClickListener(this));
		loadColors();
	}

	/**
	 * Builds an array snapshot of the colors for ResourceGridAdapter; a previous adapter's bitmaps
	 * are recycled before it is replaced.
	 */
	private void loadColors() {
		if (colorBgList == null)
			colorBgList = new BackgroundColorList();
		int count = colorBgList.getCount();
		WBRes res[] = new WBRes[count];
		for (int i = 0; i < count; i++) {
			res[i] = colorBgList.getItem(i);
		}
		if (adapter != null) {
			adapter.recycleBitmaps();
		}
		adapter = null;
		listView.setVisibility(VISIBLE);
		adapter = new ResourceGridAdapter(getContext(), res);
		// Icons are 40 by 40; the other pickers here do not set a size.
		adapter.setIconSize(40, 40);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes colorBgList directly, matching the array built in loadColors; res stays
		// null once release has cleared the list.
		WBRes res = null;
		if (colorBgList != null) {
			res = colorBgList.getItem(position);
		}
		if (colorSelectedListener != null) {
			colorSelectedListener.onColorSelected(res);
		}
	}

	public void setOnSizeColorBgSeletorListener(OnColorBgSelectedListener listener) {
		this.colorSelectedListener = listener;
	}

	/**
	 * Clears the adapter from the list view before recycling its bitmaps, so the list no longer
	 * draws them; the view cannot be reloaded afterward because listView becomes null.
	 */
	public void release() {
		if (colorBgList != null)
			colorBgList = null;
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		if (adapter != null)
			adapter.recycleBitmaps();
		adapter = null;
	}
}
