/*
 * Splits a list of resource groups into ViewPager pages, one RecyclerView grid per page, each
 * backed by a GroupPage built from the group and the page's index inside that group. Pages of all
 * groups are laid out one after another in the parallel lists recyclerViews and pageAdapters,
 * whose indexes are the pager positions, so both lists must keep the same length. The constructor
 * and refreshPages build the lists; instantiateItem attaches a prebuilt view and destroyItem
 * detaches it and releases its adapter. currentPage is only stored and returned here.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;

public class StickerPagerAdapter extends PagerAdapter implements IStickerScrollViewPager{
    private Context context;
    private List<RecyclerView> recyclerViews; //页数
    private List<GroupPage> pageAdapters; //页数
    private List<GroupRes> groups = null;
    /**
     * Field initializers run before the constructor body, so the constructor always paginates with
     * 8 and 2; changed values take effect only on the next refreshPages.
     */
    public int itemsPerPage = 8; // 每页显示的item数量
    public int spanDivisor = 2;
    private int currentPage = 0;

    public StickerPagerAdapter(Context context, List<GroupRes> lList) {
        recyclerViews = new ArrayList<>();
        pageAdapters = new ArrayList<>();
        groups = null;
        this.context  = context;
        groups = lList;
        int pageSize = 0;
        for(int i = 0; i < groups.size(); i++){
            if(groups.get(i).getGroupType() == GroupRes.GroupType.ASSERT
                    || groups.get(i).getGroupType() == GroupRes.GroupType.SDCARD){
                // Float division is needed so ceil can round up: 17 resources give ceil(17 / 8.0)
                // = 3 pages, 16 give 2, and an empty list gives 0, so that group adds no page.
                pageSize = (int) Math.ceil(groups.get(i).getList_res().size() / (float)itemsPerPage);
            }else if(groups.get(i).getGroupType() == GroupRes.GroupType.ONLINE){
                if(groups.get(i).getThumbs() == null || groups.get(i).getThumbs().isEmpty()) {
                    pageSize = (int) Math.ceil(groups.get(i).getList_res().size() / (float) itemsPerPage);
                }else{
                    // An online group that has thumbnails gets exactly one page whatever its
                    // resource count.
                    pageSize = 1;
                }
            }else{
                // Any other group type also gets a single page.
                pageSize = 1;
            }//end of 判断groupType
            for (int b=0; b<pageSize; b++) {
                RecyclerView recyclerView = new RecyclerView(context);
                FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                Params.gravity = Gravity.CENTER;
                recyclerView.setLayoutParams(Params);
                // b is the page index within this group, counting from 0 for each group.
                GroupPage adapter = new GroupPage(context, groups.get(i), b);
                recyclerView.setAdapter(adapter);
                // Column count is itemsPerPage / spanDivisor, 8 / 2 = 4 with the defaults, stacked
                // vertically.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                        itemsPerPage/spanDivisor, LinearLayoutManager.VERTICAL));
                pageAdapters.add(adapter);
                recyclerViews.add(recyclerView);
            }//end of for page
        }//end of for group
    }

    public void setCurrentPage(int page){ this.currentPage = page; }
    public int getCurrentPage(){ return this.currentPage;}
    public List<GroupPage> getPageAdapters() {
        return pageAdapters;
    }

    /**
     * Rebuilds every page from the current groups with the present itemsPerPage and spanDivisor,
     * using the same page rules as the constructor. The cleared adapters are not released here;
     * releaseAdapters is the method that releases them.
     */
    public void refreshPages(){
        int pageSize = 0;
        pageAdapters.clear();
        recyclerViews.clear();
        for(int i = 0; i < groups.size(); i++){
            if(groups.get(i).getGroupType() == GroupRes.GroupType.ASSERT
                    || groups.get(i).getGroupType() == GroupRes.GroupType.SDCARD){
                pageSize = (int) Math.ceil(groups.get(i).getList_res().size() / (float)itemsPerPage);
            }else if(groups.get(i).getGroupType() == GroupRes.GroupType.ONLINE){
                if(groups.get(i).getThumbs() == null || groups.get(i).getThumbs().isEmpty()) {
                    pageSize = (int) Math.ceil(groups.get(i).getList_res().size() / (float) itemsPerPage);
                }else{
                    pageSize = 1;
                }
            }else{
                pageSize = 1;
            }//end of 判断groupType
            for (int b=0; b<pageSize; b++) {
                RecyclerView recyclerView = new RecyclerView(context);
                FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                Params.gravity = Gravity.CENTER;
                recyclerView.setLayoutParams(Params);
                GroupPage adapter = new GroupPage(context, groups.get(i), b);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                        itemsPerPage/spanDivisor, LinearLayoutManager.VERTICAL));
                pageAdapters.add(adapter);
                recyclerViews.add(recyclerView);
            }//end of for page
        }//end of for group
        // Tells the ViewPager to ask getCount again so it does not request positions from the old
        // page list.
        notifyDataSetChanged();
    }

    /**
     * The view is removed first; the position check then skips adapter release for positions
     * beyond the current lists, which can happen after refreshPages has shrunk them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if(position >= recyclerViews.size()){
            return ;
        }
        if(pageAdapters.get(position)!= null ){
            pageAdapters.get(position).release();
        }
    }

    @Override
    public int getCount() { return recyclerViews.size(); }

    /**
     * 判断 view是否来自我们的View
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Attaches the same prebuilt view each time the position is shown and returns it as the page
     * key, which isViewFromObject compares by identity. The rebind request matters when a page
     * returns after destroyItem called release on that same adapter.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(recyclerViews.get(position));
        if (pageAdapters.get(position) != null) {
            pageAdapters.get(position).notifyDataSetChanged();
        }
        return recyclerViews.get(position);
    }

    /**
     * Calls release on every page adapter but leaves both lists and getCount unchanged.
     */
    public void releaseAdapters() {
        if (pageAdapters != null){
            for (GroupPage adapter : pageAdapters){
                if (adapter != null){
                    adapter.release();
                }
            }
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
}
