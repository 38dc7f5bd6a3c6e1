/*
 * Update listener for the animator started by toggleExpand. Each frame applies the animated pixel
 * value as the image list's height. It also sets the same value as the bottom margin of the tool
 * layout and the bottom panel, so both stay above the list as it resizes.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import beauty.musicvideo.collagemaker.videoshow.R;

class ExpandAnimatorListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final TransEditView editView;
  
  ExpandAnimatorListener(TransEditView editView)
  {
    this.editView = editView;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    // The animator is built with ofInt, so the animated value is an Integer in pixels.
    int i = ((Integer)animator.getAnimatedValue()).intValue();
    if (this.editView.imageListView != null)
    {
      this.editView.imageListView.getLayoutParams().height = i;
      this.editView.imageListView.requestLayout();
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)((LinearLayout)this.editView.findViewById(R.id.trans_tool_layout)).getLayoutParams();
      layoutParams.bottomMargin = i;
    }
    if (this.editView.bottomPanel != null)
    {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.editView.bottomPanel.getLayoutParams();
      layoutParams.bottomMargin = i;
    }
  }
}
