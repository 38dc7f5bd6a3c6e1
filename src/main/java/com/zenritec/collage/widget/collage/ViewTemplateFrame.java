/*
 * Frame border picker: the constructor inflates the layout, attaches a FrameClickListener to the
 * close region, and loads the BASIC set from FrameBorderManager into a WBResArrayAdapter built
 * with the given frameType. A tap highlights the item in the adapter, then reports the matching
 * resource to the OnFrameSelectedListener. release detaches and drops the list, adapter and
 * manager.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zenritec.collage.R;
import com.zenritec.collage.frame.res.FrameBorderManager;
import com.zenritec.collage.widget.background.WBResArrayAdapter;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class ViewTemplateFrame extends FrameLayout implements AdapterView.OnItemClickListener {
	private WBHorizontalListView listView;
	WBResArrayAdapter adapter;
	private FrameBorderManager frameManager;
	private int frameType;

	public ViewTemplateFrame(Context context, AttributeSet attr, int frameType) {
		super(context, attr);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.collage_view_template_frame, this, true);
		listView = (WBHorizontalListView) findViewById(R.id.frameList);
		// frameType is stored before loadFrames runs because that method passes it to the adapter.
		this.frameType = frameType;
		findViewById(R.id.layout_close).setOnClickListener(new FrameClickListener(this));
		loadFrames();
	}

	private void loadFrames() {
		if (frameManager == null)
			frameManager = new FrameBorderManager(getContext(), FrameBorderManager.CollageType.BASIC);
		int count = frameManager.getCount();
		WBRes res[] = new WBRes[count];
		for (int i = 0; i < count; i++) {
			res[i] = frameManager.getItem(i);
		}
		// This adapter type frees its resources through recycleHolders rather than recycleBitmaps.
		if (adapter != null) {
			adapter.recycleHolders();
		}
		adapter = null;
		adapter = new WBResArrayAdapter(getContext(), res, frameType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Selection is marked in the adapter first, so the highlight updates even when no listener
		// is set.
		adapter.selectPosition(position);

		WBRes res = null;
		// Positions index frameManager in the order loadFrames copied them; after release res is
		// null.
		if (frameManager != null) {
			res = frameManager.getItem(position);
		}
		if (frameSelectedListener != null) {
			frameSelectedListener.onFrameSelected(res);
		}
	}

	public void setOnTemplateFrameSeletorListener(OnFrameSelectedListener listener) {
		this.frameSelectedListener = listener;
	}

	OnFrameSelectedListener frameSelectedListener;

	public void release() {
		if (frameManager != null)
			frameManager = null;
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		if (adapter != null)
			adapter.recycleHolders();
		adapter = null;
	}

	public interface OnFrameSelectedListener {
		void onFrameSelected(WBRes r);
		void onBack();
	}
}
