package org.ixvoro.slideshow.sticker.online;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and shifts banner pages as they slide; pages farther than one page away are hidden.
 */
class BannerPageTransformer implements ViewPager.PageTransformer {
    GroupListAdapter.BannerViewHolder holder;

    BannerPageTransformer(GroupListAdapter.BannerViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void transformPage(View view, float position) {
        final float MIN_SCALE = 0.85f;
        final float MIN_ALPHA = 1;

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // The shift pulls the shrunk page back toward the center, so the gap it leaves is
            // partly closed.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // With MIN_ALPHA at 1, the product term is 0, so visible pages always stay fully
            // opaque.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
