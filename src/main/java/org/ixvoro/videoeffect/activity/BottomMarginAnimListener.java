/*
 * When an animation ends, sets the preview frame's bottom margin: 0 while the bottom panel is
 * shown, otherwise half of barHeight plus contentHeight. For example, 120 and 480 give 300, and
 * the halving is integer division, so 121 and 480 also give 300. The cast requires previewFrame to
 * sit in a RelativeLayout.
 */
package org.ixvoro.videoeffect.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class BottomMarginAnimListener implements Animator.AnimatorListener {
    final VideoEffectActivity activity;
    final boolean requestLayout;
    BottomMarginAnimListener(VideoEffectActivity activity, boolean requestLayout){
        this.activity = activity;
        this.requestLayout=requestLayout;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //底部向上延伸,设置播放区域底部留出空间
        if(activity.bottomShown) {
            ((RelativeLayout.LayoutParams)activity.previewFrame.getLayoutParams()).bottomMargin  = 0;
        }
        else{

            //播放区域底部向下延长
            ((RelativeLayout.LayoutParams)activity.previewFrame.getLayoutParams()).bottomMargin = (activity.barHeight + activity.contentHeight)/2;
        }
        // Without this call the new margin waits for a layout pass that something else triggers.
        if(requestLayout){
            activity.previewFrame.requestLayout();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
