/*
 * A compound view that inflates image_list_view, hosts a DragGridView backed by an
 * ImageListAdapter, and shows a resource count from the SlideManager. Button clicks, adapter
 * callbacks, grid reordering and item taps go to helper listener classes built with this view, and
 * the host hooks in through ImageListListener. setInputOperator gives the grid its data, and
 * setCurSelect scrolls to an item and selects it.
 */
package org.ixvoro.videoeditor.edit.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.ixvoro.slideshow.edit.view.DragGridView;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.resouce.InputRes;

public class ImageListView extends LinearLayout{



	/**
	 * Callbacks through which the host learns of selection, deletion, drag start, button taps and
	 * reordering.
	 */
	public interface ImageListListener{
		public void onItemSelected(int position);
		public void onItemDelete(int position);
		public void onDragTouchDown();
		public void onButtonClick();
		public void onItemMoved();
	}
	DragGridView gridView;
	private TextView countLabel;
	Context context;
	ImageListAdapter adapter;
	ImageListListener listener;
	SlideManager inputOperator=null;
	boolean selectionLocked=false;
	boolean initialized=false;
	Button confirmButton=null;
	Handler handler = new Handler();
	/**
	 * When true, the next setCurSelect call only clears the flag and returns, so exactly one
	 * scroll-and-select request is skipped.
	 */
	boolean suppressScroll=false;
	public ImageListView(Context context) {
		super(context);
		initView(context);		
	}
	
	
	public List<InputRes> getSelectList(){
		if(adapter!=null)return adapter.getSelectedList();
		return null;
	}
	/**
	 * Scrolls item i to the top of the grid, then redraws only if the adapter reports that the
	 * selection actually changed.
	 */
	public void setCurSelect(int i){
		if(suppressScroll==true){
			suppressScroll=false;
			return;
		}
		if(gridView!=null){
			gridView.smoothScrollToPositionFromTop(i,0);
		}
		
		if(adapter!=null)
		{
			if(adapter.selectPosition(i)==true)
			   adapter.notifyDataSetChanged();
		}
	}
	public void setExpandStatu(boolean isExpand){
		if(findViewById(R.id.expand_btn)==null)return;
		if(isExpand==true)
			findViewById(R.id.expand_btn).setSelected(true);
		else
			findViewById(R.id.expand_btn).setSelected(false);
	}
	
	public void setImageListViewListener(ImageListListener l){
		this.listener=l;
	}	
	
	/**
	 * The adapter resets its selection to the first resource and the grid is redrawn. A null
	 * manager leaves the count label's old text in place.
	 */
	public void setInputOperator(SlideManager o){
		inputOperator = o;
		if(adapter!=null)
		{
			adapter.setInputOperator(inputOperator);
			adapter.notifyDataSetChanged();
		}
		if(inputOperator!=null)
		{
			String count=context.getString(R.string.edit_count_tip);
			countLabel.setText(String.format(count, inputOperator.getResCount()));
		}
	}
	/**
	 * Call this after resources are added or removed, so the label matches getResCount.
	 */
	public void updateCountText(){
		if(inputOperator!=null && countLabel!=null)
		{
			String count=context.getString(R.string.edit_count_tip);
			countLabel.setText(String.format(count, inputOperator.getResCount()));
		}
	}
	public void setDeleteVisible(boolean flag){
		if(adapter!=null){
			adapter.setShowDelete(flag);
		}
	}
	/**
	 * The expanded state is kept as the selected flag of expand_btn, which setExpandStatu sets.
	 * Returns false when the layout has no such button.
	 */
	public boolean isExpanded(){
        View expandBtn=findViewById(R.id.expand_btn);
        if(expandBtn!=null){
            return expandBtn.isSelected();
        }
        return false;
	}
	public void refreshAdapter() {
		if(adapter!=null) adapter.notifyDataSetChanged();
	}		
	/**
	 * Detaching the manager leaves only the add cell. The views and selection are then cleared
	 * after the redraw is requested.
	 */
	public void clearSelection(){
		if(adapter!=null){
			adapter.setInputOperator(null);
			adapter.notifyDataSetChanged();
			adapter.clearViews();		
		}
	}
	public ImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * All three constructors share this method. The layout must be inflated before the
	 * findViewById calls, and the adapter must be attached before the grid listeners are set.
	 */
	private void initView(Context context) {
		this.context=context;
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.image_list_view, this, true);
		gridView = (DragGridView) findViewById(R.id.grid_view);
		countLabel=(TextView)findViewById(R.id.count_label);
        findViewById(R.id.image_list_btn).setOnClickListener(new ImageListViewClickListener(this));

		confirmButton=(Button)findViewById(R.id.confirm_btn);
        confirmButton.setText(this.context.getText(R.string.gen_confirm));
		confirmButton.setOnClickListener(new SelectionClickListener(this));
		
		adapter = new ImageListAdapter(context);
		adapter.setListener(new ImageListViewAdapterListener(this));
		gridView.setAdapter(adapter);
		gridView.setOnChangeListener(new DragGridListener(this));
		gridView.setOnItemClickListener(new ImageListViewItemClickListener(this));
	}


	public ImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
}
