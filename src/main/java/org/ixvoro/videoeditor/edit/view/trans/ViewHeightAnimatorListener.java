/*
 * Update listener for the animator started by expandCollapsibleView. Each frame writes the
 * animated pixel value as the collapsible view's layout height and requests a layout so the new
 * height takes effect.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.animation.ValueAnimator;
import android.view.View;

class ViewHeightAnimatorListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final TransEditView editView;
  
  ViewHeightAnimatorListener(TransEditView editView)
  {
    this.editView = editView;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    int i = ((Integer)animator.getAnimatedValue()).intValue();
    View collapsibleView = this.editView.collapsibleView;
    if (collapsibleView != null)
    {
      collapsibleView.getLayoutParams().height = i;
      this.editView.collapsibleView.requestLayout();
    }
  }
}
