/*
 * A LinearLayout with the same controls as ImageListView, but with a plain GridView from
 * img_list_view and an ImageListAdapter2, so its items are not dragged. It reuses
 * ImageListView.ImageListViewListener: onTouch fires on every press inside the view, and
 * onAddClicked comes through AddClickListener. The toggle button is handled by an
 * ImageItemClickListener built with this view. Adapter selection changes go to
 * ImageListBindListener and grid taps to ImageItemSelectListener.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.adapter.ImageListAdapter2;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;

public class ImageListView2 extends LinearLayout implements IEditView {
    Context context;
    ImageListView.ImageListViewListener listener;
    ImageListAdapter2 adapter;
    /**
     * Private, unlike in ImageListView; only setSrcList assigns it.
     */
    private List<VideoImageRes> srcList = null;
    private GridView gridView;
    private TextView countText;
    boolean allSelected = false;
    boolean selectMode = false;
    Button toggleButton = null;
    Handler handler = new Handler();
    /**
     * When true, the next setCurSelect call only resets it to false.
     */
    boolean skipNextSelect = false;

    public ImageListView2(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener hears of every touch before the children get it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && this.listener != null) {
            this.listener.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    public List<VideoImageRes> getSelectList() {
        if (this.adapter != null) {
            return this.adapter.getSelectedItems();
        }
        return null;
    }

    /**
     * A set skipNextSelect swallows exactly one call. Otherwise the grid scrolls the position to
     * the top, and it is redrawn only if selectPosition reports a change.
     */
    public void setCurSelect(int position) {
        if (this.skipNextSelect) {
            this.skipNextSelect = false;
            return;
        }
        if (this.gridView != null) {
            this.gridView.smoothScrollToPositionFromTop(position, 0);
        }
        if (this.adapter != null && this.adapter.selectPosition(position)) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setExpandStatu(boolean expand) {
        if (findViewById(R.id.btn_img_edit_expand) != null) {
            if (expand) {
                findViewById(R.id.btn_img_edit_expand).setSelected(true);
            } else {
                findViewById(R.id.btn_img_edit_expand).setSelected(false);
            }
        }
    }

    public void setImageListViewListener(ImageListView.ImageListViewListener listener) {
        this.listener = listener;
    }

    public void setSrcList(List<VideoImageRes> srcList) {
        this.srcList = srcList;
        if (this.adapter != null) {
            this.adapter.setItems(srcList);
            this.adapter.notifyDataSetChanged();
        }
        if (this.srcList != null) {
            String countTextString = this.context.getString(R.string.num_selected);
            // The label shows the whole list's size formatted into num_selected, e.g. 5 for five
            // images; a null list leaves the old text.
            this.countText.setText(String.format(countTextString, new Object[]{Integer.valueOf(this.srcList.size())}));
        }
    }

    public ImageListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.img_list_view, this, true);
        this.gridView = (GridView) findViewById(R.id.dragGridView);
        this.countText = (TextView) findViewById(R.id.tv_img_edit_selected);
        // A click on the expand area is sent to the listener's onAddClicked.
        findViewById(R.id.btn_img_edit_expand_layout).setOnClickListener(new AddClickListener(this));
        this.toggleButton = (Button) findViewById(R.id.btn_select_all);
        this.toggleButton.setText(this.context.getText(R.string.clip));
        // The toggle starts labelled clip, and its clicks go to an ImageItemClickListener built
        // with this view.
        this.toggleButton.setOnClickListener(new ImageItemClickListener(this));
        this.adapter = new ImageListAdapter2(context);
        this.adapter.setSelectionListener(new ImageListBindListener(this));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new ImageItemSelectListener(this));
    }

    public boolean isExpanded() {
        View btn = findViewById(R.id.btn_img_edit_expand);
        if (btn != null) {
            return btn.isSelected();
        }
        return false;
    }

    /**
     * Drops all items and redraws before resetting the adapter; clearSelect, by contrast, keeps
     * the items.
     */
    public void clearAdapter() {
        if (this.adapter != null) {
            this.adapter.setItems(null);
            this.adapter.notifyDataSetChanged();
            this.adapter.reset();
        }
    }

    /**
     * Drops the selection and redraws; the items stay.
     */
    public void clearSelect() {
        if (this.adapter != null) {
            this.adapter.clearSelection();
            this.adapter.notifyDataSetChanged();
        }
    }

    public void notifyAdapterChanged() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cantWork() {
    }

    @Override
    public void didntWork() {
    }
}
