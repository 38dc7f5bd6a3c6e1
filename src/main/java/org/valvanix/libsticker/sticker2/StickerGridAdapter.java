/*
 * Feeds a sticker GridView. Cell count and icons come from a StickerProvider that
 * StickerModeManager picks for the current mode, and a separate filtered StickerInfo list decides
 * which cells show the selection marker. Every inflated cell's ViewHolder is kept so that
 * recycleViews can free its icon bitmap. refreshStickers and filterStickers call it before they
 * rebuild the filter and notify the grid. In ONLINE mode a cell is marked only when both its
 * position and the selected group name match; other modes match on position alone.
 */
package org.valvanix.libsticker.sticker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baiwang.libsticker.R;

import java.util.ArrayList;
import java.util.List;

import org.valvanix.libsticker.sticker.StickerInfo;
import org.valvanix.libsticker.sticker2.StickerModeManager.StickerMode;

/**
 * GridView 的适配器
 */
public class StickerGridAdapter extends BaseAdapter implements StickerView {
	private Context context;
	/**
	 * Holds every holder that getView inflated, so recycleViews can reach the bitmaps of cells no
	 * longer on screen; the list is cleared after each recycle pass.
	 */
	private List<ViewHolder> viewHolders;
	private Handler handler = new Handler();
	private StickerProvider provider;
	/**
	 * Starts as STICKER1, and the group-based constructor leaves it there, so isSelected matches
	 * on position only until setMode or setModeWithSticker changes it.
	 */
	private StickerMode mode = StickerModeManager.StickerMode.STICKER1;
	private List<StickerInfo> filteredStickers;//对应相应类别的Sticker列表
	private String selectedName;//选中的Sticker组名
	
	public StickerGridAdapter(Context context){
		this.context = context;
		this.viewHolders = new ArrayList<ViewHolder>();
		filteredStickers = new ArrayList<>();
		provider = StickerModeManager.getProvider(this.context, this.mode);
	}
	
	public StickerGridAdapter(Context context,String group,StickerItem sticker){
		this.context = context;
		this.viewHolders = new ArrayList<ViewHolder>();
		filteredStickers = new ArrayList<>();
		provider = StickerModeManager.getProvider(this.context, StickerModeManager.getModeByName(group), sticker);
	}
	
	public void setMode(StickerMode mode){
        this.mode = mode;
		// Replacing the provider changes getCount and the icons, but the grid is not notified
		// here; StickerPagerAdapter sets the mode before it attaches the adapter.
		provider = StickerModeManager.getProvider(this.context, this.mode);
	}
	
	public void recycleViews(){
		for(ViewHolder holder : viewHolders){
			holder.recycle();
		}
		viewHolders.clear();
	}

	@Override
	public int getCount() {
		// With no provider the grid is empty.
		if(provider != null)
			return provider.getCount();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.b_sticker_list_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.list_item_image);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.list_item_select_img);
            convertView.setTag(holder);
            viewHolders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused cell frees its old icon bitmap before the icon for the new position is set.
            holder.recycle();
        }
        if(provider != null){
        	StickerItem sticker = provider.getSticker(position);
            Bitmap bitmap = sticker.getIconBitmap(holder.image);
            holder.image.setImageBitmap(bitmap);
        }
        // 选中状态
        if (isSelected(position)) {
        	holder.selectImage.setVisibility(View.VISIBLE);
		} else {
			holder.selectImage.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Scans the filtered list in order; an empty list marks no cell.
	 */
	private boolean isSelected(int position) {
		for (StickerInfo sticker : filteredStickers) {
			if(mode == StickerModeManager.StickerMode.ONLINE){
				// Names are compared by text.
				if(sticker.position == position && TextUtils.equals(sticker.groupName, selectedName)) {
					return true;
				}
			}else {
				if(sticker.position == position) {
					return true;
				}
			}
		}
		return false;
	}
	
	private static class ViewHolder {
		public ImageView image;
		public ImageView selectImage;
		/**
		 * Clears the view before recycling so it never draws a recycled bitmap. The drawable is
		 * cast to BitmapDrawable, and a bitmap that is already recycled is skipped.
		 */
		private void recycleImage(ImageView image){
			if(image != null){
				Drawable dra = image.getDrawable();
				image.setImageBitmap(null);
	    		if(dra != null){
		    		BitmapDrawable bd = (BitmapDrawable)dra;
		    		bd.setCallback(null);
		    		Bitmap bitmap = bd.getBitmap();
		    		if(bitmap != null && !bitmap.isRecycled()){
		    			bitmap.recycle();
		    		}
	    		}
    		}
		}
    	/**
    	 * Only the icon view is freed; the selection marker keeps its drawable.
    	 */
    	public void recycle() {
			recycleImage(image);
		}
	}

	/**
	 * 设置相应类别的Sticker列表调用
	 * @param inFilteredStickers
	 * @param inMode
	 * @param inSelectName
	 */
	public void refreshStickers(List<StickerInfo> inFilteredStickers, StickerModeManager.StickerMode inMode, String inSelectName) {
		recycleViews();
		this.filteredStickers.clear();
		// Only entries whose groupName equals inSelectName are kept; inMode is not used.
		for (StickerInfo info : inFilteredStickers) {
			if (TextUtils.equals(info.groupName, inSelectName)) {
				filteredStickers.add(info);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Reads the sticker's name first, then stores mode and selectedName so that ONLINE selection
	 * matching compares against this sticker's group; the grid is not refreshed here.
	 */
	public void setModeWithSticker(StickerMode inMode, StickerItem sticker) {
		String name = sticker.getName();
		this.mode = inMode;
		this.selectedName = name;
		provider = StickerModeManager.getProvider(this.context, this.mode, sticker);
	}
	
	/**
	 * 设置相应类别的sticker列表
	 * @param name
	 */
	public void filterStickers(List<StickerInfo> inFilteredStickers, String name) {
		// Filters the same way as refreshStickers. For example, entries with groups A, B, A and
		// name A leave two entries, and TextUtils.equals lets a null name keep the entries whose
		// group is null.
		recycleViews();
		filteredStickers.clear();
		for (StickerInfo info : inFilteredStickers) {
			if (TextUtils.equals(info.groupName, name)) {
				filteredStickers.add(info);
			}
		}
		notifyDataSetChanged();
	}
}
