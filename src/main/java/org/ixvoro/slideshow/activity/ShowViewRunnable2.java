/*
 * Runnable that makes the slideshow play icon visible, reaching the activity through a
 * SlideStickerListener's outer reference.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShowViewRunnable2 implements Runnable {
    final SlideShowActivity.SlideStickerListener outer;

    ShowViewRunnable2(SlideShowActivity.SlideStickerListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.playIcon.setVisibility(View.VISIBLE);
    }
}
