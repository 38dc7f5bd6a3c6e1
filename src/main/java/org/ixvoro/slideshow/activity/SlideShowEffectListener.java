/*
 * Connects SpecialEffectControlView callbacks to SlideShowActivity. A range change or an item
 * selection clears hasSavedVideo, and a range change also pauses running playback and posts UI
 * work to uiHandler. Cancel and next post delayed work, and previous tears down the control view.
 * Confirm replaces the control view with a new one unless twelve effects already exist.
 */
package org.ixvoro.slideshow.activity;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.filter.view.SpecialEffectControlView;

class SlideShowEffectListener implements SpecialEffectControlView.SpecialEffectControlListener {
    final SlideShowActivity activity;

    SlideShowEffectListener(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void onValueChanged(int id, final float process, float rate) {
        this.activity.hasSavedVideo = false;
        if (this.activity.slideView != null && this.activity.slideView.isPlaying()) {
            // The runnable is queued before pause() is called, so it runs on the uiHandler looper
            // no earlier than that looper's next turn.
            this.activity.uiHandler.post(new ShowViewRunnable(this));
            this.activity.slideView.pause();
        }
        if (this.activity.specialEffectManager != null) {
            SpecialEffectRes effectRes = this.activity.specialEffectManager.getItem(id);
            // When getItem yields null the range change is dropped, though playback may already
            // have been paused above.
            if (effectRes != null) {
                effectRes.setRange(process, rate);
                if (this.activity.slideView != null) {
                    this.activity.uiHandler.post(new SeekToFractionRunnable(this, process));
                }
            }
        }
    }

    public void onCancel() {
        if (this.activity.slideView != null) {
            // new Handler() binds to the calling thread's looper, so this callback must arrive on
            // a thread that has one, such as the UI thread.
            new Handler().postDelayed(new HideAndResetRunnable(this), 100);
        }
    }

    public void onPrevious() {
        if (this.activity.specialEffectControlView != null) {
            this.activity.specialEffectControlView.release();
            FrameLayout rootLayout = (FrameLayout) this.activity.findViewById(R.id.rootView);
            // Removal is guarded by indexOfChild, so a view already detached from rootView is not
            // removed again; the field is cleared either way.
            if (rootLayout.indexOfChild(this.activity.specialEffectControlView) >= 0) {
                rootLayout.removeView(this.activity.specialEffectControlView);
            }
            this.activity.specialEffectControlView = null;
        }
    }

    public void onNext() {
        if (this.activity.slideView != null) {
            new Handler().postDelayed(new HideViewRunnable(this), 100);
        }
    }

    public void onConfirm() {
        if (this.activity.slideView != null && this.activity.slideView.isPlaying()) {
            this.activity.uiHandler.post(new ShowViewLaterRunnable(this));
            this.activity.slideView.pause();
        }
        if (this.activity.specialEffectManager == null) {
            this.activity.specialEffectManager = new SpecialEffectList();
        }
        // Twelve effects is the cap: at a size of 12 or more, a toast runnable is posted and no
        // new control view is shown.
        if (this.activity.specialEffectManager.size() >= 12) {
            this.activity.uiHandler.post(new ShowCountToastRunnable(this));
            return;
        }
        if (this.activity.specialEffectControlView != null) {
            // The old view is detached from whatever parent holds it and released before
            // showSpecialEffectView builds its replacement.
            ViewGroup parent = (ViewGroup) this.activity.specialEffectControlView.getParent();
            if (parent != null) {
                parent.removeView(this.activity.specialEffectControlView);
            }
            this.activity.specialEffectControlView.release();
            this.activity.specialEffectControlView = null;
        }
        this.activity.showSpecialEffectView();
    }

    public void onItemSelected(int id) {
        this.activity.hasSavedVideo = false;
        this.activity.uiHandler.post(new ApplyEffectRunnable(this, id));
    }
}
