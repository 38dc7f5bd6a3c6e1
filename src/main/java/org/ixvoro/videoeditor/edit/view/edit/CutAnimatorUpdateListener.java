/*
 * Animator update listener that drives the height of the BaseCutView's image list view, applying
 * each animated value as that view's layout height.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class CutAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseCutView cutView;

    CutAnimatorUpdateListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        int height = (Integer) animation.getAnimatedValue();
        // With no list view, each update is ignored.
        if (cutView.imageListView != null) {
            ViewGroup.LayoutParams layoutParams = cutView.imageListView.getLayoutParams();
            layoutParams.height = height;
            cutView.imageListView.requestLayout();
        }
    }
}
