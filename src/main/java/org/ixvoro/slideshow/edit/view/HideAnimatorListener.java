/*
 * Slides panelLayout out to the right by animating its leftMargin, fading imageView as it goes.
 * Once the margin reaches targetLeft, it tears the preview down.
 */
package org.ixvoro.slideshow.edit.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

class HideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseEditView owner;
    /**
     * The margin at which the hide counts as finished; because the test is >=, an overshoot also
     * ends it.
     */
    final int targetLeft;

    HideAnimatorListener(BaseEditView owner, int targetLeft) {
        this.owner = owner;
        this.targetLeft = targetLeft;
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

        // Alpha is the share of screen width still uncovered. With screenWidth 1080 and margin
        // 270, alpha is 810/1080 = 0.75, and it reaches 0 at full width.
        owner.imageView.setAlpha((owner.screenWidth - leftMargin) * 1.0f / (owner.screenWidth * 1.0f));

        // Finishing clears pendingShow, hides the panel, drops the bitmap and takes imageView out
        // of layout with GONE.
        if (leftMargin >= targetLeft) {
            owner.pendingShow = false;
            owner.panelLayout.setVisibility(View.INVISIBLE);
            owner.imageView.setImageBitmap(null);
            owner.imageView.setVisibility(View.GONE);
        }
    }
}
