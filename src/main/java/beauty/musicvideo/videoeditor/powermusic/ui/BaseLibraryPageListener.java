/*
 * Forwards the ViewPager's page-selected events to the owning BaseLibraryActivity's onPageSelected
 * and ignores scroll and scroll-state events.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import androidx.viewpager.widget.ViewPager;

class BaseLibraryPageListener implements ViewPager.OnPageChangeListener {
    final BaseLibraryActivity activity;

    BaseLibraryPageListener(BaseLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
