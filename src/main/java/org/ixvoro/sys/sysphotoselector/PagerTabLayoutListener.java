/*
 * One-shot layout listener that finishes setting up the tab strip once real widths are known. It
 * removes itself, optionally pads both sides so the first tab can sit in the middle, and sets a
 * default scroll offset. It then syncs the current position with the pager, scrolls to that tab
 * and selects it.
 */
package org.ixvoro.sys.sysphotoselector;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class PagerTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PagerSlidingTabStrip strip;

    PagerTabLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    /**
     * Uses the removal method added in API 16.
     */
    @TargetApi(16)
    private void removeLayoutListener() {
        strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Removal method used on platforms below API 16.
     */
    private void removeLegacyLayoutListener() {
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Null while the adapter has no pages yet; centering is then skipped.
        View tab = strip.tabsContainer.getChildAt(0);
        // The listener is removed before any work, so this body runs only once per registration.
        if (Build.VERSION.SDK_INT < 16) {
            removeLegacyLayoutListener();
        } else {
            removeLayoutListener();
        }
        if (strip.centerTabs && tab != null) {
            // For example, a strip 1080 pixels wide with a first tab 200 wide gets padding of 540
            // − 100 = 440 on each side.
            int averagePadding = tab.getWidth() / 2;
            strip.rightPadding = (strip.getWidth() / 2) - averagePadding;
            strip.leftPadding = strip.rightPadding;
        }
        strip.setPadding(strip.leftPadding, strip.getPaddingTop(), strip.rightPadding, strip.getPaddingBottom());
        // Zero means no offset was set, so the default is derived from the padding. With the
        // numbers above it is 540 − 440 = 100.
        if (strip.scrollOffset == 0) {
            strip.scrollOffset = (strip.getWidth() / 2) - strip.leftPadding;
        }
        strip.currentPosition = strip.pager.getCurrentItem();
        // The offset is reset to 0 so the initial scroll lands exactly on the current tab.
        strip.currentPositionOffset = 0;
        strip.scrollToChild(strip.currentPosition, 0);
        PagerSlidingTabStrip.selectTab(strip, strip.currentPosition);
    }
}
