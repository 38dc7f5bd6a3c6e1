/*
 * Runnable that hides the slideshow play icon and, when a slide view exists, resets it.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class HideViewRunnable2 implements Runnable{
    final SlideShowActivity activity;
    HideViewRunnable2(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The icon is hidden even when slideView is null.
        activity.playIcon.setVisibility(View.INVISIBLE);
        if (activity.slideView != null) {
            activity.slideView.reset();
        }
    }
}
