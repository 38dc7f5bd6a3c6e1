/*
 * Supplies the grid cells for a slide list: one cell per resource held by the SlideManager, plus
 * one extra "add" cell at the end. getView fills each resource cell with a bitmap from the
 * manager's loader, a plain color, or a black placeholder, and adds a duration label and a
 * selection mark. When a bitmap is not ready, it reports the resource through
 * AdapterListener.onBitmapMissing. The selection lives in selectedList, and selectedView and
 * selectedPosition track the last chosen cell. setInputOperator resets the selection to the first
 * resource, selectPosition and onItemClick change it, and the delete button drops the resource
 * from the selection before passing its index to onDelete.
 */
package org.ixvoro.videoeditor.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.resouce.InputRes;

public class ImageListAdapter extends BaseAdapter {

	private Context context;
	private SlideManager inputOperator = null;	
	private List<InputRes> selectedList = new ArrayList<InputRes>();
	/**
	 * Each cell inflated here is added, and recycled cells are not added again. onItemClick walks
	 * this list to hide marks in single-select mode, and clearViews empties it.
	 */
	private List<View> itemViews = new ArrayList<>();	
	private DeleteClickListener deleteClickListener = new DeleteClickListener();
	private AdapterListener listener;
	private Bitmap addBitmap = null;
	private View selectedView=null;
	/**
	 * Index of the last selected resource, or -1 when none. selectPosition compares against it to
	 * skip repeat selections.
	 */
	private int selectedPosition=0;
	/**
	 * When true, tapping an unselected cell adds it to the selection instead of replacing the
	 * selection.
	 */
	private boolean multiSelect=false;
    boolean showDelete=true;
	public static interface AdapterListener{
		public void onDelete(int pos);	
		public void onBitmapMissing(InputRes res);
	}
	public ImageListAdapter(Context context) {
		this.context = context;
		
	}

	/**
	 * Adds each resource not already in the list, so repeated calls create no duplicates. Does
	 * nothing without a manager and does not redraw the cells.
	 */
	public void selectAll(){
		if(selectedList==null){
			selectedList=new ArrayList<>();
		}
		if(inputOperator!=null){
			for(InputRes res : inputOperator.getResList()){
				if(!selectedList.contains(res)) selectedList.add(res);
			}
		}
	}

	public void clearSelected(){
		if(selectedList==null){
			selectedList=new ArrayList<>();
		}
		selectedList.clear();
	}

	/**
	 * The count is the resources plus the trailing add cell, so there is always at least one cell.
	 * For example, 3 resources give 4 cells: positions 0 to 2 hold data and position 3 is the add
	 * cell.
	 */
	@Override
	public int getCount() {
		if(inputOperator!=null)
		    return inputOperator.getResCount()+1;
		else
			return 1;
	}

