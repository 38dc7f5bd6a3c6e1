/*
 * Keeps a page row's indicator in step with its pager: each selected page is marked in the
 * indicator, and scroll callbacks are ignored.
 */
package org.ixvoro.slideshow.gifdownload;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GifDownloadAdapter.PageHolder holder;
    final GifDownloadAdapter adapter;

    PageChangeListener(GifDownloadAdapter.PageHolder holder, GifDownloadAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position counts pages from 0, the same numbering the indicator's page count uses.
        holder.indicator.setSelectedPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
