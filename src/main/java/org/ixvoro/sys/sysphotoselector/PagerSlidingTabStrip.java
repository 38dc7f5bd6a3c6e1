/*
 * Turns a ViewPager's pages into a row of TextView tabs and keeps a sliding underline in step with
 * paging. setViewPager has to be called first: it stores the pager that notifyDataSetChanged
 * reads, registers a page listener and builds the tabs. While the pager scrolls, onPageScrolled
 * records the current position and fraction, scrolls the strip through scrollToChild and
 * invalidates the view. onDraw then interpolates the underline between the current tab and the
 * next one. onPageSelected greys every tab and whitens the selected one, and each tab's click goes
 * to a PagerTabClickListener that carries its index.
 */
package org.ixvoro.sys.sysphotoselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs, one per page of a ViewPager, titled with the adapter's page titles. The tab of the
 * current page is highlighted and underlined, and the row scrolls to keep it in view; tapping a tab
 * turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /**
     * Opaque ARGB values: TEXT_COLOR marks tabs that are not current, and SELECTED_TEXT_COLOR
     * marks the current tab and colours the underline.
     */
    private static final int TEXT_COLOR = 0xFF9E9E9E;
    private static final int SELECTED_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * One TextView per page, whose child index equals the page position; every lookup by position
     * relies on this.
     */
    LinearLayout tabsContainer;
    ViewPager pager;
    OnTabReselectedListener tabReselectedListener;
    boolean centerTabs = false;
    int leftPadding;
    int rightPadding;
    /**
     * Pixels left before the current tab when the strip scrolls; it is subtracted in
     * scrollToChild.
     */
    int scrollOffset;
    /**
     * Last position reported by onPageScrolled; onDraw reads it to find the underlined tab.
     */
    int currentPosition;
    /**
     * Fraction from 0 up to 1 of the way toward the next page; onDraw uses it to slide the
     * underline.
     */
    float currentPositionOffset;
    /**
     * Lets scrollToChild skip scrollTo when the target has not changed.
     */
    private int lastScrollX;
    private final Paint indicatorPaint = new Paint();
    /**
     * Underline thickness in pixels, worked out once from 3 dp.
     */
    private final int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the tab container stretch to the strip's width when the tabs together are
        // narrower.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this call the underline would never be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 3 dp in pixels for the current density, e.g. 3 × 2.0 = 6 px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_TEXT_COLOR);
        // Padding is read once, here; onDraw shifts the underline right by leftPadding.
        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();
    }

    /**
     * Greys out a tab that is no longer current.
     */
    static void unselectTab(PagerSlidingTabStrip strip, View tab) {
        // Children that are not TextViews are left as they are.
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(TEXT_COLOR);
        }
    }

    /**
     * Highlights the tab of the page at this position.
     */
    static void selectTab(PagerSlidingTabStrip strip, int position) {
        // getChildAt gives null for a position with no tab, and the instanceof test then skips it.
        View tab = strip.tabsContainer.getChildAt(position);
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(SELECTED_TEXT_COLOR);
        }
    }

    public void setCenterTabs(boolean centerTabs) {
        this.centerTabs = centerTabs;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    /**
     * Makes one tab per page of the pager and follows its page changes.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Stored for onDraw, which runs later after invalidate.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                if (tabsContainer.getChildAt(position) != null) {
                    // Scroll progress in pixels is the fraction times the current tab's width,
                    // e.g. 0.5 × 200 px = 100 px past that tab's left edge.
                    scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is greyed before one is highlighted, so only the selected tab stays
                // white.
                for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                    unselectTab(PagerSlidingTabStrip.this, tabsContainer.getChildAt(i));
                }
                selectTab(PagerSlidingTabStrip.this, position);
            }
        });
        // Runs after this.pager is set, because notifyDataSetChanged reads the pager's adapter.
        notifyDataSetChanged();
    }

    /**
     * Makes the tabs again from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // All old tabs are dropped, so a rebuild after the adapter changes never leaves stale tabs
        // behind.
        tabsContainer.removeAllViews();
        // A pager without an adapter gives zero tabs instead of failing.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null page title falls back to the one-based page number: page 0 shows "1".
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(TEXT_COLOR);
            // 16 dp of padding on each side of the tab text.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setFocusable(true);
            // Each listener keeps its own index, so a tap maps to the page at that position.
            tab.setOnClickListener(new PagerTabClickListener(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The layout listener is added only when there is at least one tab.
        if (count > 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new PagerTabLayoutListener(this));
        }
    }

    /**
     * Scrolls so that the tab at position, moved on by offset pixels, sits scrollOffset from the
     * left edge.
     */
    void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        // Nothing scrolls for a position that has no tab.
        if (tab == null) {
            return;
        }
        int newScrollX = tab.getLeft() + offset;
        // The first tab at rest gives scroll 0, with no offset subtracted. Otherwise the tab is
        // kept scrollOffset from the edge: a left of 400, an offset of 50 and a scrollOffset of
        // 100 give 350.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        // Nothing is drawn in the layout editor or when there is no tab at the current position.
        if (isInEditMode() || current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Linear interpolation toward the next tab: with an offset of 0.25, a current left of 0
        // and a next left of 200, the left edge is 50.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // A bar indicatorHeight tall along the bottom edge, shifted right by the padding captured
        // at construction.
        canvas.drawRect(left + leftPadding, height - indicatorHeight, right + leftPadding, height, indicatorPaint);
    }
}
