/*
 * When an animation ends, sets topContainer's top margin to 0 while the bottom panel is shown,
 * otherwise to -barHeight, which lifts it by one bar height (-96 for a 96 px bar). It never
 * requests a layout, so the change waits for the next layout pass.
 */
package org.ixvoro.videoeffect.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class SecondToolbarAnimListener implements Animator.AnimatorListener {
    final VideoEffectActivity activity;
    SecondToolbarAnimListener(VideoEffectActivity activity){
        this.activity = activity;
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
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
