/*
 * When an animation ends, sets topContainer's top margin to 0 while the bottom panel is shown,
 * otherwise to -barHeight, which lifts it by one bar height (-80 for an 80 px bar). The cast
 * requires topContainer to sit in a RelativeLayout.
 */
package org.ixvoro.videoeffect.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class TopMarginAnimListener implements Animator.AnimatorListener {
    final VideoEffectActivity activity;
    final boolean requestLayout;
    TopMarginAnimListener(VideoEffectActivity activity, boolean requestLayout){
        this.activity = activity;
        this.requestLayout=requestLayout;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        //绑定动画到界面上
        if(activity.bottomShown) {
            ((RelativeLayout.LayoutParams)activity.topContainer.getLayoutParams()).topMargin  = 0;
        }
        else{
            ((RelativeLayout.LayoutParams)activity.topContainer.getLayoutParams()).topMargin = -activity.barHeight;
        }
        // With true, topContainer is laid out again at once; with false, the margin waits for the
        // next layout pass.
        if(requestLayout){
            activity.topContainer.requestLayout();
		}
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
