package org.ixvoro.slideshow.gifdownload;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the page indicator of one PageHolder in step with its pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GifDownloadAdapter.PageHolder holder;
    final GifDownloadAdapter adapter;

    PageChangeListener(GifDownloadAdapter.PageHolder holder, GifDownloadAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection is handled; scroll offsets and states are ignored.
        holder.indicator.setSelectedPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
