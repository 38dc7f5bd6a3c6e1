/*
 * GIF library screen built on BaseLibraryActivity. setupToolbarAndPager reads the is_fromhome
 * extra before the base setup runs, and createPagerAdapter passes that flag into the
 * GifPagerAdapter it keeps. releaseAdapterBitmaps later reaches the adapter's GIF fragment through
 * that same field.
 */
package org.ixvoro.slideshow.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import beauty.musicvideo.videoeditor.powermusic.ui.BaseLibraryActivity;

import org.ixvoro.slideshow.database.GifLibrary;
import org.ixvoro.slideshow.widget.GifPagerAdapter;
import org.ixvoro.useless.ISlideShowActivity;

public class GifLibraryActivity extends BaseLibraryActivity implements ISlideShowActivity {
    GifPagerAdapter pagerAdapter;

    /**
     * Set from the is_fromhome extra; it stays false when the intent or the extra is missing.
     */
    boolean fromHome = false;

    @Override
    protected CharSequence getTitleText() {
        // setTitle stores the string resource as the activity title, so getTitle returns that same
        // text.
        setTitle(R.string.description_tab_gif);
        return getTitle();
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        this.pagerAdapter = new GifPagerAdapter(this, getSupportFragmentManager(), this.fromHome);
        return this.pagerAdapter;
    }

    @Override
    protected void setupToolbarAndPager() {
        if (getIntent() != null) {
            this.fromHome = getIntent().getBooleanExtra("is_fromhome", false);
        }
        super.setupToolbarAndPager();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);
        // Online GIF resources are initialised, and then the pager opens at index 1, its second
        // page.
        GifLibrary.initOnlineResource(this);
        ((ViewPager) findViewById(R.id.viewpager)).setCurrentItem(1);
    }

    @Override
    public void exitActivity() {
        finish();
    }

    /**
     * Reloads the GIF list page, so a GIF downloaded in the store page shows there; does nothing
     * when the adapter or fragment is absent.
     */
    public void releaseAdapterBitmaps() {
        if (!(this.pagerAdapter == null || this.pagerAdapter.getGifFragment() == null)) {
            this.pagerAdapter.getGifFragment().reloadList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the adapter makes releaseAdapterBitmaps do nothing after destruction.
        this.pagerAdapter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void issaa() {
    }

    @Override
    public void issab() {
    }

    @Override
    public void issac() {
    }
}
