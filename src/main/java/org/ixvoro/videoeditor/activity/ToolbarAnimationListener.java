/*
 * Animator listener that acts only when an animation ends. It then pins the activity's bottom
 * layout: top margin 0 while the music panel is shown, otherwise minus the bottom bar height,
 * shifting the layout up by that height.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class ToolbarAnimationListener implements Animator.AnimatorListener {
    final VideoEditorActivity activity;
    final boolean requestLayout;

    ToolbarAnimationListener(VideoEditorActivity activity, boolean relayout) {
        this.activity = activity;
        requestLayout = relayout;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        if (this.activity.musicPanelShown) {
            ((RelativeLayout.LayoutParams) this.activity.bottomLayout.getLayoutParams()).topMargin = 0;
        } else {
            ((RelativeLayout.LayoutParams) this.activity.bottomLayout.getLayoutParams()).topMargin =
                    -this.activity.bottomBarHeight;
        }
        // A changed margin is not applied until a layout pass, so without requestLayout it waits
        // for some other pass to happen.
        if (requestLayout) {
            this.activity.bottomLayout.requestLayout();
        }
    }
}
