/*
 * Applies a fit state to the player for EffectPlayerListener and shows the direction label only
 * for states 3, 4 and 5, scrolling to the end 100 ms later for those states.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class FitStateDelayedRunnable implements Runnable {
    final EffectPlayerListener owner;
    final int fitState;

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.activity.videoView != null) {
            this.owner.activity.videoView.setFitState(this.fitState);
        }
        View direction = this.owner.activity.findViewById(R.id.txtViewDirection);
        if (direction != null) {
            if (this.fitState == 3 || this.fitState == 4 || this.fitState == 5) {
                direction.setVisibility(View.VISIBLE);
                // It returns right after scheduling, so the GONE branch below runs only for other
                // states.
                this.owner.activity.uiHandler.postDelayed(new PlayerRefreshRunnable(this), 100L);
                return;
            }
            direction.setVisibility(View.GONE);
        }
    }

    FitStateDelayedRunnable(EffectPlayerListener effectPlayerListener, int i) {
        this.owner = effectPlayerListener;
        this.fitState = i;
    }
}
