/*
 * One-shot layout listener. After the next global layout pass, it smoothly scrolls the activity's
 * scroll view horizontally to a position, then unregisters itself.
 */
package org.ixvoro.videoeditor.activity;

import android.view.ViewTreeObserver;

import org.ixvoro.sys.marker.ScreenUtils;

class ScrollToPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoEditorActivity activity;
    final int position;

    ScrollToPositionListener(VideoEditorActivity videoEditorActivity, int i) {
        activity = videoEditorActivity;
        position = i;
    }

    public void onGlobalLayout() {
        // Each position step is 80 dp and position 1 maps to offset 0, so position 3 scrolls to
        // dpToPx(160).
        activity.mScrollView.smoothScrollTo(ScreenUtils.dpToPx(activity, (position - 1) * 80),
                                            0);// 水平滚动到相应位置
        // Removing itself makes the scroll happen once; otherwise every later layout pass would
        // scroll again.
        activity.mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
