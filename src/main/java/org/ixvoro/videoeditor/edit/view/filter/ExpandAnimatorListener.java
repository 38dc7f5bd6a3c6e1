/*
 * Drives the panel's expand and collapse animation. On each frame it writes the animated height
 * onto the image list and, when the strip exists, sets the horizontal filter strip's bottom margin
 * to that same value, so the strip stays just above the list.
 */
package org.ixvoro.videoeditor.edit.view.filter;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    final FilterPanelView panel;

    ExpandAnimatorListener(FilterPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (null != panel.listView) {
            // The value is an Integer because toggleExpand builds the animator with
            // ValueAnimator.ofInt. Casting it to int therefore cannot fail.
            int layoutHeight = (int) valueAnimator.getAnimatedValue();
            panel.listView.getLayoutParams().height = layoutHeight;
            panel.listView.requestLayout();
            if (panel.horizontalList != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.horizontalList.getLayoutParams();
                params.bottomMargin = layoutHeight;

            }
        }
    }
}
