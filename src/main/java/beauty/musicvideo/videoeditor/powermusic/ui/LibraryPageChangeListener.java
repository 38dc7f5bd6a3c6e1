package beauty.musicvideo.videoeditor.powermusic.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Records the selected page so reloaded album tabs can reselect it.
 */
class LibraryPageChangeListener implements ViewPager.OnPageChangeListener {
    final OnlineMusicLibraryActivity activity;

    LibraryPageChangeListener(OnlineMusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.currentTab = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
}
