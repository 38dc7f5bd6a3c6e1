/*
 * Listener that EffectSelectListener.onEffectClicked installs on the helper dialog; on cancel it
 * dismisses the dialog and applies the effect the user had picked.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class EffectCancelCallback implements DownloadDialog.DownloadListener {
    final EffectSelectListener owner;

    @Override // org.ixvoro.slideshow.download.DownloadDialog.DownloadListener
    public void onDone(boolean success) {
    }

    @Override // org.ixvoro.slideshow.download.DownloadDialog.DownloadListener
    public void cancel(boolean userCancel) {
        this.owner.activity.adHelper.dismiss();
        // onEffectClicked sets all four fields together, and an effectIndex of -1 means no pick,
        // in which case nothing is applied.
        if (this.owner.activity.specialEffectListener != null && this.owner.activity.specialEffectRes != null && this.owner.activity.effectIndex != -1 && this.owner.activity.effectManager != null) {
            // Stores the lock state for this effect name as false, then applies the effect and
            // selects its row in the adapter.
            SpecialEffectRes.SpecialEffectLock.setUnlocked(this.owner.activity, this.owner.activity.specialEffectRes.getName(), false);
            this.owner.activity.specialEffectListener.onEffectApplied(this.owner.activity.effectIndex, this.owner.activity.specialEffectRes);
            this.owner.activity.effectManager.selectPosition(this.owner.activity.effectIndex);
        }
    }

    EffectCancelCallback(EffectSelectListener effectSelectListener) {
        this.owner = effectSelectListener;
    }
}
