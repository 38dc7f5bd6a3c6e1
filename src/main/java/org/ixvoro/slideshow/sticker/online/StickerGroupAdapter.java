/*
 * List adapter for downloaded sticker groups, shown in StickerOnlineFragment's drag list. Each row
 * shows the group name with its first letter capitalised, a Glide-loaded image and a delete button
 * wired to DeleteButtonListener. Three orderings must stay index-aligned: this groups list, the
 * sticker store's groups and the saved name list, whose contents are persisted as the sort order
 * string. moveItem swaps all three at the same indices.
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

import java.util.Collections;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class StickerGroupAdapter extends BaseAdapter implements IStickerOnline {

	class GroupViewHolder
	{
		ImageView thumb;
		TextView title;
		FrameLayout selectFrame;
		FrameLayout deleteButton;
	}

	Context context = null;
	List<GroupRes> groups = null;
	/**
	 * Names in display order at the same indices as groups; when null, the saved order is never
	 * updated.
	 */
	private List<String /* name */> groupNames = null;
	StickerManager2 stickerStore;

	public StickerGroupAdapter(Context context, List<GroupRes> groups, List<String> groupNames) {
		this.context = context;
		this.groups = groups;
		this.groupNames = groupNames;
		stickerStore = StickerManager2.getInstance(this.context);
	}

	@Override
	public int getCount() {
		if(groups != null)
			return groups.size();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		if (convertView == null) {
			// Row views are inflated once and reused through the tag-held view holder, so
			// findViewById runs only for new rows.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.sticker_online_list_item, null, false);
			viewHolder = new GroupViewHolder();
			viewHolder.thumb = (ImageView) convertView.findViewById(R.id.list_item_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.selectFrame = (FrameLayout) convertView.findViewById(R.id.select_frame);
			viewHolder.deleteButton = (FrameLayout) convertView.findViewById(R.id.button_delete);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}

		GroupRes group = getItem(position);
		if(group != null) {
			String groupName = group.getGroup_name();
			// The name must be non-empty, since substring(0, 1) needs one character; for example,
			// animals shows as Animals.
			viewHolder.title.setText(groupName.substring(0, 1).toUpperCase() + groupName.substring(1));
			// A new listener on each bind ties the delete button to the group now shown in this
			// recycled row.
			viewHolder.deleteButton.setOnClickListener(new DeleteButtonListener(this, group));

			RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap();
			RequestOptions options = new RequestOptions();

			options.centerInside();
			options.placeholder(R.drawable.lib_loading2_filter);

			requestBuilder.load(group.getImageUrl());
			requestBuilder.apply(options).into(viewHolder.thumb);
		}

		return convertView;
	}

	@Override
	public GroupRes getItem(int position) {
		// Positions past the end give null instead of throwing, and moveItem then gets -1 from
		// indexOf.
		if (position < getCount()) {
			return groups.get(position);
		} else {
			return null;
		}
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

	public boolean moveItem(int position, int position2)
	{
		boolean isChanged = false;
		GroupRes pos1 = getItem(position);
		GroupRes pos2 = getItem(position2);
		// A null item from an out-of-range position gives -1 here, and then nothing is swapped.
		int one = groups.indexOf(pos1);
		int two = groups.indexOf(pos2);

		if(one != -1 && two != -1)
		{
			Collections.swap(groups, one, two);
			// The store's group list is swapped at the same indices and its page counts
			// recomputed, so it follows the displayed order.
			Collections.swap(stickerStore.getGroups(), one, two);
			stickerStore.computePageCounts();
			swapSavedNames(one, two);
			isChanged = true;
		}
		if(isChanged)
			notifyDataSetChanged();
		return isChanged;
	}

	public void swapSavedNames(int one, int two)
	{
		if(groupNames != null) {
			// A swap is skipped when either index falls outside the names list, leaving the saved
			// order untouched.
			if (one < groupNames.size() && two < groupNames.size()) {
				Collections.swap(groupNames, one, two);
				// The order string starts and ends with a semicolon, e.g. names [a, b] become
				// ;a;b; which syncGroupOrder later strips and splits.
				StringBuffer sortOrder = new StringBuffer();
				sortOrder.append(";");
				for (String name : groupNames) {
					sortOrder.append(name);
					sortOrder.append(";");
				}
				stickerStore.saveSortOrder(sortOrder.toString());
			}
		}
	}

	public void removeSavedName(int position)
	{
		if(groupNames != null && position < groupNames.size()) {
			groupNames.remove(position);
			// An emptied list is saved as an empty string rather than a lone semicolon.
			if(groupNames.size() > 0)
			{
				StringBuffer sortOrder = new StringBuffer();
				sortOrder.append(";");
				for(String name : groupNames)
				{
					sortOrder.append(name);
					sortOrder.append(";");
				}
				stickerStore.saveSortOrder(sortOrder.toString());
			}
			else
				stickerStore.saveSortOrder("");
		}
	}
}
