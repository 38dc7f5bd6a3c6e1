/*
 * Hosts the background picker: a horizontal strip of group icons together with a paged grid of
 * backgrounds for the selected group. The constructor loads downloaded materials, builds the group
 * strip once, wires the back and more buttons and shows group 0. Tapping a group rebuilds the
 * pager for that position. Background selections from the pager are forwarded to the registered
 * BgSelectionListener.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenritec.collage.MemoryClassHelper;
import com.zenritec.collage.R;

import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.onlinestore.activity.OnlineBgStoreActivity;
import org.ixvoro.sys.onlinestore.cache.MaterialCache;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;
import org.ixvoro.sys.resource.widget.ResourceGridAdapter;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.ixvoro.viewpagerindicator.CirclePageIndicator;
import org.ixvoro.viewpagerindicator.PageIndicator;

public class ViewbgBar extends FrameLayout implements AdapterView.OnItemClickListener {

    boolean unlocked = false;

    BgSelectionListener clickListener;

    ViewPager pager;
    PageIndicator indicator;
    private WBHorizontalListView horizontalList;

    BackgroundPagerAdapter stickerAdapter;

    ResourceGridAdapter groupAdapter;
    BgGroupSource groupSource;

    View backView;
    View moreView;

    public ViewbgBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_selector_bg, this, true);

        unlocked = MemoryClassHelper.hasLargeHeap(getContext());
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Materials are loaded into the cache before the group source is built from the cached
        // list, so the group source receives the downloaded materials.
        MaterialCache.loadMaterials(getContext(), OnlineBgStoreActivity.materialType);

        groupSource = new BgGroupSource(context, 0, MaterialCache.getMaterials(OnlineBgStoreActivity.materialType));
        horizontalList = (WBHorizontalListView) findViewById(R.id.horizontalListView1);
        horizontalList.setOnItemClickListener(this);


        backView = findViewById(R.id.vBack);
        backView.setOnClickListener(new ViewbgBarClickListener(this));

        findViewById(R.id.image_back).setOnClickListener(new BgBarFirstClickListener(this));

        moreView = findViewById(R.id.vMore);
        moreView.setOnClickListener(new BgBarSecondClickListener(this));
        findViewById(R.id.image_more).setOnClickListener(new BgBarThirdClickListener(this));

        // The image_new marker is visible only while the material cache reports that a refresh is
        // needed.
        if (MaterialCache.needsRefresh(OnlineBgStoreActivity.materialType)) {
            findViewById(R.id.image_new).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.image_new).setVisibility(View.INVISIBLE);
        }

        setStickerGroupAdapter(groupSource);
        setStickerAdapter(0);
    }


    private FragmentActivityTemplate getMyContext() {
        // The view must be hosted by a FragmentActivityTemplate; any other context makes this cast
        // throw ClassCastException.
        return (FragmentActivityTemplate) getContext();
    }

    private void setStickerAdapter(int groupPos) {

        // The old adapter loses its listener and releases its current fragment before it is
        // replaced, so it no longer forwards selections.
        if (stickerAdapter != null) {
            stickerAdapter.setSelectionListener(null);
            stickerAdapter.releaseCurrentFragment();
            stickerAdapter = null;
        }

        stickerAdapter = new BackgroundPagerAdapter(getMyContext().obtainFragmentManager(), getMyContext(), groupPos);
        stickerAdapter.setSelectionListener(new ResourceSelectForwarder());
        pager.setAdapter(stickerAdapter);

        // The indicator is bound again to the pager with its new adapter and reset to page 0,
        // since the new group may have a different page count.
        indicator.setViewPager(pager);

        //re-configure the view
        indicator.setCurrentItem(0);
        indicator.notifyDataSetChanged();
    }

    private void setStickerGroupAdapter(ImageResSource source) {
        // Builds the strip only on the first call; later calls leave the existing adapter and
        // icons unchanged.
        if (null == groupAdapter) {
            int count = source.getCount();
            WBRes[] res = new WBRes[count];
            for (int i = 0; i < count; i++) {
                res[i] = source.getItem(i);
            }
            groupAdapter = new ResourceGridAdapter(getContext(), res);
            groupAdapter.setItemSize(50, 50, 42);
            horizontalList.setAdapter(groupAdapter);
            horizontalList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ((ResourceGridAdapter) horizontalList.getAdapter()).setSelectedPosition(position);
        // Marks the tapped icon as selected and shows its group; the list position is used
        // directly as the group index.
        setStickerAdapter(position);
    }

    public void setBgOnClickListener(BgSelectionListener listener) {
        clickListener = listener;
    }

    /**
     * Callbacks for the owner of this bar; within this class only onBgSelected is invoked, through
     * ResourceSelectForwarder.
     */
    public interface BgSelectionListener {

        public void onBgSelected(WBRes res, String tag);

        public void onBack();

        public void onMore();
    }

    /**
     * Relays a pick from the pager to clickListener with an empty tag and drops the index; when no
     * listener is set, picks are ignored.
     */
    public class ResourceSelectForwarder implements BackgroundGridFragment.OnBackgroundSelectedListener {

        @Override
        public void onSelected(WBRes res, int index) {
            if (null != clickListener) {
                clickListener.onBgSelected(res, "");
            }
        }
    }

}
