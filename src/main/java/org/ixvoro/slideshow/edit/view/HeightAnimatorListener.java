/*
 * Drives the image list's height from an int animator. It uses the same value as the bottom margin
 * of controlLayout and panelLayout, so both stay just above the list.
 */
package org.ixvoro.slideshow.edit.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseEditView owner;

    HeightAnimatorListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must be built with ofInt, because a float value would fail this cast.
        int height = (int) valueAnimator.getAnimatedValue();
        if (null != owner.imageList) {
            owner.imageList.getLayoutParams().height = height;
            owner.imageList.requestLayout();
            // controlLayout is adjusted only when imageList exists, and it must then be non-null
            // with FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) owner.controlLayout.getLayoutParams();
            layoutParams.bottomMargin = height;
        }

        if (owner.panelLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) owner.panelLayout.getLayoutParams();
            // No layout request is made for panelLayout itself.
            layoutParams.bottomMargin = height;
        }
    }
}
