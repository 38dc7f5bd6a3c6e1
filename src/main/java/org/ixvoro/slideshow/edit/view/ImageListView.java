/*
 * A LinearLayout holding a DragGridView of images, a count label, an expand area and a select
 * toggle. initView creates an ImageListAdapter and hands this view to small helper listeners,
 * which read and change its package-visible fields. AdapterItemListener handles deletes,
 * DragChangeListener reorders srcList, ItemClickListener handles taps and
 * SelectButtonClickListener handles the toggle. Outside callers hear of events through
 * ImageListViewListener and supply the images with setSrcList.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.adapter.ImageListAdapter;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;

public class ImageListView extends LinearLayout implements IEditView {
	public interface ImageListViewListener {
		public void onItemClicked(int position);

		public void onItemDeleted(int position);

		public void onTouch();

		public void onOrderChanged();

		public void onAddClicked();
	}

	Context context;
	ImageListViewListener listener;
	ImageListAdapter adapter;
	List<VideoImageRes> srcList = null;
	private DragGridView dragGridView;
	private TextView countText;
	/**
	 * allSelected and selectMode are read and set by SelectButtonClickListener and by the
	 * runnables it posts through handler.
	 */
	boolean allSelected = false;
	boolean selectMode = false;
	Button toggleButton = null;
	/**
	 * A Handler on the thread that built the view; the toggle's state changes are posted to it.
	 */
	Handler handler = new Handler();

	public List<VideoImageRes> getSelectList() {
		if (adapter != null) {
			return adapter.getSelectedItems();
		}
		return null;
	}

	/**
	 * Set by ItemClickListener on a tap, so the next setCurSelect only clears it instead of
	 * scrolling and selecting again.
	 */
	boolean skipNextSelect = false;

	public void setCurSelect(int position) {
		if (skipNextSelect) {
			skipNextSelect = false;
		} else {
			if (dragGridView != null) {
				dragGridView.smoothScrollToPositionFromTop(position, 0);
			}
			// The grid is redrawn only when selectPosition reports a change.
			if (adapter != null && adapter.selectPosition(position)) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void setExpandStatu(boolean expand) {
		// The expand button's selected state doubles as the expanded flag that isExpanded reads.
		if (findViewById(R.id.btn_img_edit_expand) != null) {
			if (expand) {
				findViewById(R.id.btn_img_edit_expand).setSelected(true);
			} else {
				findViewById(R.id.btn_img_edit_expand).setSelected(false);
			}
		}
	}

	public void setImageListViewListener(ImageListViewListener listener) {
		this.listener = listener;
	}

	public void setSrcList(List<VideoImageRes> srcList) {
		this.srcList = srcList;
		if (adapter != null) {
			adapter.setItems(srcList);
			adapter.notifyDataSetChanged();
		}
		if (this.srcList != null) {
			// The label shows the size of the whole list, e.g. 5 for five images, formatted into
			// the num_selected string; a null list leaves the old text.
			String countTextString = context.getString(R.string.num_selected);
			countText.setText(String.format(countTextString,
					this.srcList.size()));
		}
	}

	public ImageListView(Context context) {
		super(context);
		this.initView(context);
	}

	public ImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public ImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.edit_view, this, true);

		this.dragGridView = (DragGridView) findViewById(R.id.dragGridView);
		this.countText = (TextView) findViewById(R.id.tv_img_edit_selected);
		findViewById(R.id.btn_img_edit_expand_layout)
				.setOnClickListener(new ImageListClickListener(this));
		this.toggleButton = (Button)findViewById(R.id.btn_select_all);
		// The toggle starts with the clip label; SelectButtonClickListener and the runnables it
		// posts switch it between select_all and deselect_all.
		this.toggleButton.setText(this.context.getText(R.string.clip));
		this.toggleButton.setOnClickListener(new SelectButtonClickListener(this));

		adapter = new ImageListAdapter(context);
		adapter.setListener(new AdapterItemListener(this));
		dragGridView.setAdapter(adapter);
		dragGridView.setOnChangeListener(new DragChangeListener(this));
		dragGridView.setOnItemClickListener(new ItemClickListener(this));
	}

	public boolean isExpanded() {
		View btn = findViewById(R.id.btn_img_edit_expand);
		if (btn != null) {
			return btn.isSelected();
		}
		return false;
	}

	public void clearAdapter() {
		if (adapter != null) {
			adapter.setItems((List<VideoImageRes>) null);
			adapter.notifyDataSetChanged();
			adapter.reset();
		}
	}

	@Override
	public void cantWork() {
	}

	@Override
	public void didntWork() {
	}

	/**
	 * Drops the selection and redraws; the items stay.
	 */
	public void clearSelection() {
		if (adapter != null) {
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
		}
	}

	public void notifyAdapterChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void updateSelectedCount() {
		// Sets the same count text as setSrcList without touching the adapter; call it after
		// srcList changes size in place.
		if (this.srcList != null && this.srcList != null) {
			String countTextString = context.getString(R.string.num_selected);
			countText.setText(String.format(countTextString,
					this.srcList.size()));
		}
	}
}
