/*
 * Filter picker: the constructor inflates the layout and loads every entry of a FilterResList into
 * a ResourceGridAdapter. A tap maps its position back to the same list and hands that resource to
 * the OnFilterSelectedListener, if one is set. release detaches the adapter, recycles its bitmaps
 * and drops the list, view and adapter references.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zenritec.collage.R;

import com.zenritec.collage.template.FilterResList;

import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.ResourceGridAdapter;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class ViewTemplateFilter extends FrameLayout implements AdapterView.OnItemClickListener {

	private WBHorizontalListView listView;
	ResourceGridAdapter adapter;
	private FilterResList filterList;
	private OnFilterSelectedListener filterSelectedListener;
	private GPUFilterType selectedFilter = null;

	public ViewTemplateFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.collage_view_template_filter, this, true);
		listView = (WBHorizontalListView) findViewById(R.id.hrzList);
		loadFilters();
	}

	/**
	 * Creates the FilterResList only on first load; any earlier adapter has its bitmaps recycled
	 * before a new one over a fresh array is installed.
	 */
	private void loadFilters() {
		if (filterList == null)
			filterList = new FilterResList(getContext());
		int count = filterList.getCount();
		WBRes res[] = new WBRes[count];
		for (int i = 0; i < count; i++) {
			res[i] = filterList.getItem(i);
		}
		if (adapter != null) {
			adapter.recycleBitmaps();
		}
		adapter = null;
		listView.setVisibility(VISIBLE);
		adapter = new ResourceGridAdapter(getContext(), res);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void release() {
		if (filterList != null)
			filterList = null;
		// listView is nulled here, so a second release skips the detach step.
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		if (adapter != null)
			adapter.recycleBitmaps();
		adapter = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// res stays null after release clears filterList, and the listener is still called with
		// that null.
		WBRes res = null;
		if (filterList != null) {
			res = filterList.getItem(position);
		}
		if (filterSelectedListener != null) {
			filterSelectedListener.onFilterSelected(res);
		}
	}

	public void setOnTemplateFilterSeletorListener(OnFilterSelectedListener listener) {
		this.filterSelectedListener = listener;
	}

	public interface OnFilterSelectedListener {
		void onFilterSelected(WBRes res);
	}

}
