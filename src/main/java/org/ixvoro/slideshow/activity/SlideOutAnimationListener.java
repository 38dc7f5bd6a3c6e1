/*
 * Animates the image list panel by writing each animated value into its left margin; when the
 * value reaches the target, the panel is removed from the edit container, its bitmaps are freed
 * and the activity's reference is cleared.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideOutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final int targetMargin;
    final SlideShowActivity activity;
    SlideOutAnimationListener(SlideShowActivity activity,int targetMargin){
        this.activity=activity;
        this.targetMargin=targetMargin;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A null panel means an earlier frame already reached the target and released it, so later
        // frames are ignored.
        if (activity.imageListPanel == null) return;
        // The cast needs an integer animator; a float-valued animator would fail here.
        int leftmargin = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.imageListPanel.getLayoutParams();
        lp.leftMargin = leftmargin;
        activity.imageListPanel.requestLayout();
        // Once the panel has slid to its target position it is detached and released
        if (leftmargin == targetMargin) {
            if (activity.imageListPanel != null) {
                if (activity.editContainer.indexOfChild(activity.imageListPanel) >= 0)
                    activity.editContainer.removeView(activity.imageListPanel);
                activity.imageListPanel.recycleBitmap();
                activity.imageListPanel = null;
            }
        }
    }
}
