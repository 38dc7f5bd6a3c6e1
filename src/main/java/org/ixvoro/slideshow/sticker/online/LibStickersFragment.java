/*
 * Shows the sticker group grid. onCreateView reads the mode and init_index arguments, binds the
 * views and calls loadGroups, which takes StickerManager2's flat group list. With no groups it
 * shows the progress bar and fetches the config; FragmentConfigCallback then caches it and,
 * through LibStickersErrorCallback, calls loadGroups again. With groups it installs a two-column
 * staggered grid with GroupListAdapter, spacing and a FragmentGroupClickListener, which reads mode
 * and initIndex from these fields.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Date;
import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.marker.ScreenUtils;

public class LibStickersFragment extends Fragment implements View.OnClickListener, IStickerOnline {
    List<GroupRes> groups;
    Context context = null;
    private View backButton;   //返回按钮
    private View moreButton;
    private RecyclerView recyclerView;
    private GroupListAdapter adapter = null;
    int mode = 1;
    int initIndex = 0;
    private int screenWidth = 0;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_gallery_items_list, container, false);
        Bundle bundle= getArguments();
        // Arguments must be set before the fragment is shown, since a missing bundle fails here;
        // init_index defaults to 0.
        mode = bundle.getInt("mode", 1);
        initIndex = bundle.getInt("init_index");
        context = getContext();
        screenWidth = ScreenUtils.getScreenWidth(context);
        bindViews(view);
        loadGroups();
        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebinding rereads purchase state in GroupListAdapter.setData, so status labels reflect
        // purchases made since the last bind.
        if(null != adapter)
            adapter.notifyDataSetChanged();
    }

    void loadGroups(){
        StickerManager2 manager = StickerManager2.getInstance(context);
        groups = manager.getFlatGroups();
        // With no groups the grid is not built, and the progress bar stays visible until the fetch
        // callback runs.
        if(groups.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
            requestConfig(new LibStickersErrorCallback(this));
        }
        else{
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            adapter = new GroupListAdapter(context, groups);
            recyclerView.setAdapter(adapter);

            // 5 dp gap, split unevenly between columns by SpacingItemDecoration.
            recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dip2px(context, 5.0f)));
            adapter.setOnGroupClickListener(new FragmentGroupClickListener(this));
        }
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // item 位置
            if(parent.getChildAdapterPosition(view) >= 1) {
                // Position 0 (the banner) and NO_POSITION (-1) get no offsets. Even positions get
                // a small left gap and a large right gap, odd positions the reverse; e.g. spacing
                // 15 gives even left 7, right 30, bottom 15, and odd left 30, right 7.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = spacing / 2;
                    outRect.right = spacing * 2;
                    outRect.bottom = spacing;
                } else {
                    outRect.left = spacing * 2;
                    outRect.right = spacing / 2;
                    outRect.bottom = spacing;
                }
            }
        }
    }

    static void recordLastTime(Context context){
        // Stores the current time as epoch milliseconds in a string; static so
        // FragmentConfigCallback can call it with the fragment's context.
        CacheStore.put(context, "rec_apps_onsticker","last_time_dy", String.valueOf(new Date().getTime()));
    }

    void bindViews(View view){
        //返回按钮
        backButton = view.findViewById(R.id.head_back);
        backButton.setOnClickListener(this);

        moreButton = view.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        progressBar = view.findViewById(R.id.lib_stickers_progressbar);
        // Hidden at start; loadGroups shows it only when it has to fetch the config.
        progressBar.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.common_recycler_view);
    }

    public void requestConfig(LibStickersActivity.OnGroupsLoadedListener callback){
        // Uses a new loader per request, and wraps the caller's listener so the response is cached
        // and the groups reloaded before the listener runs.
        StickerGroupLoader loader = StickerGroupLoader.create(context);
        loader.fetchGroupStickers(new FragmentConfigCallback(this, callback));
    }

    @Override
    public void isa() {}

    @Override
    public void isb() {}

    @Override
    public void isc() {}

    @Override
    public void isoa() {}

    @Override
    public void isob() {}

    @Override
    public void isoc() {}

    @Override
    public void onClick(View v) {
    }
}
