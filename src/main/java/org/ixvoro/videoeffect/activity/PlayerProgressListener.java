/*
 * Keeps the activity's player, trim bounds and panels in step with TrimView. Range drags update
 * the cut range and labels, and apply enforces a 2-second minimum before removing the trim bar.
 * Cancel restores the full video, and style picks set the layout ratio and fit state. Label and
 * fit-state updates are posted to uiHandler.
 */
package org.ixvoro.videoeffect.activity;

import android.view.ViewGroup;
import android.widget.Toast;
import org.ixvoro.cache.ToastCompat;
import org.ixvoro.videoeffect.widget.TrimView;

class PlayerProgressListener implements TrimView.TrimListener {
    final VideoEffectActivity activity;

    PlayerProgressListener(VideoEffectActivity activity) {
        this.activity = activity;
    }

    @Override // org.ixvoro.videoeffect.widget.TrimView.TrimListener
    public void onRangeChanged(int cur, int left, int right) {
        this.activity.isSaved = false;
        if (this.activity.videoView != null) {
            this.activity.videoView.setCutRange(cur, left, right);
        }
        // trimStart and trimEnd mirror the range just sent to the player.
        this.activity.trimStart = left;
        this.activity.trimEnd = right;
        this.activity.uiHandler.post(new CutTimeUpdater(this));
    }

    @Override // org.ixvoro.videoeffect.widget.TrimView.TrimListener
    public void onApply() {
        // Cleared before validation, so it stays false even when the apply is rejected below.
        this.activity.bottomActive = false;
        this.activity.videoView.getDuringTime();
        // The minimum is enforced only for videos longer than 2000 ms. For example, a 10000 ms
        // video cut from 3000 to 4500 ms gives 1500 < 2000, which shows the tip and returns with
        // the trim bar still in place.
        if (this.activity.videoView.getDuringTime() > 2000) {
            int startTime = this.activity.videoView.getStartTime();
            if (this.activity.videoView.getEndTime() - startTime < 2000) {
                ToastCompat.showText(this.activity, String.format(this.activity.getResources().getString(R.string.effect_min_tip), 2), Toast.LENGTH_LONG);
                return;
            }
        }
        // The trim bar is detached from its parent, released and nulled, so the activity no longer
        // holds it.
        if (this.activity.cutBar != null) {
            ViewGroup cutBarParents = (ViewGroup) this.activity.cutBar.getParent();
            if (cutBarParents != null && cutBarParents.indexOfChild(this.activity.cutBar) >= 0) {
                cutBarParents.removeView(this.activity.cutBar);
            }
            this.activity.cutBar.release();
            this.activity.cutBar = null;
        }
        this.activity.hideBottomPanel(false, true);
        // A pipRes with a mask path is selected again, and its unique name is passed to pipView.
        if (this.activity.pipRes != null && this.activity.pipRes.getMaskPath() != null) {
            this.activity.onPipSelected(this.activity.pipRes);
            if (this.activity.pipView != null) {
                this.activity.pipView.setPath(this.activity.pipRes.getUniqueName());
            }
        }
    }

    @Override // org.ixvoro.videoeffect.widget.TrimView.TrimListener
    public void onCancel() {
        this.activity.bottomActive = false;
        this.activity.isSaved = false;
        if (this.activity.videoView != null) {
            int duration = this.activity.videoView.getDuringTime();
            // Resets the cut to 0..duration with the play position at 0, undoing any trim.
            this.activity.videoView.setCutRange(0, 0, duration);
            this.activity.trimStart = 0;
            this.activity.trimEnd = duration;
        }
        if (this.activity.cutBar != null) {
            ViewGroup cutBarParents = (ViewGroup) this.activity.cutBar.getParent();
            if (cutBarParents != null && cutBarParents.indexOfChild(this.activity.cutBar) >= 0) {
                cutBarParents.removeView(this.activity.cutBar);
            }
            this.activity.cutBar.release();
            this.activity.cutBar = null;
        }
        this.activity.hideBottomPanel(false, true);
        this.activity.uiHandler.post(new DurationUpdater(this));
    }

    @Override // org.ixvoro.videoeffect.widget.TrimView.TrimListener
    public void onStyleSelected(int fitState) {
        this.activity.isSaved = false;
        if (fitState == 5) {
            this.activity.setLayoutRatio(0.5625f);
        } else {
            this.activity.setLayoutRatio(1.0f);
        }
        if (this.activity.videoView != null) {
            this.activity.uiHandler.post(new FitStateRunnable(this, fitState));
        }
    }
}
