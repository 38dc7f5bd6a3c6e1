/*
 * Listener for the special effect edit bar that keeps the activity's effect list and playback in
 * step with the user's edits. Range changes pause the video, store the new range and post a seek;
 * a selection posts an ApplyEffectTask that removes that effect; both mark the work unsaved.
 * Confirming either switches to the Effect panel or, at the limit, posts a toast.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.videoeffect.widget.SpecialEffectEditBar;

class EffectPanelCallback implements SpecialEffectEditBar.SpecialEffectEditListener {
   final VideoEffectActivity activity;

   EffectPanelCallback(VideoEffectActivity a) {
       activity=a;
   }


    @Override
    public void onChange(int i, float startRatio, float endRatio, boolean fromUser) {
        activity.isSaved = false;
        if(activity.videoView != null) {
            activity.videoView.pause();
        }
        if(activity.specialEffectManager != null) {
            SpecialEffectRes item = activity.specialEffectManager.getItem(i);
            if (item != null) {
                // The range is kept as start and end ratios, and a SeekRunnable carrying
                // startRatio is posted only when the item exists and a video view is present.
                item.setRange(startRatio, endRatio);
                if(activity.videoView != null) {
                    activity.uiHandler.post(new SeekRunnable(this, startRatio));
                }
            }
        }
    }
    @Override
    public void onConfirm() {
        if(activity.videoView != null) {
            activity.videoView.pause();
        }
        // The list is created lazily here so that the size check below never sees null.
        if(activity.specialEffectManager == null) {
            activity.specialEffectManager = new SpecialEffectList();
        }
        // at most 30 effects
        if (activity.specialEffectManager.size() >= 30) {
            // When 30 or more effects exist, the panel stays as it is and only the limit toast is
            // posted.
            activity.uiHandler.post(new MinEffectToastTask(this));
        } else {
            activity.setBottomType(VideoEffectActivity.BottomType.Effect);
        }
    }

    @Override
    public void onSelect(int i) {
        activity.isSaved = false;

        // The removal itself runs later on the UI handler, in ApplyEffectTask.
        activity.uiHandler.post(new ApplyEffectTask(this, i));
    }
}
