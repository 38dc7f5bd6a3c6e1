/*
 * Each animation frame moves the image container's left margin to the animated value and fades the
 * zoom view with alpha (screenWidth - margin) / screenWidth; e.g. a margin of 540 on a 1080 px
 * width gives 0.5.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideHideAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseEditView editView;

    SlideHideAnimListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if(this.editView.imageContainer != null && this.editView.imageViewTouch != null) {
            int margin = ((Integer)animator.getAnimatedValue()).intValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.editView.imageContainer.getLayoutParams();
            params.leftMargin = margin;
            this.editView.imageContainer.requestLayout();
            // Once the margin is within 5 px of zero, pendingShow is set.
            if(margin <= 5) {
                this.editView.pendingShow = true;
            }

            this.editView.imageViewTouch.setAlpha((float)(this.editView.screenWidth - margin) * 1.0F / (float)this.editView.screenWidth * 1.0F);
        }

    }
}
