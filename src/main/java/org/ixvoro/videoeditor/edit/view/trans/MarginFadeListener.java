/*
 * Per-frame update for the bottom panel's left-margin animation that sets the image alpha from the
 * margin, as MarginFadeEndListener does, but never hides anything.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

/**
 * 左边距动画，同时调整图像透明度
 */
class MarginFadeListener implements ValueAnimator.AnimatorUpdateListener
{
    final TransEditView view;
    MarginFadeListener(TransEditView view)
    {
        this.view = view;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        if (view.bottomPanel != null && view.imageView != null)
        {
            int value = (int) valueAnimator.getAnimatedValue();
            FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) view.bottomPanel.getLayoutParams();
            params.leftMargin = value;
            view.bottomPanel.requestLayout();
            // A margin of 5 or less counts as the panel having arrived and marks the image shown,
            // which lets ImageLoadCallback apply the matrix to later bitmaps.
            if (value <= 5)
            {
                view.imageShown = true;
            }
            float alpha = (view.screenHeight - value) * 1.0F / (view.screenHeight * 1.0F);
            view.imageView.setAlpha(alpha);
        }
    }
}