	@Override
	public InputRes getItem(int position) {
		// Returns null for the add cell's position and for every position while no manager is set.
		if(inputOperator!=null && position < inputOperator.getResCount())
		{
			return inputOperator.getResAtIndex(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(context);			
			itemView = inflater.inflate(R.layout.image_item, parent, false);
			// The cell height is the screen width minus four 10-pixel gaps, divided by four. For
			// example, a width of 1080 gives (1080-40)/4 = 260. This is set only on fresh
			// inflation, so recycled cells keep their height.
			itemView.getLayoutParams().height=(ScreenUtils.getScreenWidth(context)-4*10)/4;		
			itemViews.add(itemView);
		}else
			itemView=convertView;
		
		// The position is stored as a string, and onItemClick parses it back to find the tapped
		// resource.
		itemView.setTag(position+"");	
		InputRes data = getItem(position);
		
		// If the first cell is drawn while its resource is selected and no cell is tracked yet,
		// that cell becomes selectedView.
		if(selectedView==null && position==0 && data!=null){
			if(selectedList.contains(data)){
				selectedView=itemView;
				selectedPosition=0;
			}
		}
	
		MyImageView imgView=(MyImageView)itemView.findViewById(R.id.imgView_item);
		imgView.setName("ImageListAdapter");
		ImageView delBtn=(ImageView)itemView.findViewById(R.id.delBtnView_item);
		ImageView markView=(ImageView)itemView.findViewById(R.id.res_type_mark);
		if(imgView==null || delBtn==null){
			Log.e("ImageListAdapter","imgView==null || delBtn==null");
		}
		else if(position!=getCount()-1){   //NOT LAST ITEM
			if(markView!=null){markView.setVisibility(View.VISIBLE);markView.setSelected(false);}
			if(data!=null && inputOperator!=null && inputOperator.loader!=null){
				if(markView!=null && data.type==0)
				{
					markView.setSelected(true);		
				}
				imgView.setTag("ImageListView"+data.getItemKey());				
				if(data.type==2){  // shown as a plain color, no bitmap
					imgView.setImageBitmap(null);
					imgView.setBackgroundColor(data.backgroundColor);
				}else{
					// The bitmap is looked up by icon path. If it is null or recycled, the image
					// is not set here, and the listener is asked to supply it.
					Bitmap bmp=inputOperator.loader.getBitmap(data.getIconPath2());
					if(bmp!=null&&!bmp.isRecycled()){
						imgView.setImageBitmap(bmp);
					}else{
						if(listener!=null)listener.onBitmapMissing(data);
					}
				}
			}else{
				// Reached when the data, the manager or its loader is missing, so the cell shows a
				// black placeholder.
				imgView.setTag("ImageListView"+imgView.hashCode()+position);
				imgView.setImageBitmap(null);
				imgView.setBackgroundColor(Color.BLACK);
			}	
			imgView.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
			imgView.getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;
            // The button is tagged with the position so DeleteClickListener knows which resource
            // to remove.
            if(this.showDelete){
                delBtn.setVisibility(View.VISIBLE);
                delBtn.setTag(position+"");
                delBtn.setOnClickListener(deleteClickListener);
            }else{
                delBtn.setVisibility(View.INVISIBLE);
            }
		}else{   //== LAST ITEM
			imgView.setBackgroundColor(Color.BLACK);
			if(markView!=null)markView.setVisibility(View.INVISIBLE);
			imgView.setTag("ImageListView"+imgView.hashCode()+position);
			// add.png is decoded from the assets once and reused. It is decoded again only after
			// it is lost or recycled. A failed decode leaves the image cleared.
			if(addBitmap==null || addBitmap.isRecycled()){
				try {
					addBitmap = BitmapFactory.decodeStream(context.getAssets().open("add.png"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}							
			if(addBitmap!=null&&!addBitmap.isRecycled())
				imgView.setImageBitmap(addBitmap);
			else 
				imgView.setImageBitmap(null);	
			delBtn.setTag("65535");
			delBtn.setVisibility(View.INVISIBLE);
            // The add icon is smaller than the cell by 20dp, so it sits inset inside the square.
            int length=(ScreenUtils.getScreenWidth(context)-4*10)/4-ScreenUtils.dip2px(this.context,20f);
            imgView.getLayoutParams().width=length;
            imgView.getLayoutParams().height=length;
		}
		
		TextView textView=(TextView)itemView.findViewById(R.id.text_time_item);
		if(textView==null){
			Log.e("ImageListAdapter","textView==null");
		}else{
			if(data!=null && position!=getCount()-1){
               textView.setVisibility(View.VISIBLE);
               // The duration in milliseconds is shown as mm:ss.cc. For example, 75340 gives sec
               // 75, min 1, left_sec 15 and msec 340, which becomes 34, so the label reads
               // "01:15.34".
               int time=(int)(data.endTime-data.startTime2);
               int sec = time / 1000;
               int min = sec / 60;
               int left_sec = sec % 60;
               int msec = time%1000;
               time= msec / 10;
               textView.setText(String.format("%02d:%02d.%02d", min, left_sec, time));
			}
			else {
				textView.setVisibility(View.INVISIBLE);
			}
		}
		
		// The mark is shown only for selected resources, so the add cell's mark is always GONE.
		View selView = itemView.findViewById(R.id.sel_mark_el);
		if(selView==null) Log.e("ImageListAdapter","selectView==null");
		else{			
			if(data!=null && selectedList!=null){
			   if(selectedList.contains(data)){
					selView.setVisibility(View.VISIBLE);
					// When exactly one resource is selected, the first cell drawn with it becomes
					// selectedView.
					if(selectedView==null && selectedList!=null && selectedList.size()==1) selectedView=itemView;
			   }
			   else
				 selView.setVisibility(View.GONE);
			}else  selView.setVisibility(View.GONE);
			
		}
			  
		return itemView;
	}

	
	public void setListener(AdapterListener listener) {
		this.listener = listener;
	}
	
	public void setMultiSelect(boolean multiSelect){
		this.multiSelect = multiSelect;
	}	
	
	public List<InputRes> getSelectedList(){
		return selectedList;
	}
	
	/**
	 * Replaces the data source and resets the selection to the resource at index 0, or to none
	 * (-1) when the manager is null or empty. Callers must redraw afterwards.
	 */
	public void setInputOperator(SlideManager op){
		inputOperator=op;
		selectedList.clear();
		selectedView=null;
		selectedPosition=-1;
		if(inputOperator!=null && inputOperator.getResCount()>0){
			selectedList.add(inputOperator.getResAtIndex(0));
			selectedPosition=0;
		}
	}	
	/**
	 * Forgets the tracked cells and the selection, but leaves selectedView and selectedPosition as
	 * they were.
	 */
	public void clearViews(){
		if(itemViews!=null) itemViews.clear();
		if(selectedList!=null) selectedList.clear();
	}	
	/**
	 * Reads the position back from the button's tag. An in-range position is removed from the
	 * selection, then the position is always forwarded to onDelete.
	 */
	class DeleteClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v!=null && inputOperator!=null){
				String pos = (String) v.getTag();
				int position = Integer.parseInt(pos);
				
				if(position>=0 && position<inputOperator.getResCount()){
					if(selectedList!=null){
						InputRes res = inputOperator.getResAtIndex(position);
						if(selectedList.contains(res)){
							selectedList.remove(res);
						}
					}
				}
				if(listener!=null) listener.onDelete(position);
			}
		}		
	}
	/**
	 * Replaces the selection with the single resource at position. Returns false, changing
	 * nothing, when there is no manager, the position is already selected, or it is out of range.
	 * selectedView is not updated.
	 */
	public boolean selectPosition(int position){		
		if(inputOperator==null)
			return false;
		if(selectedPosition==position)
			return false;
		
		if(selectedList==null)
			selectedList=new ArrayList<>();

		if(position>=0 && position<inputOperator.getResCount()){
			selectedList.clear();
			selectedPosition=position;
			selectedList.add(inputOperator.getResAtIndex(position));	
			return true;
		}else
			return false;
	}

    public void setShowDelete(boolean showDelete){
        this.showDelete=showDelete;
    }

	/**
	 * Handles only FrameLayout cells and ignores the add cell. The resource index comes from the
	 * cell's tag set in getView.
	 */
	public void onItemClick(View itemView, int pos){
		if(itemView instanceof FrameLayout){
			if(selectedList==null)return;
			if(pos==getCount()-1)return;
			String position = (String) itemView.getTag();
			int i = Integer.parseInt(position);
			InputRes data = getItem(i);
				
			if(data!=null){	
				// Tapping a selected resource deselects it in either mode.
				if(selectedList.contains(data)){									
						selectedList.remove(data);						
						View selView=itemView.findViewById(R.id.sel_mark_el);
						if(selView!=null) selView.setVisibility(View.GONE);	
						selectedPosition=-1;
						selectedView=null;
				}else if(multiSelect==true){
						selectedList.add(data);
						View selView=itemView.findViewById(R.id.sel_mark_el);
						if(selView!=null)selView.setVisibility(View.VISIBLE);	
						selectedPosition=i;
						selectedView=itemView;
				}else{
					if(itemViews!=null){
						for(View v : itemViews){
						   View selView =v.findViewById(R.id.sel_mark_el);					   
						   if(selView.getVisibility()==View.VISIBLE){
							selView.setVisibility(View.GONE);	
							v.invalidate();
						   }
						}
					}
					if(selectedView!=null){
						View selView=selectedView.findViewById(R.id.sel_mark_el);
						if(selView!=null)selView.setVisibility(View.GONE);	
						selectedView.invalidate();		
					}
					selectedView=itemView;	
					selectedPosition=i;
					View selView=selectedView.findViewById(R.id.sel_mark_el);
					if(selView!=null) selView.setVisibility(View.VISIBLE);	
					selectedList.clear();
					selectedList.add(data);
				}

			}
		}
	}
		
}
