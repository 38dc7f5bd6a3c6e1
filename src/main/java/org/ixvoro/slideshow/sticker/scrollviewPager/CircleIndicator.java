/*
 * Draws a centred row of dots for a ViewPager, covering only the pages of the group that holds the
 * current page. setGroup_pagerscount supplies the group sizes and setViewPager hooks the view to a
 * pager; both trigger a redraw. Afterwards, onPageSelected keeps currentPage in step with the
 * pager. onDraw walks the group sizes in order to find the current group and lay out its dots.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;

/**
 * Row of dots under a pager: the pages are split into groups (group_pagerscount gives each group's
 * page count), one dot per page of the group that holds the current page, the current one filled
 * white.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener, IStickerScrollViewPager {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int[] group_pagerscount = new int[0];
    private int currentPage = 0;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and gap are given in dp and turned into pixels. At density 2 each dot is 12 px
        // across with 16 px between dots.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setGroup_pagerscount(int[] counts) {
        // A null array becomes an empty one, so onDraw simply draws nothing.
        group_pagerscount = counts != null ? counts : new int[0];
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Removing the listener before adding it keeps repeated calls on the same pager from
        // registering this view twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        // Takes the pager's page at once, so the dots are right before the first page change
        // arrives.
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int first = 0;
        // first is the page index at which each group starts. With counts {3, 4} and currentPage
        // 5, the first group covers 0..2 and the second covers 3..6. Four dots are drawn and the
        // third (5 - 3 = 2) is white. If currentPage lies past the sum of the counts, no group
        // matches and nothing is drawn.
        for (int count : group_pagerscount) {
            if (currentPage < first + count) {
                // Row width is the dots plus the gaps between them. For 4 dots, radius 6 and gap
                // 16 that is 48 + 48 = 96 px. x starts at the centre of the leftmost dot.
                float width = count * radius * 2 + (count - 1) * gap;
                float x = (getWidth() - width) / 2 + radius;
                float y = getHeight() / 2f;
                for (int i = 0; i < count; i++) {
                    paint.setColor(first + i == currentPage ? Color.WHITE : Color.argb(128, 255, 255, 255));
                    canvas.drawCircle(x, y, radius, paint);
                    x += radius * 2 + gap;
                }
                // Only one group is ever drawn.
                return;
            }
            first += count;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void isa() {
    }

    @Override
    public void isb() {
    }

    @Override
    public void isc() {
    }
}
