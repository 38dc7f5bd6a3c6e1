/*
 * Animator update listener that slides two views across by setting their FrameLayout left margins
 * from the animated integer offset. In mode 1 the first view moves left while the second comes in
 * from the right, one pageWidth behind. In any other mode the first view moves right while the
 * second comes in from the left. Both views need FrameLayout.LayoutParams, or the casts throw.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

//翻页动画
class TransitionOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoEditorActivity activity;
    final int mode;
    final View firstView;
    final View secondView;

    TransitionOffsetListener(VideoEditorActivity videoEditorActivity, int mode, View firstView, View secondView) {
        this.activity = videoEditorActivity;
        this.mode = mode;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ofInt does. A float animator would fail
        // this cast.
        int offset = ((Integer) animation.getAnimatedValue()).intValue();
        if (this.mode == 1) {
            View first = this.firstView;
            if (first != null) {
                ((FrameLayout.LayoutParams) first.getLayoutParams()).leftMargin = -offset;
                // Changing the margin field alone does not move the view; requestLayout makes the
                // new margin take effect.
                this.firstView.requestLayout();
            }
            View second = this.secondView;
            if (second != null) {
                ((FrameLayout.LayoutParams) second.getLayoutParams()).leftMargin = this.activity.pageWidth - offset;
                this.secondView.requestLayout();
                return;
            }
            return;
        }
        View first = this.firstView;
        if (first != null) {
            ((FrameLayout.LayoutParams) first.getLayoutParams()).leftMargin = offset;
            this.firstView.requestLayout();
        }
        View second = this.secondView;
        if (second != null) {
            ((FrameLayout.LayoutParams) second.getLayoutParams()).leftMargin = offset - this.activity.pageWidth;
            this.secondView.requestLayout();
        }
    }
}
