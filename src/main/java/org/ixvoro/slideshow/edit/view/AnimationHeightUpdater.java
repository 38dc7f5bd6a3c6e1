/*
 * Applies each frame of an integer height animation to the panel: the animated value becomes the
 * image list's height and the bottom margin of the slImageListPanel view, and nothing happens
 * while the list is null.
 */
package org.ixvoro.slideshow.edit.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.R;

class AnimationHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ImageListPanel panel;

    AnimationHeightUpdater(ImageListPanel owner) {
        panel = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (panel.imgListView != null) {
            // Needs an int animator; a float one fails this cast.
            int height = (Integer) valueAnimator.getAnimatedValue();
            panel.imgListView.getLayoutParams().height = height;
            panel.imgListView.requestLayout();

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.findViewById(R.id.slImageListPanel).getLayoutParams();
            params.bottomMargin = height;
        }
    }
}
