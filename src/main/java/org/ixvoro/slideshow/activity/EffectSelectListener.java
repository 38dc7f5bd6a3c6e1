/*
 * Reacts to the special-effect picker. A selection adds the effect to the activity's list, shows
 * the effect controls and the bottom bar, and, when a slide view exists, queues applying the
 * effect and then starting playback on the UI handler. Cancel and confirm only bring the bottom
 * bar back and leave edit mode.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.filter.view.SpecialEffectView;

class EffectSelectListener implements SpecialEffectView.SpecialEffectViewListener {
    final SlideShowActivity activity;

    EffectSelectListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(int index, SpecialEffectRes specialEffectRes) {
        activity.isInEditMode = false;
        activity.hasSavedVideo = false;
        // The list is created on the first selection, so it stays null until then.
        if (activity.specialEffectManager == null) {
            activity.specialEffectManager = new SpecialEffectList();
        }
        activity.specialEffectManager.addItem(specialEffectRes.copy());
        activity.showSpecialEffectControl();
        activity.showBottomBarAnim();
        if (null != activity.slideView) {
            // Both runnables go to the same handler, the apply step at once and playback 100 ms
            // later, so the effect is applied before playing starts.
            activity.uiHandler.post(new EffectApplyRunnable(this));
            activity.uiHandler.postDelayed(new PlayStartRunnable(this), 100);
        }
    }

    @Override
    public void onCancel() {
        activity.showBottomBarAnim();
        activity.isInEditMode = false;
    }

    @Override
    public void onConfirm() {
        activity.showBottomBarAnim();
        activity.isInEditMode = false;
    }
}
