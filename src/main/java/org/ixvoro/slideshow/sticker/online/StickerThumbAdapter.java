/*
 * Grid adapter showing every sticker thumbnail of one group. Each cell is a square a quarter of
 * the screen wide, with an image margin of a twenty-fourth of the screen on every side. The image
 * at position p is loaded by Glide from the group's thumbs prefix followed by p+1 and .png.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class StickerThumbAdapter extends BaseAdapter implements IStickerOnline {

	class ThumbViewHolder
	{
		ImageView image;
		TextView label;
	}

	private Context context = null;
	GroupRes group = null;

	public StickerThumbAdapter(Context context, GroupRes group) {
		this.context = context;
		this.group = group;
	}

	@Override
	public int getCount() {
		// The count comes from the group's sticker number, not from the resource list that getItem
		// reads.
		if(group != null)
			return group.getSticker_Num();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.sticker_thumb_list_item, parent, false);
			viewHolder = new ThumbViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img_main);
			viewHolder.label = (TextView) convertView.findViewById(R.id.state_label);

			// Sizing happens only when a cell is first inflated; recycled cells keep it. A 1080 px
			// wide screen gives 270 px cells and 45 px margins.
			int screenWidth = ScreenUtils.getScreenWidth(this.context);
			int itemWidth = screenWidth / 4;
			convertView.getLayoutParams().height = itemWidth;
			convertView.getLayoutParams().width = itemWidth;
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)viewHolder.image.getLayoutParams();
			int margin = screenWidth / 24;
			layoutParams.setMargins(margin, margin, margin, margin);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ThumbViewHolder) convertView.getTag();
			// A recycled cell is cleared first so it doesn't show the previous sticker while the
			// new one loads.
			viewHolder.image.setImageBitmap(null);
		}

		if(group != null) {
			int num = group.getSticker_Num();
			String url = group.getThumbs();
			if (position < num) {
				// Thumbnail names are 1-based: position 0 with prefix P gives the URL P1.png.
				url += String.valueOf(position + 1);
				url += ".png";

				RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap();
				RequestOptions options = new RequestOptions();

				options.centerInside();
				options.placeholder(R.drawable.lib_loading2_filter);

				requestBuilder.load(url);
				requestBuilder.apply(options).into(viewHolder.image);
			}
		}

		return convertView;
	}

	@Override
	public WBRes getItem(int position) {
		// Unlike getCount, this reads the group's resource list and needs a non-null group.
		return group.getList_res().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void isa() {
	}

	@Override
	public void isb() {
	}

	@Override
	public void isc() {
	}

	@Override
	public void isoa() {
	}

	@Override
	public void isob() {
	}

	@Override
	public void isoc() {
	}
}
