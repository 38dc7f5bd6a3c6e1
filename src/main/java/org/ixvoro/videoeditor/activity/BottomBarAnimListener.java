/*
 * Pins the bottom bar's final position once its show/hide animation ends, reading the activity's
 * music-panel flag to choose between the shown and the hidden offset.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class BottomBarAnimListener implements Animator.AnimatorListener {
    final VideoEditorActivity activity;

    BottomBarAnimListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The animation only moves the bar on screen, so the layout margin is set here to match
        // where it ended: 0 keeps the bar in place while the music panel is shown, otherwise a
        // negative top margin equal to bottomBarHeight moves it up by its full height.
        if (this.activity.musicPanelShown) {
            ((RelativeLayout.LayoutParams) this.activity.bottomLayout.getLayoutParams()).topMargin = 0;
            return;
        }
        ((RelativeLayout.LayoutParams) this.activity.bottomLayout.getLayoutParams()).topMargin = -this.activity.bottomBarHeight;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
