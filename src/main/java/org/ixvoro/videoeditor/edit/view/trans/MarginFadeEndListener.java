/*
 * Per-frame update for a left-margin animation of the bottom panel that also fades the image, then
 * hides the panel and the image once the margin reaches targetMargin.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左边距动画，到达目标边距后隐藏面板和图像
 */
class MarginFadeEndListener implements ValueAnimator.AnimatorUpdateListener
{
    final TransEditView view;
    final int targetMargin;
    MarginFadeEndListener(TransEditView view, int margin)
    {
        this.view = view;
        this.targetMargin = margin;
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
            // Alpha falls linearly as the margin grows: with screenHeight 1920, a value of 480
            // gives 1440 / 1920 = 0.75, and a value of 0 gives 1.
            float alpha = (view.screenHeight - value) * 1.0F / (view.screenHeight * 1.0F);
            view.imageView.setAlpha(alpha);
            // The end state clears imageShown, so ImageLoadCallback stops reapplying the matrix,
            // and removes the bitmap from the image view.
            if (value >= targetMargin)
            {
                view.imageShown = false;
                view.bottomPanel.setVisibility(View.INVISIBLE);
                view.imageView.setImageBitmap(null);
                view.imageView.setVisibility(View.GONE);
            }
        }
    }
}
