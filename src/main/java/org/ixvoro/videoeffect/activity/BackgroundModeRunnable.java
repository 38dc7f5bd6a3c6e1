/*
 * Deferred step for BackgroundClickListener that switches the activity's bottom panel to
 * BottomType.Background when the UI handler runs it.
 */
package org.ixvoro.videoeffect.activity;

class BackgroundModeRunnable implements Runnable {
    final BackgroundClickListener owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.setBottomType(VideoEffectActivity.BottomType.Background);
    }

    BackgroundModeRunnable(BackgroundClickListener backgroundClickListener) {
        this.owner = backgroundClickListener;
    }
}
