/*
 * Abstract base for a fullscreen library screen made of a toolbar, a ViewPager and a TabLayout
 * bound to it. onCreate sets the shared layout and then calls setupToolbarAndPager, which asks
 * subclasses for the title and the pager adapter. A tap on the toolbar's back icon reaches onClick
 * and finishes the activity. Page selections are relayed through BaseLibraryPageListener to
 * onPageSelected, which subclasses may override.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import beauty.musicvideo.videoeditor.powermusic.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Music Browse Library Activity Base Class
 *
 */
public abstract class BaseLibraryActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Music Tab View
     */
    private TabLayout tabLayout;

    /**
     * Must run after setContentView because every view is looked up by id. tabLayout is assigned
     * here, so setTabMode cannot be used before this method has run.
     */
    protected void setupToolbarAndPager() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle(getTitleText());
        toolbar.setTitleTextColor(getResources().getColor(
                R.color.theme_negative_color));
        toolbar.setNavigationOnClickListener(this);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(createPagerAdapter());
        // Keeps up to two pages on each side of the visible one alive, so neighbouring tabs are
        // not rebuilt on every swipe.
        viewpager.setOffscreenPageLimit(2);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewpager);
        setTabMode(TabLayout.MODE_FIXED);
        viewpager.addOnPageChangeListener(new BaseLibraryPageListener(this));
    }

    public void exitActivity() {
        finish();
    }

    protected abstract CharSequence getTitleText();

    protected abstract PagerAdapter createPagerAdapter();

    /**
     * Relies on tabLayout, which setupToolbarAndPager assigns.
     */
    protected void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    @Override
    public void onClick(View view) {
        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen window flag hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base_library);
        setupToolbarAndPager();
    }

    /**
     * BaseLibraryPageListener calls this for each newly selected page; it is empty here.
     */
    public void onPageSelected(int position) {
        // NO-OP
    }

}
