/*
 * When an animation ends, sets the preview frame's bottom margin to 0 while the bottom panel is
 * shown, otherwise to (barHeight + contentHeight)/2; for example, 100 and 400 give 250. It never
 * requests a layout, so the margin takes effect at the next layout pass.
 */
package org.ixvoro.videoeffect.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class ToolbarTopMarginAnimListener implements Animator.AnimatorListener{
    final VideoEffectActivity activity;
    ToolbarTopMarginAnimListener(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(activity.bottomShown) {
            ((RelativeLayout.LayoutParams)activity.previewFrame.getLayoutParams()).bottomMargin  = 0;
        }
        else{

            ((RelativeLayout.LayoutParams)activity.previewFrame.getLayoutParams()).bottomMargin = (activity.barHeight + activity.contentHeight)/2;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
