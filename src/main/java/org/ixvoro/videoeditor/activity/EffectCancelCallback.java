/*
 * EffectSelectListener.onEffectClicked attaches this callback to the download dialog, and cancel
 * reads the selection that method saved on the activity. The dialog is dismissed every time. The
 * lock, apply and reselect steps run only when the effect view, resource and adapter are all set
 * and the index is not -1.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

/**
 * Closes the effect download dialog on cancel, locks the selected effect again and applies it with
 * its list item selected. onDone does nothing.
 */
class EffectCancelCallback implements DownloadDialog.DownloadListener {
    final EffectSelectListener parent;

    EffectCancelCallback(EffectSelectListener effectSelectListener) {
        this.parent = effectSelectListener;
    }

    @Override
    public void onDone(boolean autoCancel) {
    }

    @Override
    public void cancel(boolean cancelled) {
        this.parent.activity.effectManagerRes.dismiss();
        if (!(this.parent.activity.specialEffectView == null || this.parent.activity.selectedEffectRes == null || this.parent.activity.selectedEffectIndex == -1 || this.parent.activity.filterEffectManager == null)) {
            // Marks the effect's name as not unlocked before it is applied again.
            SpecialEffectRes.SpecialEffectLock.setUnlocked(this.parent.activity, this.parent.activity.selectedEffectRes.getName(), false);
            // Goes through the listener's own onEffectApplied, so the activity's effect list and
            // preview change just as for a normal apply.
            this.parent.onEffectApplied(this.parent.activity.selectedEffectIndex, this.parent.activity.selectedEffectRes);
            // Reselects the position saved at click time in the adapter that was stored then.
            this.parent.activity.filterEffectManager.selectPosition(this.parent.activity.selectedEffectIndex);
        }
    }
}
