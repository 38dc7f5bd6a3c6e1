/*
 * A variant of ImageListView built on a plain GridView with ImageListAdapter2, using the same
 * ImageListListener interface. Buttons, the adapter and item taps are routed to helper listener
 * classes built with this view. It also reports every touch-down inside it through
 * onDragTouchDown. setInputOperator supplies the data and count, and setCurSelect scrolls and
 * selects, skipping once when suppressScroll is set.
 */
package org.ixvoro.videoeditor.edit.view;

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

import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.resouce.InputRes;

public class ImageListView2 extends LinearLayout{



	GridView gridView;
	private TextView countLabel;
	Context context;
	ImageListAdapter2 adapter;
	ImageListView.ImageListListener listener;
	SlideManager inputOperator=null;
	boolean selectionLocked=false;
	boolean initialized=false;
	Button confirmButton=null;
	boolean suppressScroll=false;
	Handler handler = new Handler();
	public ImageListView2(Context context) {
		super(context);
		initView(context);		
	}
	
	
	/**
	 * Reports ACTION_DOWN anywhere inside this view, including over its children, before normal
	 * dispatch. The dispatch result is returned unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
	    if (ev.getAction() == MotionEvent.ACTION_DOWN && listener!=null) {        	
	    	listener.onDragTouchDown();
	    }	    
		return super.dispatchTouchEvent(ev);
	}		
	
	public List<InputRes> getSelectList(){
		if(adapter!=null)return adapter.getSelectedItems();
		return null;
	}
	/**
	 * Skips exactly one request while suppressScroll is set. Otherwise it scrolls item i to the
	 * top and redraws only if the selection changed.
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
	
	public void setImageListViewListener(ImageListView.ImageListListener l){
		this.listener=l;
	}	
	
	/**
	 * The manager is handed to the adapter through setDataSource, and the count label is set only
	 * for a non-null manager.
	 */
	public void setInputOperator(SlideManager o){
		inputOperator = o;
		if(adapter!=null)
		{
			adapter.setDataSource(inputOperator);
			adapter.notifyDataSetChanged();
		}
		if(inputOperator!=null)
		{			
			String count=context.getString(R.string.edit_count_tip);
			countLabel.setText(String.format(count, inputOperator.getResCount()));
		}
	}
	/**
	 * Refreshes the count label from the current manager after resources change. Does nothing
	 * while no manager is set.
	 */
	public void updateCountText(){
		if(inputOperator!=null)
		{
			String count=context.getString(R.string.edit_count_tip);
			countLabel.setText(String.format(count, inputOperator.getResCount()));
		}
	}
	/**
	 * The redraw is requested before clearAll, and the manager reference held here is kept.
	 */
	public void clearSelection(){
		if(adapter!=null){
			adapter.notifyDataSetChanged();
			adapter.clearAll();
		}
	}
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
	
	public ImageListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Shared by all three constructors. It inflates image_list_view2, then wires the list button,
	 * the confirm button, the adapter and the item taps to their helper listeners.
	 */
	private void initView(Context context) {
		this.context=context;
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.image_list_view2, this, true);
		gridView = (GridView) findViewById(R.id.grid_view);
		countLabel=(TextView)findViewById(R.id.count_label);

        findViewById(R.id.image_list_btn).setOnClickListener(new ImageListView2ClickListener(this));

        confirmButton=(Button)findViewById(R.id.confirm_btn);
        confirmButton.setText(this.context.getText(R.string.gen_confirm));
        confirmButton.setOnClickListener(new ImageList2SelectionClickListener(this));

        adapter = new ImageListAdapter2(context);
        adapter.setListener(new ImageList2AdapterListener(this));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImageList2ItemClickListener(this));


	}


	public ImageListView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
}
