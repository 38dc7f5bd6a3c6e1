/*
 * Fills a GridView with sticker icons for one sticker type. initColumnWidth must run first,
 * because it stores the Context that getView inflates with and that loadStickers passes on.
 * loadStickers asks a StickerTypeOperation for the type's StickerSetBase, makes it load, and
 * copies its WBImageRes entries into items. getView reuses cell views through a holder and
 * recycles the previous bitmap before it shows the next icon. Every holder is kept, so clear can
 * recycle all bitmaps and empty the adapter.
 */
package org.ixvoro.sys.panel.data.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instasticker.R;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.panel.data.StickerSource;
import org.ixvoro.sys.sticker.item.StickerSetBase;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.sticker.enumoperations.StickerTypeOperation;

public class StickerGridAdapter extends BaseAdapter 
implements StickerSource {
	
	/**
	 * Cell height in pixels, a quarter of the screen width less 3. For example, a 1080 px screen
	 * gives (1080 - 3) / 4 = 269 after integer division.
	 */
	int columnWidth;

	StickerTypeOperation operation;

	private Context context;
	List<WBImageRes> items = new ArrayList<>();
	/**
	 * Holds every holder getView has created, including ones no longer on screen, so that clear
	 * can reach each bitmap.
	 */
	private List<StickerViewHolder> holders = new ArrayList<>();

	public void initColumnWidth(Context context) {
		this.context = context;
		// four columns per row
		columnWidth = (ScreenUtils.getScreenWidth(context) - 3) / 4;
	}

	public void clear(){
		if(null != items) {
			items.clear();
			// From here on items is null, and getCount reports 0 so the grid shows nothing.
			items = null;
		}

		for (int i = 0; i < holders.size(); i++){
			StickerViewHolder holder = holders.get(i);
			holder.icon.setImageBitmap(null);
			if ((null != holder.bitmap) && (!holder.bitmap.isRecycled())) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}

		holders.clear();
	}

	@Override
	public int getCount() {
		if(null == items){
			return 0;
		}

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StickerViewHolder holder;

		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.b_view_sticker_icon_item,
					parent, false);
			holder = new StickerViewHolder();
			holder.icon = convertView.findViewById(R.id.img_icon);
			holder.container = convertView.findViewById(R.id.FrameLayout1);
			convertView.setTag(holder);

			holders.add(holder);
		} else {
			holder = (StickerViewHolder) convertView.getTag();
			// A reused cell still shows its old bitmap, so that bitmap is detached and recycled
			// before the new icon replaces it.
			holder.icon.setImageBitmap(null);
			if ((null != holder.bitmap) && (!holder.bitmap.isRecycled())) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}

		WBImageRes imageRes = items.get(position);

		// Sets each cell to columnWidth tall, so four cells across fill the screen width in evenly
		// sized rows.
		holder.container.getLayoutParams().height = columnWidth;

		Bitmap bmp = imageRes.getIconBitmap();
		holder.bitmap = bmp;
		holder.icon.setImageBitmap(bmp);
		holder.icon.invalidate();

		return convertView;
	}


	/**
	 * Appends to items without clearing them first, so calling this twice for the same type lists
	 * every sticker twice.
	 */
	public void loadStickers(StickerTypeOperation.StickerType stickerType){
		if (null == operation){
			operation = new StickerTypeOperation(context);
		}
		StickerSetBase source = operation.getStickerSet(stickerType);

		// An unknown type leaves items as they were.
		if (null == source){
			return;
		}
		source.setContext(context);
		source.loadItems();

		int count = source.getCount();
		for (int i = 0; i < count; i++){
			WBImageRes item = source.getImageRes(i);
			items.add(item);
		}
	}

	public final class StickerViewHolder {
		public ImageView icon;
		public Bitmap bitmap;
		public FrameLayout container;
	}


}
