package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupPage;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRecyclerAdapter;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.sticker.scrollviewPager.StickerPagerAdapter;
import org.ixvoro.slideshow.useless.ISticker;
import org.ixvoro.sys.resource.WBRes;

/**
 * Sticker panel of the editors and the collage: a pager of sticker pages (eight stickers a page,
 * groups of StickerManager2 one after another), a strip of group tabs under it, a button that opens
 * the material library and a button that closes the panel. Taps go to the StickerItemClickListener.
 */
public class StickerPanelView extends FrameLayout implements ISticker {

    /**
     * Receives the panel's taps.
     */
    public interface StickerItemClickListener {
        /**
         * A sticker of a local or downloaded group; position is its slot on the page.
         */
        void onStickerItemClicked(WBRes res, int position);

        /**
         * An online group that is not on storage yet; position is the selected tab.
         */
        void onGroupItemClicked(GroupRes group, int position);

        /**
         * The library button.
         */
        void onCloseClicked();

        /**
         * The done button.
         */
        void onApplyClicked();
    }

    StickerManager2 stickerData;
    List<GroupRes> groups;
    int[] groupPagerCounts;
    ViewPager pager;
    StickerPagerAdapter pagerAdapter;
    RecyclerView recyclerView;
    GroupRecyclerAdapter recyclerAdapter;
    StickerItemClickListener itemClickListener;

    public StickerPanelView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_sticker_panel, this, true);
        pager = (ViewPager) findViewById(R.id.sticker_pager);
        recyclerView = (RecyclerView) findViewById(R.id.sticker_group_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.sticker_btn_library).setOnClickListener(new LibraryClickListener());
        findViewById(R.id.sticker_btn_apply).setOnClickListener(new ApplyClickListener());

        stickerData = StickerManager2.getInstance(context);
        groups = stickerData.getGroups();
        groupPagerCounts = stickerData.getPageCounts();

        pagerAdapter = new StickerPagerAdapter(context, groups);
        // Listeners go on the pages before the adapter is set, so the first pages shown already
        // report taps.
        attachPageListeners();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new PagerChangeListener(this));

        recyclerAdapter = new GroupRecyclerAdapter(context, groups);
        // Tab taps go to a PageScrollListener, the same type selectGroup runs directly.
        recyclerAdapter.setListener(new PageScrollListener(this));
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void setOnStickerItemClickListener(StickerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Every page reports its taps to this panel.
     */
    private void attachPageListeners() {
        for (GroupPage page : pagerAdapter.getPageAdapters()) {
            page.setListener(new StickerGroupListener(this));
        }
    }

    /**
     * Rebuilds pages and tabs from the manager's groups, e.g. after a group was downloaded.
     */
    public void refresh() {
        stickerData.computePageCounts();
        groupPagerCounts = stickerData.getPageCounts();
        pagerAdapter.refreshPages();
        // The adapter gives no item position, so the pager drops its old page views only when the
        // adapter is set again.
        pager.setAdapter(pagerAdapter);
        // Listeners are attached again after the refresh, to the pages getPageAdapters returns
        // now.
        attachPageListeners();
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the first page of the group of that name; an unknown name leaves the panel where it
     * is.
     */
    public void selectGroup(String groupName) {
        // The refresh runs even for a null name, so a group downloaded in the library is listed
        // before the search.
        refresh();
        if (groupName == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            // Names are compared exactly, case included; the first match wins.
            if (groupName.equals(groups.get(i).getGroup_name())) {
                recyclerAdapter.setSelectedPosition(i);
                recyclerView.scrollToPosition(i);
                // Goes through a PageScrollListener, the type the tab strip reports to, not only
                // the tab highlight.
                new PageScrollListener(this).onGroupSelected(i);
                return;
            }
        }
    }

    /**
     * Frees the page thumbnails and tab icons; call before the panel is dropped.
     */
    public void releaseAdapters() {
        if (pagerAdapter != null) {
            pagerAdapter.releaseAdapters();
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.recycleBitmaps();
        }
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

    class LibraryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both buttons do nothing until a listener is set.
            if (itemClickListener != null) {
                itemClickListener.onCloseClicked();
            }
        }
    }

    class ApplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onApplyClicked();
            }
        }
    }
}
