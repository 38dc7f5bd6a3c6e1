/*
 * Stores the selected ViewPager page in the online library's currentTab, which onLoadFinished uses
 * to reselect that tab after later album reloads; scroll events are ignored.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import androidx.viewpager.widget.ViewPager;

class LibraryPageChangeListener implements ViewPager.OnPageChangeListener {
    final OnlineMusicLibraryActivity activity;

    LibraryPageChangeListener(OnlineMusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
