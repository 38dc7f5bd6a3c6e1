/*
 * Runnable that hides the owning activity's play icon and then starts slide-view playback in
 * PLAY_CONTINUOUSLY mode, passing 0.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.slideshow.view.PlayFlow;

class PlayStartRunnable implements Runnable {
    final EffectSelectListener owner;

    PlayStartRunnable(EffectSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.playIcon.setVisibility(View.INVISIBLE);
        this.owner.activity.slideView.playWithMode(0, PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY);
    }
}
