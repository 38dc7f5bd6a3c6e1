/*
 * A FrameLayout that inflates edit_view, puts an ImageListAdapter on its DragGridView and hands
 * the adapter, drag and item-click callbacks to helper objects that receive this view. setSrcList
 * stores the list and passes it to the adapter without asking for a redraw.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.adapter.ImageListAdapter;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;

public class EditView extends FrameLayout implements IEditView {
	public interface EditViewListener {
		public void onItemClick(int position);

		public void onItemRemoved(int position);

		public void onDragStart();

		public void onDragEnd();
	}

	/**
	 * These fields are package-visible so the helper listeners built around this view can reach
	 * the listener, the adapter and the list.
	 */
	EditViewListener listener;
	ImageListAdapter adapter;
	List<VideoImageRes> srcList = null;
	private DragGridView dragGridView;

	public void setEditViewListener(EditViewListener listener) {
		this.listener = listener;
	}

	public void setSrcList(List<VideoImageRes> srcList) {
		this.srcList = srcList;
		if (adapter != null) {
			adapter.setItems(srcList);
		}
	}

	public EditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Runs from both constructors, so adapter and dragGridView are set before any public method is
	 * used.
	 */
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.edit_view, this, true);

		dragGridView = (DragGridView) findViewById(R.id.dragGridView);
		adapter = new ImageListAdapter(context);
		adapter.setListener(new AdapterChangeListener(this));
		dragGridView.setAdapter(adapter);
		dragGridView.setOnChangeListener(new EditDragListener(this));
		dragGridView.setOnItemClickListener(new EditItemClickListener(this));
	}

	@Override
	public void cantWork() {
	}

	@Override
	public void didntWork() {
	}

}
