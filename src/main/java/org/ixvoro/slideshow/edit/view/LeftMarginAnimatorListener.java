/*
 * Slides panelLayout in by animating its leftMargin and fades imageView in step, using the same
 * width share as the hide animation.
 */
package org.ixvoro.slideshow.edit.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class LeftMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseEditView owner;

    LeftMarginAnimatorListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (owner.panelLayout == null || owner.imageView == null) {
            return;
        }
        int leftMargin = (int) valueAnimator.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) owner.panelLayout.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        owner.panelLayout.requestLayout();

        // Any margin of 5 or less sets pendingShow, so a run that stops at, for example, 3 still
        // counts as shown.
        if (leftMargin <= 5)
            owner.pendingShow = true;

        // At margin 0 the alpha is 1, which is fully opaque.
        owner.imageView.setAlpha((owner.screenWidth - leftMargin) * 1.0f / (owner.screenWidth * 1.0f));
    }
}
