/*
 * Deferred step for CutClickListener that switches the activity's bottom panel to BottomType.Cut
 * on the UI handler.
 */
package org.ixvoro.videoeffect.activity;

class CutModeRunnable implements Runnable {
    final CutClickListener owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.setBottomType(VideoEffectActivity.BottomType.Cut);
    }

    CutModeRunnable(CutClickListener cutClickListener) {
        this.owner = cutClickListener;
    }
}
