/*
 * Per-frame update for a height animation of the collapsible view: each animated int becomes its
 * layout height, and requestLayout makes the new height take effect. Frames that arrive while
 * collapsibleView is null are ignored.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 编辑面板高度变化监听
 */
class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final TransEditView view;
    ViewHeightUpdateListener(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        int value = (int) valueAnimator.getAnimatedValue();
        if (view.collapsibleView != null)
        {
            view.collapsibleView.getLayoutParams().height = value;
            view.collapsibleView.requestLayout();
        }
    }
}
