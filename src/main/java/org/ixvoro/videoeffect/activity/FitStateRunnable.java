/*
 * Posted by PlayerProgressListener.onStyleSelected to apply a fit state to the player, showing the
 * direction label for states 3, 4 and 5 and hiding it otherwise.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class FitStateRunnable implements Runnable {
    final PlayerProgressListener listener;
    final int fitState;

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.videoView != null) {
            this.listener.activity.videoView.setFitState(this.fitState);
        }
        // The label is looked up on each run, and if it is absent only the fit state changes;
        // unlike FitStateDelayedRunnable, no scroll follows.
        View direction = this.listener.activity.findViewById(R.id.txtViewDirection);
        if (direction != null) {
            if (this.fitState == 3 || this.fitState == 4 || this.fitState == 5) {
                direction.setVisibility(View.VISIBLE);
            } else {
                direction.setVisibility(View.GONE);
            }
        }
    }

    FitStateRunnable(PlayerProgressListener playerProgressListener, int i) {
        this.listener = playerProgressListener;
        this.fitState = i;
    }
}
