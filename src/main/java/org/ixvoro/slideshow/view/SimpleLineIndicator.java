/*
 * A page indicator that draws one centred row of evenly spaced dots, then draws the selected dot
 * over its slot in a highlight colour. The page count comes from setPageNum or from a ViewPager's
 * adapter. The selection changes only when the pager's onPageScrolled calls are passed in, because
 * the view does not listen to the pager itself.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.ixvoro.sys.marker.ScreenUtils;

public class SimpleLineIndicator extends View {

    private int intervalSize;
    private float itemWidth, itemSelWidth;
    Paint paint;
    private ViewPager viewPager;
    private int unSelectLineColor;
    private int selectLineColor;
    private int selectedIndex;
    private int pageNum;
    private float positionOffset = 0.0f;

    public SimpleLineIndicator(Context context) {
        super(context);
        init();
    }

    public SimpleLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Dot size and gap are converted from dp to pixels for the current screen; the setters
        // below take pixel values directly.
        itemWidth = ScreenUtils.dip2px(this.getContext(), 4.5f);
        itemSelWidth = ScreenUtils.dip2px(this.getContext(), 4.5f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Unselected dots are translucent white and the selected dot is a solid orange.
        unSelectLineColor = Color.parseColor("#88ffffff");
        selectLineColor = Color.parseColor("#FF6622");

        intervalSize = ScreenUtils.dip2px(this.getContext(), 5.0f);
    }

    public SimpleLineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getPageNum() {
        return pageNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a page count of zero or less, nothing is drawn.
        if (pageNum <= 0)
            return;

        int width = getWidth();
        // Centres the row: its width is pageNum dots plus pageNum−1 gaps. For example, a 300px
        // view with 3 dots of 9px and 10px gaps gives (300−20−27)/2 = 126.5.
        float left = (width - (pageNum - 1) * intervalSize - pageNum * itemWidth) / 2;
        float top = getHeight();
        float right;
        // 画指示点
        paint.setColor(unSelectLineColor);
        int i = 0;
        while (i < pageNum) {
            // Each dot's centre moves right by one gap plus one dot width, all dots sit on the
            // vertical midline, and the radius is half of itemWidth.
            float x1 = left + intervalSize * i + i * itemWidth;
            float y1 = top / 2;
            canvas.drawCircle(x1, y1, itemWidth / 2, paint);
            i++;
        }

        // 画选中指示点
        paint.setColor(selectLineColor);
        // The selected dot uses the same spacing formula at selectedIndex, so it is drawn exactly
        // over that slot.
        right = selectedIndex * intervalSize + left + selectedIndex * itemWidth;
        float bottom = top / 2;
        canvas.drawCircle(right, bottom, itemWidth / 2, paint);
    }

    /**
     * Takes position as the selected index and redraws.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
        selectedIndex = position;
        invalidate();
    }

    public void setItemSelWidth(float itemSelWidth) {
        this.itemSelWidth = itemSelWidth;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setIntervalSize(float intervalSize) {
        // The float is cut down to whole pixels; for example, 5.8 becomes 5.
        this.intervalSize = (int) intervalSize;
    }

    public void setPageNum(int num) {
        this.pageNum = num;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            // Reads the page count once and does not redraw; later changes to the adapter need
            // setPageNum.
            pageNum = viewPager.getAdapter().getCount();
        }

    }

    public void setUnSelectLineColor(int unSelectLineColor) {
        this.unSelectLineColor = unSelectLineColor;
    }

    public void setSelectLineColor(int selectLineColor) {
        this.selectLineColor = selectLineColor;
    }

}
