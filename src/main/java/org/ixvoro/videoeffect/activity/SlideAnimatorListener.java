/*
 * Slides two views horizontally from an animated integer offset, moving both by their left margin
 * on each frame so that one leaves as the other enters. Both views need FrameLayout.LayoutParams,
 * or the casts throw.
 */
package org.ixvoro.videoeffect.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

class SlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoEffectActivity activity;
    final int direction;
    final View leftView;
    final View rightView;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = ((Integer) animation.getAnimatedValue()).intValue();
        // Direction 1 slides left: with screenWidth 1080 and offset 540, leftView sits at -540 and
        // rightView at 540, and at offset 1080 rightView reaches 0.
        if (this.direction == 1) {
            if (this.leftView != null) {
                ((FrameLayout.LayoutParams) this.leftView.getLayoutParams()).leftMargin = -offset;
                this.leftView.requestLayout();
            }
            if (this.rightView != null) {
                ((FrameLayout.LayoutParams) this.rightView.getLayoutParams()).leftMargin = this.activity.screenWidth - offset;
                this.rightView.requestLayout();
                return;
            }
            return;
        }
        // Any other direction slides right: leftView moves to offset and rightView to offset minus
        // screenWidth, so rightView reaches 0 when the offset equals the width.
        if (this.leftView != null) {
            ((FrameLayout.LayoutParams) this.leftView.getLayoutParams()).leftMargin = offset;
            this.leftView.requestLayout();
        }
        if (this.rightView != null) {
            ((FrameLayout.LayoutParams) this.rightView.getLayoutParams()).leftMargin = offset - this.activity.screenWidth;
            this.rightView.requestLayout();
        }
    }

    SlideAnimatorListener(VideoEffectActivity videoEffectActivity, int direction, View leftView, View rightView) {
        this.activity = videoEffectActivity;
        this.direction = direction;
        this.leftView = leftView;
        this.rightView = rightView;
    }
}
