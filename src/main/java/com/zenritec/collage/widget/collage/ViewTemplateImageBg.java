/*
 * Background image picker: the constructor inflates the layout and wires the back region to an
 * ImageBgClickListener, but the list stays empty until setBgImageManager supplies an
 * ImageResSource. Each call rebuilds a ResourceGridAdapter over a snapshot of that source and
 * recycles the previous adapter's bitmaps. A tap marks the position selected in the adapter and
 * reports the matching resource to the listener. release detaches and drops the view, adapter and
 * source.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zenritec.collage.R;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;
import org.ixvoro.sys.resource.widget.ResourceGridAdapter;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class ViewTemplateImageBg extends FrameLayout implements AdapterView.OnItemClickListener {

	public interface OnImageBgSelectedListener {
		void onImageBgSelected(WBRes res);
		void onBack();
	}

	private View backView;
	private WBHorizontalListView listView;
	ResourceGridAdapter adapter;
	OnImageBgSelectedListener imageBgSelectedListener;
	private ImageResSource imageBgSource;

	public ViewTemplateImageBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.collage_view_template_imgbg, this, true);
		listView = (WBHorizontalListView) findViewById(R.id.imgbgList);
		backView = findViewById(R.id.ly_back);
		backView.setOnClickListener(new ImageBgClickListener(this));
	}

	private void loadImages() {
		int count = imageBgSource.getCount();
		WBRes res[] = new WBRes[count];
		for (int i = 0; i < count; i++) {
			res[i] = imageBgSource.getItem(i);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Selection goes to the adapter before the lookup, so the highlight moves even with no
		// listener set.
		adapter.setSelectedPosition(position);

		WBRes res = null;
		// res is null after release clears the source.
		if (imageBgSource != null) {
			res = imageBgSource.getItem(position);
		}
		if (imageBgSelectedListener != null) {
			imageBgSelectedListener.onImageBgSelected(res);
		}
	}

	/**
	 * manager must be non-null, because loadImages reads its count at once.
	 */
	public void setBgImageManager(ImageResSource manager) {
		this.imageBgSource = manager;
		loadImages();
	}

	public void setOnTemplateImageBgSeletorListener(OnImageBgSelectedListener listener) {
		this.imageBgSelectedListener = listener;
	}

	public void release() {
		if (imageBgSource != null)
			imageBgSource = null;
		if (listView != null) {
			// The adapter is detached before its bitmaps are recycled.
			listView.setAdapter(null);
			listView = null;
		}
		if (adapter != null)
			adapter.recycleBitmaps();
		adapter = null;
	}
}
