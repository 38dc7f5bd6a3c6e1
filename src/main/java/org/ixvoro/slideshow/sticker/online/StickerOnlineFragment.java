/*
 * Fragment showing downloaded sticker groups in a drag-reorderable list. onCreateView finds the
 * DragListView and calls setupList, which needs the context stored by onAttach. syncGroupOrder
 * rebuilds the displayed list from the store's groups with online status 2 and orders it by the
 * saved name string. The adapter shares both lists, so its later swaps and removals show up here.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.slideshow.sticker.scrollviewPager.DragListView;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

public class StickerOnlineFragment extends Fragment implements IStickerOnline {

	private Context context = null;
	private DragListView dragList;
	StickerGroupAdapter adapter = null;
	private StickerManager2 stickerStore = null;
	private List<GroupRes> groups;
	/**
	 * Both lists are handed to StickerGroupAdapter by reference, so they are cleared and refilled
	 * in place rather than replaced.
	 */
	private List<GroupRes> onlineGroups = new ArrayList<GroupRes>();
	private List<String> selectedNames = new ArrayList<String>();

	/* Set up drag-list */
	public void setupList()
	{
		stickerStore = StickerManager2.getInstance(context);
		groups = stickerStore.getFlatGroups();

		syncGroupOrder();
		adapter = new StickerGroupAdapter(context, onlineGroups, selectedNames);
		dragList.setAdapter(adapter);
		dragList.setDragItemListener(new StickerDragListener(this));
	}

	public void syncGroupOrder()
	{
		selectedNames.clear();
		onlineGroups.clear();
		String savedNames = stickerStore.getSortOrder();
		if(savedNames == null || savedNames.isEmpty())
			return;
		// Fewer than two characters can't hold both surrounding semicolons, so nothing is parsed.
		if (savedNames.length() < 2)
			return;
		// Strips the outer semicolons, e.g. ;a;b; becomes a;b which then splits into [a, b].
		savedNames = savedNames.substring(1, savedNames.length() - 1);
		if(savedNames.contains(";")) {
			String[] names = savedNames.split(";");
			for (String name : names)
				selectedNames.add(name);
		}
		else
			selectedNames.add(savedNames);
		int n;
		for (n = 0; n < groups.size(); n ++)
		{
			GroupRes group = groups.get(n);
			if(group.getOnline_status() == 2) {
				onlineGroups.add(group);
			}
		}
		// When the counts differ, the online groups keep the store's order and the saved names are
		// not applied.
		if(onlineGroups.size() != selectedNames.size())
			return;
		// Each saved name i has its matching group, searched from index i on, swapped into slot i.
		// With names [b, a] and groups [a, b], i=0 swaps b to the front, giving [b, a].
		for(int i = 0; i < selectedNames.size(); i ++)
		{
			String name_i = selectedNames.get(i);
			for(int j = i; j < onlineGroups.size(); j ++)
			{
				String name_j = onlineGroups.get(j).getGroup_name();
				if(name_i.equals(name_j))
					Collections.swap(onlineGroups, i, j);
			}
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sticker_online, container, false);

		/* Set up sticker group list */
		dragList = (DragListView) view.findViewById(R.id.grid_stickers);
		setupList();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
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
